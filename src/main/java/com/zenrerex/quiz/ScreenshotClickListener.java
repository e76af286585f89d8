/*
 * Saves a screenshot of the question screen through the activity. On Android 6.0 and later it
 * first checks write access to external storage. If the system says a rationale should be shown, a
 * dialog explains the need and its OK button requests the permission. Otherwise the permission is
 * requested directly. In both cases the click stops there, so the user has to tap again after
 * granting access.
 */
package com.zenrerex.quiz;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

class ScreenshotClickListener implements OnClickListener {
	final SorularActivity activity;

	ScreenshotClickListener(SorularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Below API 23, permissions are granted at install time, so the check is skipped and
		// capture happens at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(activity,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				Dialog messageDialog;
				LayoutInflater inflater = activity.getLayoutInflater();
				View layout = inflater.inflate(R.layout.activity_message_toast,
						(ViewGroup) activity.findViewById(R.id.CustomToastLayoutRoot));
				messageDialog = new Dialog(activity);
				messageDialog.setContentView(layout);
				messageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				TextView txtMsgBaslik = (TextView) messageDialog.findViewById(R.id.txtMsgBaslik);
				txtMsgBaslik.setText("DgsGo");
				TextView txtMsgMesaj = (TextView) messageDialog.findViewById(R.id.txtMsgMesaj);
				txtMsgMesaj.setText("Ekran görüntüsünü paylaşmak için depolama alanına erişmemize izin veriyor musunuz?");
				Button msgOkButton = (Button) messageDialog.findViewById(R.id.btnMsgTamam);
				msgOkButton.setOnClickListener(new PermissionDialogOkListener(this, messageDialog));
				Button msgCancelButton = (Button) messageDialog.findViewById(R.id.btnMsgIptal);
				// INVISIBLE keeps the cancel button's space in the layout but leaves OK as the
				// only visible button.
				msgCancelButton.setVisibility(View.INVISIBLE);
				messageDialog.show();
			} else {
				activity.requestStoragePermission();
			}
			return;
		}
		// android.R.id.content is the root of the activity's own layout, so the status bar is not
		// part of the capture.
		Bitmap bitmap = SorularActivity.captureView(activity.getWindow().getDecorView().findViewById(android.R.id.content));
		activity.saveScreenshot(bitmap, "DgsGoSoru.jpg");
	}
}
