/*
 * Routes a button tap to KayitOlActivity.onBackPressed, so the button behaves the same as the
 * system back key.
 */
package com.zenrerex.quiz;

import android.view.View;

class BackPressedClickListener implements View.OnClickListener {

    final KayitOlActivity activity;

    BackPressedClickListener(KayitOlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
