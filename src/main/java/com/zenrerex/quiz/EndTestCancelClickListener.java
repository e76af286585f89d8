/*
 * Only dismisses the dialog it was given, leaving the quiz activity and its counts as they were.
 */
package com.zenrerex.quiz;

import android.app.Dialog;
import android.view.View;

class EndTestCancelClickListener implements View.OnClickListener {
    final SorularActivity activity;
    final Dialog dialog;

    EndTestCancelClickListener(SorularActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
