package com.zenrerex.quiz;

import android.app.Dialog;
import android.view.View;

/**
 * The confirm button of the logout dialog.
 */
class DialogConfirmListener implements View.OnClickListener {

    // The activity that owns the dialog.
    final MainActivity activity;

    // The dialog containing the view.
    final Dialog dialog;

    DialogConfirmListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Logs the user out before the dialog is closed.
        activity.logout();
        dialog.dismiss();
    }

}
