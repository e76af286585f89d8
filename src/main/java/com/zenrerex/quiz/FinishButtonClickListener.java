/*
 * Routes the finish button to the activity's confirmExit, so the button itself decides nothing
 * about leaving.
 */
package com.zenrerex.quiz;

import android.view.View;
import android.view.View.OnClickListener;

class FinishButtonClickListener implements OnClickListener {
	final SorularActivity activity;

	FinishButtonClickListener(SorularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmExit();
	}
}
