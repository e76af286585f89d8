/*
 * Asks for confirmation before reporting the current question. The generic message layout is
 * inflated into a new dialog with a transparent window, and the title and prompt are filled in.
 * The OK button is wired to ReportConfirmClickListener and the cancel button to
 * ReportCancelClickListener. Both listeners get the same dialog instance so either can dismiss it.
 */
package com.zenrerex.quiz;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

class ReportQuestionClickListener implements OnClickListener {
	final SorularActivity activity;

	ReportQuestionClickListener(SorularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Dialog messageDialog;
		LayoutInflater inflater = activity.getLayoutInflater();
		View layout = inflater.inflate(R.layout.activity_message_toast,
				(ViewGroup) activity.findViewById(R.id.CustomToastLayoutRoot));
		// A new dialog is built on each click, so repeated taps open separate dialogs.
		messageDialog = new Dialog(activity);
		messageDialog.setContentView(layout);
		messageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView txtMsgBaslik = (TextView) messageDialog.findViewById(R.id.txtMsgBaslik);
		txtMsgBaslik.setText("DgsGo");
		TextView txtMsgMesaj = (TextView) messageDialog.findViewById(R.id.txtMsgMesaj);
		txtMsgMesaj.setText("Soruyu bildirmek istiyor musunuz?");
		Button msgOkButton = (Button) messageDialog.findViewById(R.id.btnMsgTamam);
		msgOkButton.setOnClickListener(new ReportConfirmClickListener(this, messageDialog));
		Button msgCancelButton = (Button) messageDialog.findViewById(R.id.btnMsgIptal);
		msgCancelButton.setOnClickListener(new ReportCancelClickListener(this, messageDialog));
		messageDialog.show();
	}
}
