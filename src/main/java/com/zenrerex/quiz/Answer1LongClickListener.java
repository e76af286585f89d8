/*
 * Swallows every long press: returning true marks it handled, so nothing else reacts to it.
 */
package com.zenrerex.quiz;

import android.view.View;

class Answer1LongClickListener implements View.OnLongClickListener {
    final SorularActivity activity;

    Answer1LongClickListener(SorularActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
