/*
 * Back button handler for the profile screen: it plays the back sound through FeedbackHelper, then
 * finishes ProfilActivity.
 */
package com.zenrerex.quiz;

import android.view.View;

import com.zenrerex.feedback.FeedbackHelper;

class ProfileBackListener implements View.OnClickListener {

    // The profile activity to close.
    final ProfilActivity activity;

    ProfileBackListener(ProfilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FeedbackHelper.getInstance().playBackSound(activity);
        activity.finish();
    }
}
