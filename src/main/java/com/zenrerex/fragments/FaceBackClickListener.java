/*
 * Plays the back tone, then finishes the activity hosting the fragment, so the button closes every
 * tab at once rather than switching tabs.
 */
package com.zenrerex.fragments;

import android.view.View;

import com.zenrerex.feedback.FeedbackHelper;

/**
 * The back button of FaceSiralamaFragment: closes the statistics screen.
 */
class FaceBackClickListener implements View.OnClickListener {
    final FaceSiralamaFragment fragment;

    FaceBackClickListener(FaceSiralamaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FeedbackHelper.getInstance().playBackSound(fragment.getActivity());
        fragment.getActivity().finish();
    }
}
