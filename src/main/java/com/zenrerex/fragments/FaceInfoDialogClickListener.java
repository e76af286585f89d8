package com.zenrerex.fragments;

import android.app.Dialog;
import android.view.View;

/**
 * OK button of the ranking hint dialog: closes the dialog.
 */
class FaceInfoDialogClickListener implements View.OnClickListener {
    final FaceInfoClickListener parent;
    final Dialog dialog;

    FaceInfoDialogClickListener(FaceInfoClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
