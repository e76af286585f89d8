/*
 * Opens the third loaded link, index 2 of linkUrls, through openUrl; linkUrls must hold at least
 * three entries.
 */
package com.zenrerex.quiz;

import android.view.View;

class ThirdLinkClickListener implements View.OnClickListener {

    final IletisimActivity activity;

    ThirdLinkClickListener(IletisimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openUrl(activity.linkUrls.get(2).toString());
    }
}
