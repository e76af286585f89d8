/*
 * Cancel button of the report-question confirmation dialog. It only dismisses that dialog; the
 * reference to the listener that opened it is kept but not used here.
 */
package com.zenrerex.quiz;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class ReportCancelClickListener implements OnClickListener {
	final ReportQuestionClickListener parent;
	final Dialog messageDialog;

	ReportCancelClickListener(ReportQuestionClickListener parent, Dialog messageDialog) {
		this.parent = parent;
		this.messageDialog = messageDialog;
	}

	@Override
	public void onClick(View v) {
		messageDialog.dismiss();
	}
}
