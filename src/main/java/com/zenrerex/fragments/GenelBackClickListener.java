/*
 * Plays the back tone and finishes the activity hosting the general ranking page, so the button
 * leaves the whole screen, not only this tab.
 */
package com.zenrerex.fragments;

import android.view.View;

import com.zenrerex.feedback.FeedbackHelper;

/**
 * The back button of GenelSiralamaFragment: closes the statistics screen.
 */
class GenelBackClickListener implements View.OnClickListener {
    final GenelSiralamaFragment fragment;

    GenelBackClickListener(GenelSiralamaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FeedbackHelper.getInstance().playBackSound(fragment.getActivity());
        fragment.getActivity().finish();
    }
}
