package com.zenrerex.fragments;

import android.app.Dialog;
import android.view.View;

/**
 * OK button of the storage permission explanation: asks for the permission and closes the dialog.
 */
class GenelShareDialogClickListener implements View.OnClickListener {
    final GenelShareClickListener parent;
    final Dialog dialog;

    GenelShareDialogClickListener(GenelShareClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.requestStoragePermission();
        dialog.dismiss();
    }
}
