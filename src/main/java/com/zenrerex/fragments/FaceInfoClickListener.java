/*
 * Shows an information dialog when its view is clicked. The dialog uses the shared message layout
 * with a fixed title and a text saying that higher correct counts in random tests let the user
 * pass Facebook friends. It reads the owning FaceSiralamaFragment's activity and context field at
 * click time, so that fragment must be attached.
 */
package com.zenrerex.fragments;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenrerex.quiz.R;

class FaceInfoClickListener implements View.OnClickListener {
    final FaceSiralamaFragment fragment;
    FaceInfoClickListener(FaceSiralamaFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.activity_message_toast,
                (ViewGroup) fragment.getActivity().findViewById(R.id.CustomToastLayoutRoot));
        final Dialog dialog = new Dialog(fragment.context);
        dialog.setContentView(layout);
        // Making the window background transparent leaves only the inflated layout's own drawing
        // visible, without the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView txtBaslik = (TextView) dialog.findViewById(R.id.txtMsgBaslik);
        txtBaslik.setText("Bilgi");
        TextView txtMesaj = (TextView) dialog.findViewById(R.id.txtMsgMesaj);
        txtMesaj.setText("Rastgele testlerindeki doğru sayılarını yükselterek Facebook arkadaşlarını geçebilirsin.");
        Button btnTamam = (Button) dialog.findViewById(R.id.btnMsgTamam);
        btnTamam.setOnClickListener(new FaceInfoDialogClickListener(this, dialog));
        Button btnIptal = (Button) dialog.findViewById(R.id.btnMsgIptal);
        // INVISIBLE rather than GONE: the cancel button keeps its space in the layout but cannot
        // be seen or tapped, so only the OK button is left.
        btnIptal.setVisibility(View.INVISIBLE);
        dialog.show();
    }
}
