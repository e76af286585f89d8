package com.zenrerex.fragments;

import android.app.Dialog;
import android.view.View;

/**
 * OK button of the storage permission explanation: asks for the permission and closes the dialog.
 */
class FaceShareDialogClickListener implements View.OnClickListener {
    final FaceShareClickListener parent;
    final Dialog dialog;

    FaceShareDialogClickListener(FaceShareClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.requestStoragePermission();
        dialog.dismiss();
    }
}
