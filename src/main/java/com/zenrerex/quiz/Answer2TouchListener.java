package com.zenrerex.quiz;

import android.view.MotionEvent;
import android.view.View;

/**
 * Treats a touch as a tap on the second answer only when the finger moved less than tapSlopPx on
 * both axes.
 */
class Answer2TouchListener implements View.OnTouchListener {
    final SorularActivity activity;

    Answer2TouchListener(SorularActivity activity) {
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
                boolean withinHorizontalSlop = Math.abs(activity.touchEndX - activity.touchStartX) < activity.tapSlopPx;
                boolean withinVerticalSlop = Math.abs(activity.touchEndY - activity.touchStartY) < activity.tapSlopPx;
                // answer2TapCount being 0 lets only one answer be chosen per question;
                // ResetClickListener sets it back to 0.
                if (withinHorizontalSlop && withinVerticalSlop && activity.answer2TapCount == 0) {
                    activity.answer2TapCount++;
                    activity.answer2View.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.buton1_tik));
                    activity.nextButton.setEnabled(true);
                    activity.answer1View.setEnabled(false);
                    activity.checkAnswer("2");
                    // When the explanation at currentIndex is not empty, the hap button is enabled
                    // and the blinking starts right away.
                    if (activity.explanations.get(activity.currentIndex).toString().length() > 0) {
                        activity.hapButton.setEnabled(true);
                        activity.handler.postDelayed(activity.blinkTask, 0);
                    }
                }
                break;
        }
        // Returning false lets the view's usual click and long-press handling run as well.
        return false;
    }
}
