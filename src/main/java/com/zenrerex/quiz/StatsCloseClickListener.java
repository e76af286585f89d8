/*
 * Plays the back sound, then finishes IstatistikActivity when its close button is tapped.
 */
package com.zenrerex.quiz;

import android.view.View;

import com.zenrerex.feedback.FeedbackHelper;

class StatsCloseClickListener implements View.OnClickListener {

    final IstatistikActivity activity;

    StatsCloseClickListener(IstatistikActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FeedbackHelper.getInstance().playBackSound(activity);
        activity.finish();
    }
}
