/*
 * Dismisses the prompt dialog it was built with when the cancel button is tapped; no activity is
 * started or finished.
 */
package com.zenrerex.quiz;

import android.app.Dialog;
import android.view.View;

class AdCancelClickListener implements View.OnClickListener {

    final AdPromptClickListener owner;
    final Dialog dialog;

    AdCancelClickListener(AdPromptClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
