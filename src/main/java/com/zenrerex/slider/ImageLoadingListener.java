package com.zenrerex.slider;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Shows the slide's spinner while its picture loads and hides it once the picture has loaded or
 * failed.
 */
class ImageLoadingListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    // The page whose picture is loading.
    final ScreenSlidePageFragment fragment;

    final ProgressBar spinner;

    final ImageView image;

    ImageLoadingListener(ScreenSlidePageFragment fragment, ProgressBar spinner, ImageView image) {
        this.fragment = fragment;
        this.spinner = spinner;
        this.image = image;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        spinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        spinner.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        spinner.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
