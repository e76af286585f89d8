/*
 * Ends a test early. Every question not yet answered is counted as wrong. The quiz activity then
 * sends user, lesson, topic and test details and the two counts to TestBittiActivity in an Intent,
 * closes the dialog and finishes.
 */
package com.zenrerex.quiz;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class EndTestClickListener implements View.OnClickListener {
    final SorularActivity activity;
    final Dialog dialog;

    EndTestClickListener(SorularActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Example: 20 questions with 7 correct and 5 wrong leave 8 unanswered, so wrongCount
        // becomes 13 and the two counts add up to 20.
        int answeredCount = activity.correctCount + activity.wrongCount;
        int remainingCount = activity.questionList.size() - answeredCount;
        activity.wrongCount += remainingCount;
        // finish only asks the system to close the activity; this method keeps running, so the
        // activity can still build and start the result intent.
        activity.finish();
        Intent resultIntent = new Intent(activity.getApplicationContext(), TestBittiActivity.class);
        resultIntent.putExtra("KullaniciAdi", activity.userName);
        resultIntent.putExtra("DersID", activity.lessonId);
        resultIntent.putExtra("DersAdi", activity.lessonName);
        resultIntent.putExtra("KonuID", activity.topicId);
        resultIntent.putExtra("KonuAdi", activity.topicName);
        resultIntent.putExtra("TestID", activity.testId);
        resultIntent.putExtra("TestAdi", activity.testName);
        resultIntent.putExtra("DogruSayisi", activity.correctCount);
        resultIntent.putExtra("YanlisSayisi", activity.wrongCount);
        activity.startActivity(resultIntent);
        dialog.dismiss();
        activity.finish();
    }
}
