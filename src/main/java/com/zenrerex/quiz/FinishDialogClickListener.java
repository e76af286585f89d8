/*
 * Ends the activity it was built with and dismisses its dialog on tap; finish() only schedules the
 * end, so the dismiss on the next line still runs.
 */
package com.zenrerex.quiz;

import android.app.Dialog;
import android.view.View;

final class FinishDialogClickListener implements View.OnClickListener {
    final TestGonderActivity activity;
    final Dialog dialog;

    FinishDialogClickListener(TestGonderActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        dialog.dismiss();
    }
}
