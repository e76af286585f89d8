/*
 * Captures the result screen's content view and passes the bitmap to the activity to save, using
 * the same file name as the question screen.
 */
package com.zenrerex.quiz;

import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;

class TestBittiScreenshotClickListener implements OnClickListener {
	final TestBittiActivity activity;

	TestBittiScreenshotClickListener(TestBittiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bitmap bitmap = TestBittiActivity.captureView(activity.getWindow().getDecorView().findViewById(android.R.id.content));
		activity.saveScreenshot(bitmap, "DgsGoSoru.jpg");
	}
}
