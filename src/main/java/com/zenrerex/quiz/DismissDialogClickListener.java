/*
 * Closes the dialog it was built with when the bound view is tapped, leaving the activity itself
 * open.
 */
package com.zenrerex.quiz;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    final TestGonderActivity activity;
    final Dialog dialog;

    DismissDialogClickListener(TestGonderActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
