/*
 * Moves on from the current question. It restores both answer buttons to the default background
 * and hides both marks. It zeroes the tap counts so a new answer can be picked, stops the blinking
 * hap button and resets its image, then calls advanceOrFinish.
 */
package com.zenrerex.quiz;

import android.view.View;

import com.zenrerex.feedback.FeedbackHelper;

class ResetClickListener implements View.OnClickListener {
    final SorularActivity activity;

    ResetClickListener(SorularActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FeedbackHelper feedback = FeedbackHelper.getInstance();
        feedback.playForwardSound(activity);
        activity.answer1View.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_default));
        activity.answer2View.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_default));
        activity.answer1Mark.setVisibility(View.INVISIBLE);
        activity.answer2Mark.setVisibility(View.INVISIBLE);
        activity.answer1TapCount = 0;
        activity.answer2TapCount = 0;
        // The pending blink is removed before the image is reset, so a queued blink cannot switch
        // the image back.
        activity.handler.removeCallbacks(activity.blinkTask);
        activity.hapButton.setBackgroundResource(R.drawable.hap);
        activity.advanceOrFinish();
    }
}
