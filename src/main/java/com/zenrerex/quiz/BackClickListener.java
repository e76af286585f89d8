/*
 * Sends every click to SifremiUnuttumActivity.onBackPressed, so the view acts exactly like the
 * system back key.
 */
package com.zenrerex.quiz;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SifremiUnuttumActivity activity;

    BackClickListener(SifremiUnuttumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.onBackPressed();
    }
}
