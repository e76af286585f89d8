package com.zenrerex.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenrerex.quiz.R;

/**
 * Share button handler for GenelSiralamaFragment: without storage permission it asks for it
 * (the next tap shares); with it, it saves and shares a screenshot.
 */
class GenelShareClickListener implements View.OnClickListener {
    final GenelSiralamaFragment fragment;
    GenelShareClickListener(GenelSiralamaFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        // Runtime permission checks exist only from Android M; older versions grant the permission
        // at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(fragment.getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Show an explanation to the user in a dialog
                    LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
                    // Reuses the custom toast layout as the dialog's content for the rationale
                    // message.
                    View layout = inflater.inflate(R.layout.activity_message_toast,
                            (ViewGroup) fragment.getActivity().findViewById(R.id.CustomToastLayoutRoot));
                    final Dialog dialog = new Dialog(fragment.getActivity());
                    dialog.setContentView(layout);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    TextView txtBaslik = (TextView) dialog.findViewById(R.id.txtMsgBaslik);
                    txtBaslik.setText("KpssGo");
                    TextView txtMesaj = (TextView) dialog.findViewById(R.id.txtMsgMesaj);
                    txtMesaj.setText("Ekran görüntüsünü paylaşmak için depolama alanına erişmemize izin veriyor musunuz?");
                    Button btnTamam = (Button) dialog.findViewById(R.id.btnMsgTamam);
                    // The OK button is handed this listener and the dialog it belongs to.
                    btnTamam.setOnClickListener(new GenelShareDialogClickListener(this, dialog));
                    Button btnIptal = (Button) dialog.findViewById(R.id.btnMsgIptal);
                    // Hides the cancel button so OK is the only choice shown.
                    btnIptal.setVisibility(View.INVISIBLE);
                    dialog.show();
                } else {
                    // No explanation needed, we can request the permission.
                    fragment.requestStoragePermission();
                }
                // Nothing is saved before permission; the next tap, once it is granted, shares.
                return;
            }
        }
        Bitmap bitmap = GenelSiralamaFragment.captureView(fragment.getActivity().getWindow().getDecorView().findViewById(android.R.id.content));
        // saveBitmap always writes JPEG data.
        fragment.saveBitmap(bitmap, "KpssGoSoru.jpg");
    }
}
