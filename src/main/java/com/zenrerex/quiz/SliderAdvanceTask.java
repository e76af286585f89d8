/*
 * Moves the slider one page forward, wrapping to the first page after the last, and tells the page
 * indicator before the pager moves.
 */
package com.zenrerex.quiz;

class SliderAdvanceTask implements Runnable {

    // The task containing the activity.
    final SliderTimerTask timerTask;

    SliderAdvanceTask(SliderTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        // With 3 slides, pages 0 and 1 move to the next page and page 2 wraps back to 0.
        if (timerTask.activity.pager.getCurrentItem() < timerTask.activity.slideIds.size() - 1) {
            timerTask.activity.pageIndicator
                    .onPageSelected(timerTask.activity.pager.getCurrentItem() + 1);

            timerTask.activity.pager.setCurrentItem(
                    timerTask.activity.pager.getCurrentItem() + 1, true);
        } else {
            timerTask.activity.pageIndicator.onPageSelected(0);
            timerTask.activity.pager.setCurrentItem(0, true);
        }
    }

}
