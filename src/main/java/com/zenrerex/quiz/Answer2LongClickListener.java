/*
 * Swallows every long press: returning true marks it handled, with no other action taken.
 */
package com.zenrerex.quiz;

import android.view.View;

class Answer2LongClickListener implements View.OnLongClickListener {
    final SorularActivity activity;

    Answer2LongClickListener(SorularActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
