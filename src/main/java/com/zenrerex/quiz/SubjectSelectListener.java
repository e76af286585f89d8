/*
 * When a course is picked in the spinner, records its ID and position on the activity and starts
 * loading that course's topics.
 */
package com.zenrerex.quiz;

import android.view.View;
import android.widget.AdapterView;

final class SubjectSelectListener implements AdapterView.OnItemSelectedListener {
    final TestGonderActivity activity;

    SubjectSelectListener(TestGonderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes dersIds directly because the spinner lists courses in the order
        // LoadSubjectsTask stored them.
        activity.selectedCourseId = activity.dersIds.get(position).toString();
        activity.selectedDersIndex = position;
        new LoadTopicsTask(activity).execute();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
