/*
 * Gathers small UI helpers behind one lazily created shared instance: a connectivity check, a
 * custom no-connection dialog, long toasts, short click tones and an e-mail format check. The
 * ToneGenerator is made on the first tone and reused after that.
 */
package com.zenrerex.feedback;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrerex.quiz.R;

/**
 * Connection check, the no-connection dialog, toasts, the click tones and input checks.
 */
public class FeedbackHelper {

    static FeedbackHelper instance;
    ToneGenerator toneGenerator;

    public static FeedbackHelper getInstance() {
        if (instance == null) {
            instance = new FeedbackHelper();
        }
        return instance;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as offline, as does a network that is present
        // but not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showNoConnectionDialog(Context context, View view) {
        // The parent is looked up inside the given view; if it is not found, the layout is
        // inflated with no parent.
        View layout = LayoutInflater.from(context).inflate(R.layout.activity_message_toast, (ViewGroup) view.findViewById(R.id.CustomToastLayoutRoot));
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        // The transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.txtMsgBaslik)).setText("Bağlantı Yok");
        ((TextView) dialog.findViewById(R.id.txtMsgMesaj)).setText("İnternet bağlantınızı kontrol edip tekrar deneyiniz.");
        dialog.findViewById(R.id.btnMsgTamam).setOnClickListener(v -> dialog.dismiss());
        // INVISIBLE hides the cancel button but keeps its space in the layout.
        dialog.findViewById(R.id.btnMsgIptal).setVisibility(View.INVISIBLE);
        dialog.show();
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public void playForwardSound(Context context) {
        playTone(ToneGenerator.TONE_PROP_BEEP);
    }

    public void playBackSound(Context context) {
        playTone(ToneGenerator.TONE_PROP_ACK);
    }

    void playTone(int tone) {
        if (toneGenerator == null) {
            // Volume 50 on the 0 to 100 scale, on the music stream.
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 50);
        }
        toneGenerator.startTone(tone, 100);
    }

    public boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    // Turkish letters or a space.
    public static boolean containsTurkishChars(String text) {
        // matches needs the whole string to match, so the .* on both sides makes this a contains
        // test: "ali veli" is true because of its space, "ali" is false.
        return text.matches(".*[çğıöşüÇĞİÖŞÜ ].*");
    }
}
