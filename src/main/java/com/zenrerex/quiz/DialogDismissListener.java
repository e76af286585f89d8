package com.zenrerex.quiz;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog without taking any other action.
 */
class DialogDismissListener implements View.OnClickListener {

    // The activity that owns the dialog.
    final MainActivity activity;

    // The dialog containing the view.
    final Dialog dialog;

    DialogDismissListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog is affected; the activity is left unchanged.
        dialog.dismiss();
    }

}
