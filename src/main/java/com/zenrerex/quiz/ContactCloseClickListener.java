/*
 * Plays the back sound first, then finishes IletisimActivity when the close button is tapped.
 */
package com.zenrerex.quiz;

import android.view.View;

import com.zenrerex.feedback.FeedbackHelper;

class ContactCloseClickListener implements View.OnClickListener {

    final IletisimActivity activity;

    ContactCloseClickListener(IletisimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FeedbackHelper.getInstance().playBackSound(activity);
        activity.finish();
    }
}
