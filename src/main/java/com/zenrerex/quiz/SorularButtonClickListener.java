package com.zenrerex.quiz;

import android.view.View;
import android.view.View.OnClickListener;

class SorularButtonClickListener implements OnClickListener {
	final SorularActivity activity;

	SorularButtonClickListener(SorularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmExit();
	}
}
