/*
 * Leaves the result screen with the back feedback sound. After the karisikTest test it goes to
 * MainActivity with only the user name. Any other test returns to TestlerActivity with the same
 * lesson and topic ids and names.
 */
package com.zenrerex.quiz;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zenrerex.feedback.FeedbackHelper;

class TestBittiFinishClickListener implements OnClickListener {
	final TestBittiActivity activity;

	TestBittiFinishClickListener(TestBittiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FeedbackHelper.getInstance().playBackSound(activity);
		// equals is called on testId, so it must be set before this listener runs.
		if (activity.testId.equals("karisikTest")) {
			Intent i = new Intent(activity.getApplicationContext(), MainActivity.class);
			i.putExtra("KullaniciAdi", activity.userName);
			activity.startActivity(i);
			// finish follows startActivity so the result screen is removed from the back stack.
			activity.finish();
		} else {
			Intent i = new Intent(activity.getApplicationContext(), TestlerActivity.class);
			i.putExtra("KullaniciAdi", activity.userName);
			i.putExtra("DersID", activity.lessonId);
			i.putExtra("DersAdi", activity.lessonName);
			i.putExtra("KonuID", activity.topicId);
			i.putExtra("KonuAdi", activity.topicName);
			activity.startActivity(i);
			activity.finish();
		}
	}
}
