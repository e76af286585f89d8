package com.zenrerex.quiz;

import android.view.MotionEvent;
import android.view.View;

/**
 * Treats a touch as a tap on the second answer only when the finger moved less than paddingPx on
 * both axes.
 */
class QuestionTouchListener implements View.OnTouchListener {
    final SorularActivity activity;

    QuestionTouchListener(SorularActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.touchStartX = event.getX();
                activity.touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                activity.touchEndX = event.getX();
                activity.touchEndY = event.getY();
                // Counts as a tap only when the finger stayed within the threshold
                boolean horizontalMove = Math.abs(activity.touchEndX - activity.touchStartX) < activity.paddingPx;
                boolean verticalMove = Math.abs(activity.touchEndY - activity.touchStartY) < activity.paddingPx;
                // unusedCount being 0 lets only one answer be chosen per question;
                // ResetClickListener sets it back to 0.
                if (horizontalMove && verticalMove && activity.unusedCount == 0) {
                    activity.unusedCount++;
                    activity.answer2View.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.buton1_tik));
                    activity.nextButton.setEnabled(true);
                    activity.answer1View.setEnabled(false);
                    activity.checkAnswer("2");
                    // When the answer key at currentIndex is not empty, the hap button is enabled
                    // and the blinking starts right away.
                    if (activity.answerKeys.get(activity.currentIndex).toString().length() > 0) {
                        activity.hapButton.setEnabled(true);
                        activity.handler.postDelayed(activity.refreshTask, 0);
                    }
                }
                break;
        }
        // Returning false lets the view's usual click and long-press handling run as well.
        return false;
    }
}
