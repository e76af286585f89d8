/*
 * Fires on the Timer's own thread and posts a SliderAdvanceTask to the activity's handler, so the
 * page change runs on the handler's thread.
 */
package com.zenrerex.quiz;

import java.util.TimerTask;

class SliderTimerTask extends TimerTask {

    // The activity containing the image slider.
    final MainActivity activity;

    SliderTimerTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(new SliderAdvanceTask(this));
    }

}
