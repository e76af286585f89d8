/*
 * Stores the picked topic's spinner position, which AddQuestionClickListener later turns into a
 * topic ID through konuIds when the questions are sent.
 */
package com.zenrerex.quiz;

import android.view.View;
import android.widget.AdapterView;

final class TopicSelectListener implements AdapterView.OnItemSelectedListener {
    final TestGonderActivity activity;

    TopicSelectListener(TestGonderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedKonuIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
