/*
 * Opens the fourth loaded link, index 3 of linkUrls, through openUrl; linkUrls must already hold
 * at least four entries.
 */
package com.zenrerex.quiz;

import android.view.View;

class FourthLinkClickListener implements View.OnClickListener {

    final IletisimActivity activity;

    FourthLinkClickListener(IletisimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openUrl(activity.linkUrls.get(3).toString());
    }
}
