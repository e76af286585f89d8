package com.zenrerex.fragments;

import android.app.Dialog;
import android.view.View;

/**
 * OK button of the no-friends message on the Facebook tab: closes the dialog.
 */
class FaceNoFriendsClickListener implements View.OnClickListener {
    final FaceSiralamaFragment fragment;
    final Dialog dialog;

    FaceNoFriendsClickListener(FaceSiralamaFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
