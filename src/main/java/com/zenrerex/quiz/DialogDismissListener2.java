package com.zenrerex.quiz;

import android.app.Dialog;
import android.view.View;

/**
 * Just closes the dialog.
 */
class DialogDismissListener2 implements View.OnClickListener {
    final SorularActivity activity;
    final Dialog dialog;

    DialogDismissListener2(SorularActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
