package com.zenrerex.quiz;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Captures the activity's content view and saves it as a JPEG file.
 */
class IstatistikScreenshotClickListener implements View.OnClickListener {

    final IstatistikActivity activity;

    IstatistikScreenshotClickListener(IstatistikActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bitmap bitmap = IstatistikActivity.captureView(activity.getWindow().getDecorView().findViewById(android.R.id.content));
        // The same file name is reused on every call.
        activity.saveBitmap(bitmap, "KpssGoSoru.jpg");
    }
}
