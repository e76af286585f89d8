package com.zenrerex.quiz;

import android.util.Log;
import android.widget.ArrayAdapter;

/**
 * Copies the course names into a static array and attaches it to the course spinner.
 */
final class SubjectSpinnerUpdater implements Runnable {
    final LoadSubjectsTask task;

    SubjectSpinnerUpdater(LoadSubjectsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The last course in the list (the mixed test) is left out of the spinner; a reply without
        // courses leaves an empty list, and so an empty spinner.
        TestGonderActivity.dersNames = new String[Math.max(task.activity.dersAdlari.size() - 1, 0)];

        // The bound size()-1 keeps the loop within the array.
        for (int i = 0; i < task.activity.dersAdlari.size() - 1; i++) {

            TestGonderActivity.dersNames[i] = task.activity.dersAdlari.get(i).toString();
            Log.i("arrayDersler[i]", TestGonderActivity.dersNames[i]);

        }
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(task.activity, android.R.layout.simple_spinner_item, TestGonderActivity.dersNames);
        // Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        task.activity.dersSpinner.setAdapter(dataAdapter);

    }
}
