/*
 * Swallows every long press by returning true, so the press is handled and has no other effect.
 */
package com.zenrerex.quiz;

import android.view.View;

class QuestionLongClickListener implements View.OnLongClickListener {
    final SorularActivity activity;

    QuestionLongClickListener(SorularActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
