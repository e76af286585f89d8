package com.zenrerex.quiz;

import android.util.Log;

/**
 * Logs the loaded link count and the first title.
 */
class LinksLogRunnable implements Runnable {

    final LinksLoadTask task;

    LinksLogRunnable(LinksLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Log.i("Link Size", String.valueOf(task.activity.linkTitles.size()));
        // Throws if linkTitles is empty.
        Log.i("Link 0 ", task.activity.linkTitles.get(0).toString());
    }
}
