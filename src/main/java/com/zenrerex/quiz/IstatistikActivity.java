/*
 * Single-list statistics screen: onCreate reads the user name, finds the layouts, starts
 * StatisticsLoadTask when a network is available and wires the close and share buttons. Sharing
 * captures a view as a Bitmap, saves it as a JPEG under the Screenshots folder and offers it
 * through a send chooser; saveBitmap calls shareFile only after the file is written.
 */
package com.zenrerex.quiz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenrerex.feedback.FeedbackHelper;
import com.zenrerex.fragments.GenelSiralamaFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

// Tek listeli istatistik ekranı: başarı yüzdesine göre liderler ve kullanıcının kendi sırası
public class IstatistikActivity extends Activity {
    String username;
    ProgressDialog progressDialog;
    JSONArray jsonArray = null;
    ArrayList userIds;
    ArrayList successPercents;
    ArrayList photoUrls;
    ArrayList userNames;
    ArrayList ranks;
    LinearLayout profilePhotoLayout;
    LinearLayout usernameLayout;
    LinearLayout percentLayout;
    Button closeButton;
    Button shareButton;
    static String statsUrl = "http://api.example/yonetim/pages/uygulama/istatistikGetir.php";

    /**
     * Computed once when the class loads, from the external storage root.
     */
    static final String screenshotDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Screenshots";

    public static JSONObject sendRequest(String url, String method, List<NameValuePair> params) {
        return MainActivity.fetchJson(url, method, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_istatistik);
        // The starting intent must carry extras with KullaniciAdi; with no extras at all,
        // getExtras returns null and this line throws.
        username = getIntent().getExtras().getString("KullaniciAdi");

        profilePhotoLayout = (LinearLayout) findViewById(R.id.lnrLytProfilFoto);
        usernameLayout = (LinearLayout) findViewById(R.id.lnrLytKullaniciAdlari);
        percentLayout = (LinearLayout) findViewById(R.id.lnrLytYuzdeler);
        closeButton = (Button) findViewById(R.id.btnIstatistikKapat);
        shareButton = (Button) findViewById(R.id.btnIstatistikPaylas);

        FeedbackHelper feedbackHelper = FeedbackHelper.getInstance();
        if (!feedbackHelper.isNetworkAvailable(this)) {
            feedbackHelper.showNoConnectionDialog(this, findViewById(R.id.lnrLytIstatistik));
        } else {
            new StatisticsLoadTask(this).execute();
        }

        // The buttons are wired in both cases, so closing works offline.
        closeButton.setOnClickListener(new StatsCloseClickListener(this));
        shareButton.setOnClickListener(new IstatistikScreenshotClickListener(this));
    }

    public static Bitmap captureView(View view) {
        // Reuses the capture code of GenelSiralamaFragment.
        return GenelSiralamaFragment.captureView(view);
    }

    public void saveBitmap(Bitmap bitmap, String filename) {
        File dir = new File(screenshotDir);
        if (!dir.exists()) {
            // mkdirs also creates missing parent folders; if the folder cannot be made, opening
            // the stream below throws and the catch prints it.
            dir.mkdirs();
        }
        // A file with the same name is overwritten.
        File file = new File(screenshotDir, filename);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // JPEG at quality 85 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // Sharing starts only after the file is fully written and closed; any failure before
            // that is printed and nothing is shared.
            shareFile(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareFile(File file) {
        Uri imageUri = Uri.fromFile(file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        try {
            // The chooser lets the user pick the target app; if no activity can take the intent, a
            // short toast is shown instead.
            startActivity(Intent.createChooser(intent, "Ekran Görüntüsü Paylaş!"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Uygulama desteklenmiyor.", Toast.LENGTH_SHORT).show();
        }
    }
}
