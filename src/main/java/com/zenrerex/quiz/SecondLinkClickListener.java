/*
 * Opens the second loaded link, index 1 of linkUrls, through openUrl; linkUrls must hold at least
 * two entries.
 */
package com.zenrerex.quiz;

import android.view.View;

class SecondLinkClickListener implements View.OnClickListener {

    final IletisimActivity activity;

    SecondLinkClickListener(IletisimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openUrl(activity.linkUrls.get(1).toString());
    }
}
