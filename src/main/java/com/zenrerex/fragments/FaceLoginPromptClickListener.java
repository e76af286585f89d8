package com.zenrerex.fragments;

import android.app.Dialog;
import android.view.View;

/**
 * OK button of the log-in-with-Facebook prompt on the Facebook tab: closes the dialog.
 */
class FaceLoginPromptClickListener implements View.OnClickListener {
    final FaceSiralamaFragment fragment;
    final Dialog dialog;

    FaceLoginPromptClickListener(FaceSiralamaFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
