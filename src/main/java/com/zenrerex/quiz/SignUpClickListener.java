/*
 * Plays the forward feedback sound and opens KayitOlActivity from the login screen. The login
 * activity is not finished, so it stays on the back stack.
 */
package com.zenrerex.quiz;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zenrerex.feedback.FeedbackHelper;

class SignUpClickListener implements OnClickListener {
	final GirisYapActivity activity;

	SignUpClickListener(GirisYapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FeedbackHelper.getInstance().playForwardSound(activity);
		Intent i = new Intent(activity.getApplicationContext(), KayitOlActivity.class);
		activity.startActivity(i);
	}
}
