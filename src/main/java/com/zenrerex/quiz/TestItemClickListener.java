/*
 * Opens SorularActivity for the test at this button's position. It passes the user, course and
 * topic from the owning activity together with the chosen test's id and display name, then
 * finishes the current activity. The extras match AdConfirmClickListener's, but Reklam is "0".
 */
package com.zenrerex.quiz;

import android.content.Intent;
import android.view.View;

import com.zenrerex.feedback.FeedbackHelper;

class TestItemClickListener implements View.OnClickListener {

    final TestButtonsBuilder owner;
    final int position;

    TestItemClickListener(TestButtonsBuilder owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        FeedbackHelper.getInstance().playForwardSound(owner.task.activity);

        Intent i = new Intent(owner.task.activity.getApplicationContext(), SorularActivity.class);
        i.putExtra("KullaniciAdi", owner.task.activity.userName);
        i.putExtra("DersID", owner.task.activity.courseId);
        i.putExtra("DersAdi", owner.task.activity.lessonName);
        i.putExtra("KonuID", owner.task.activity.topicId);
        i.putExtra("KonuAdi", owner.task.activity.topicName);
        // Position must be a valid index into testIds, testNames and testOrders, which are
        // read as parallel lists.
        i.putExtra("TestID", owner.task.activity.testIds.get(position).toString());
        i.putExtra("TestAdi", owner.task.activity.testNames.get(position).toString() + " - " + owner.task.activity.testOrders.get(position).toString());
        i.putExtra("Reklam", "0");
        owner.task.activity.startActivity(i);

        // Finishing after startActivity removes this screen from the back stack, so pressing back
        // in SorularActivity does not return here.
        owner.task.activity.finish();
    }
}
