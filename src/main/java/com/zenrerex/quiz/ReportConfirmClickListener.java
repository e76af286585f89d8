/*
 * Confirm button of the report-question dialog. It opens SoruBildirActivity with the user name and
 * the lesson, topic, test and current question ids as extras, then closes the dialog.
 */
package com.zenrerex.quiz;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ReportConfirmClickListener implements OnClickListener {
	final ReportQuestionClickListener parent;
	final Dialog messageDialog;

	ReportConfirmClickListener(ReportQuestionClickListener parent, Dialog messageDialog) {
		this.parent = parent;
		this.messageDialog = messageDialog;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(parent.activity.getApplicationContext(), SoruBildirActivity.class);
		i.putExtra("KullaniciAdi", parent.activity.userName);
		i.putExtra("DersID", parent.activity.lessonId);
		i.putExtra("KonuID", parent.activity.topicId);
		i.putExtra("TestID", parent.activity.testId);
		// The question id is taken from questionIds at currentIndex, so the questions must already
		// be loaded.
		i.putExtra("SoruID", parent.activity.questionIds.get(parent.activity.currentIndex).toString());
		parent.activity.startActivity(i);
		messageDialog.dismiss();
	}
}
