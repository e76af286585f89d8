/*
 * OK button of the storage permission rationale dialog: asks the activity to request the
 * permission, then closes the dialog.
 */
package com.zenrerex.quiz;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class PermissionDialogOkListener implements OnClickListener {
	final ScreenshotClickListener parent;
	final Dialog messageDialog;

	PermissionDialogOkListener(ScreenshotClickListener parent, Dialog messageDialog) {
		this.parent = parent;
		this.messageDialog = messageDialog;
	}

	@Override
	public void onClick(View v) {
		parent.activity.requestStoragePermission();
		messageDialog.dismiss();
	}
}
