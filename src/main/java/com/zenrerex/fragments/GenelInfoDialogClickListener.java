package com.zenrerex.fragments;

import android.app.Dialog;
import android.view.View;

/**
 * OK button of the ranking hint dialog: closes the dialog.
 */
class GenelInfoDialogClickListener implements View.OnClickListener {
    final GenelInfoClickListener parent;
    final Dialog dialog;

    GenelInfoDialogClickListener(GenelInfoClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
