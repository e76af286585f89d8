/*
 * Handles the confirm button of the dialog built by AdPromptClickListener. It plays the forward
 * sound, opens SorularActivity for the test at the prompt's position, finishes the current
 * activity and closes the dialog. The extras are the same as those TestItemClickListener sends,
 * except that Reklam is "1" instead of "0".
 */
package com.zenrerex.quiz;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zenrerex.feedback.FeedbackHelper;

class AdConfirmClickListener implements View.OnClickListener {

    final AdPromptClickListener owner;
    final Dialog dialog;

    AdConfirmClickListener(AdPromptClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        FeedbackHelper.getInstance().playForwardSound(owner.owner.task.activity);

        Intent i = new Intent(owner.owner.task.activity.getApplicationContext(), SorularActivity.class);
        i.putExtra("KullaniciAdi", owner.owner.task.activity.userName);
        i.putExtra("DersID", owner.owner.task.activity.courseId);
        i.putExtra("DersAdi", owner.owner.task.activity.lessonName);
        i.putExtra("KonuID", owner.owner.task.activity.topicId);
        i.putExtra("KonuAdi", owner.owner.task.activity.topicName);
        // owner.position indexes testIds, testNames and testOrders as parallel lists. TestAdi
        // joins name and order, so "Test" and "3" give "Test - 3".
        i.putExtra("TestID", owner.owner.task.activity.testIds.get(owner.position).toString());
        i.putExtra("TestAdi", owner.owner.task.activity.testNames.get(owner.position).toString() + " - " + owner.owner.task.activity.testOrders.get(owner.position).toString());
        i.putExtra("Reklam", "1");
        owner.owner.task.activity.startActivity(i);

        owner.owner.task.activity.finish();
        dialog.dismiss();
    }
}
