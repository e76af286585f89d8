package com.zenrerex.quiz;

import android.content.Intent;
import android.view.View;

import com.zenrerex.feedback.FeedbackHelper;

/**
 * Opens the topic list for one course and closes the main screen.
 */
class CourseClickListener implements View.OnClickListener {

    // Parent list builder.
    final CourseListBuilder parent;

    // The position of the course in the course lists.
    final int index;

    CourseClickListener(CourseListBuilder parent, int index) {
        this.parent = parent;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        FeedbackHelper.getInstance().playForwardSound(parent.task.activity);
        Intent intent = new Intent(parent.task.activity.getApplicationContext(),
                KonularActivity.class);
        intent.putExtra("KullaniciAdi", parent.task.activity.userName);

        // The index must be within lessonIds; all the lists are filled in parallel.
        intent.putExtra("DersID", parent.task.activity.lessonIds.get(index).toString());
        // Bunu ders adından alıyoruz.
        intent.putExtra("DersAdi", parent.task.activity.lessonNames.get(index).toString());

        parent.task.activity.startActivity(intent);
        // The main screen is closed, so pressing back does not return to it.
        parent.task.activity.finish();
    }
}
