package com.zenrerex.slider;

import android.view.View;
import android.widget.ProgressBar;

/**
 * Moves the slide's spinner on as the picture's bytes arrive.
 */
class ImageLoadingProgressListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {

    // The page whose picture is loading.
    final ScreenSlidePageFragment fragment;

    final ProgressBar spinner;

    ImageLoadingProgressListener(ScreenSlidePageFragment fragment, ProgressBar spinner) {
        this.fragment = fragment;
        this.spinner = spinner;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        spinner.setProgress(Math.round(100.0f * current / total));
    }
}
