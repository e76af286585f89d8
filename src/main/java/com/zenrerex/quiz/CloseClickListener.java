/*
 * Closes the owning SoruBildirActivity through finish on every click, ending that screen.
 */
package com.zenrerex.quiz;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SoruBildirActivity activity;

    CloseClickListener(SoruBildirActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
