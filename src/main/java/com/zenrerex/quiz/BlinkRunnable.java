package com.zenrerex.quiz;

/**
 * Switches the hap button between red and normal every 500 ms by reposting itself; it stops only
 * when removeCallbacks is called.
 */
class BlinkRunnable implements Runnable {
    final SorularActivity activity;

    BlinkRunnable(SorularActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // blinkPhase is static, so every instance of the activity shares the same blink phase.
        if (SorularActivity.blinkPhase == 1) {
            activity.hapButton.setBackgroundResource(R.drawable.hap_kirmizi);
            SorularActivity.blinkPhase = 2;
        } else {
            activity.hapButton.setBackgroundResource(R.drawable.hap);
            SorularActivity.blinkPhase = 1;
        }
        activity.handler.postDelayed(this, 500);
    }
}
