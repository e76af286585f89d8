/*
 * Opens the tests screen for one topic when its button is tapped. It plays the forward sound and
 * copies the user name, lesson id and lesson name from the topic task's activity. It adds the
 * topic id and name stored at this listener's position, starts TestlerActivity and closes the
 * current screen.
 */
package com.zenrerex.quiz;

import android.content.Intent;
import android.view.View;

import com.zenrerex.feedback.FeedbackHelper;

class KonuClickListener implements View.OnClickListener {
    final TopicButtonsRunnable parent;
    final int position;

    KonuClickListener(TopicButtonsRunnable runnable, int pos) {
        parent = runnable;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        FeedbackHelper.getInstance().playForwardSound(parent.topicsTask.activity);
        Intent intent = new Intent(parent.topicsTask.activity.getApplicationContext(), TestlerActivity.class);
        intent.putExtra("KullaniciAdi", parent.topicsTask.activity.username);
        intent.putExtra("DersID", parent.topicsTask.activity.lessonId);
        intent.putExtra("DersAdi", parent.topicsTask.activity.lessonName);
        // position must be a valid index in both topicIds and topicNames, which are read as
        // parallel lists.
        intent.putExtra("KonuID", parent.topicsTask.activity.topicIds.get(position).toString());
        intent.putExtra("KonuAdi", parent.topicsTask.activity.topicNames.get(position).toString());
        parent.topicsTask.activity.startActivity(intent);
        // finish removes the topic list, so back from the tests screen doesn't return to this
        // instance.
        parent.topicsTask.activity.finish();
    }
}
