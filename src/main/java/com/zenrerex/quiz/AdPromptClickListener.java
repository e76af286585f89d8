/*
 * Builds and shows a dialog for one test button. The message-toast layout is inflated into a plain
 * Dialog with a transparent window background, and its title and message texts are set. Its two
 * buttons get AdConfirmClickListener and AdCancelClickListener, and each of them holds this
 * listener and the dialog. The confirm path reads position and owner back from this object to pick
 * the test and the activity data.
 */
package com.zenrerex.quiz;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

class AdPromptClickListener implements View.OnClickListener {

    final TestButtonsBuilder owner;
    final int position;

    AdPromptClickListener(TestButtonsBuilder owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        View toastRoot = owner.task.activity.getLayoutInflater().inflate(R.layout.activity_message_toast, (ViewGroup) owner.task.activity.findViewById(R.id.CustomToastLayoutRoot));
        Dialog dialog = new Dialog(owner.task.activity);
        dialog.setContentView(toastRoot);
        // Replaces the default window background, so only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView txtMsgBaslik = (TextView) dialog.findViewById(R.id.txtMsgBaslik);
        txtMsgBaslik.setText("DgsGo");

        TextView txtMsgMesaj = (TextView) dialog.findViewById(R.id.txtMsgMesaj);
        txtMsgMesaj.setText("Video reklam izleyerek kilidi açabilirsin.");

        Button btnMsgTamam = (Button) dialog.findViewById(R.id.btnMsgTamam);
        btnMsgTamam.setOnClickListener(new AdConfirmClickListener(this, dialog));

        Button btnMsgIptal = (Button) dialog.findViewById(R.id.btnMsgIptal);
        btnMsgIptal.setOnClickListener(new AdCancelClickListener(this, dialog));

        dialog.show();
    }
}
