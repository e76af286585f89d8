package com.zenrerex.quiz;

import android.view.View;

/**
 * Opens the link stored at index 0 of linkUrls.
 */
class FirstLinkClickListener implements View.OnClickListener {

    final IletisimActivity activity;

    FirstLinkClickListener(IletisimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Requires at least one loaded link.
        activity.openUrl(activity.linkUrls.get(0).toString());
    }
}
