package com.zenrerex.quiz;

import android.util.Log;
import android.widget.ArrayAdapter;

/**
 * Builds the topic spinner from konuAdlari; unlike the course spinner, every entry is kept.
 */
final class TopicSpinnerUpdater implements Runnable {
    final LoadTopicsTask task;

    TopicSpinnerUpdater(LoadTopicsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // konuNames is static, so it keeps the most recent load across instances.
        TestGonderActivity.konuNames = new String[task.activity.konuAdlari.size()];
        for (int i = 0; i < task.activity.konuAdlari.size(); i++) {
            TestGonderActivity.konuNames[i] = task.activity.konuAdlari.get(i).toString();
            Log.i("arrayKonular[i]", TestGonderActivity.konuNames[i]);

        }

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(task.activity, android.R.layout.simple_spinner_item, TestGonderActivity.konuNames);
        // Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        task.activity.konuSpinner.setAdapter(dataAdapter);
    }
}
