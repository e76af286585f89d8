/*
 * Decides whether a touch on the first answer is a tap, keeping the down and up positions on the
 * activity. On the first tap it marks the answer chosen: tick background, next button enabled,
 * second answer disabled, and checkAnswer called with "1".
 */
package com.zenrerex.quiz;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class Answer1TouchListener implements OnTouchListener {
	final SorularActivity activity;

	Answer1TouchListener(SorularActivity activity) {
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
			// Only a tap (movement below the threshold) selects the answer, and only once
			if (Math.abs(activity.touchEndX - activity.touchStartX) < activity.tapSlopPx && Math.abs(activity.touchEndY - activity.touchStartY) < activity.tapSlopPx) {
				// answer1TapCount stays above zero after the first tap, so later taps do nothing.
				if (activity.answer1TapCount == 0) {
					activity.answer1TapCount++;
					activity.answer1View.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.buton1_tik));
					activity.nextButton.setEnabled(true);
					activity.answer2View.setEnabled(false);
					activity.checkAnswer("1");
					if (activity.explanations.get(activity.currentIndex).toString().length() > 0) {
						activity.hapButton.setEnabled(true);
						activity.handler.postDelayed(activity.blinkTask, 0);
					}
				}
			}
			break;
		}
		// Returning false lets the view's own click and long-press handling still receive the
		// event.
		return false;
	}
}
