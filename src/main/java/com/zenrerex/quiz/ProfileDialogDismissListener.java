package com.zenrerex.quiz;

import android.app.Dialog;
import android.view.View;

/**
 * Closes a dialog on the profile screen.
 */
class ProfileDialogDismissListener implements View.OnClickListener {

    // The activity that owns the dialog.
    final ProfilActivity activity;

    // The dialog containing the view.
    final Dialog dialog;

    ProfileDialogDismissListener(ProfilActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog is affected; the activity stays open.
        dialog.dismiss();
    }
}
