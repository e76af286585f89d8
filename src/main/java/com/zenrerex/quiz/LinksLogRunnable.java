package com.zenrerex.quiz;

import android.util.Log;

/**
 * Logs the loaded link count and the first link.
 */
class LinksLogRunnable implements Runnable {

    final LinksLoadTask task;

    LinksLogRunnable(LinksLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Log.i("Link Size", String.valueOf(task.activity.linkUrls.size()));
        // Throws if linkUrls is empty.
        Log.i("Link 0 ", task.activity.linkUrls.get(0).toString());
    }
}
