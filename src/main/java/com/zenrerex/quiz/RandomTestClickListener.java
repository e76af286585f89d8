/*
 * Starts a random mixed test from the main screen. It plays the forward sound, opens
 * SorularActivity with the user name plus fixed test id, test name and ad flag extras, then
 * finishes MainActivity.
 */
package com.zenrerex.quiz;

import android.content.Intent;
import android.view.View;

import com.zenrerex.feedback.FeedbackHelper;

class RandomTestClickListener implements View.OnClickListener {

    // Parent list builder.
    final CourseListBuilder parent;

    RandomTestClickListener(CourseListBuilder parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        FeedbackHelper.getInstance().playForwardSound(parent.task.activity);
        Intent searchIntent = new Intent(parent.task.activity.getApplicationContext(),
                SorularActivity.class);
        searchIntent.putExtra("KullaniciAdi", parent.task.activity.userName);
        searchIntent.putExtra("TestID", "karisikTest");
        searchIntent.putExtra("TestAdi", "Rastgele Test");
        searchIntent.putExtra("Reklam", "0");

        parent.task.activity.startActivity(searchIntent);
        parent.task.activity.finish();
    }
}
