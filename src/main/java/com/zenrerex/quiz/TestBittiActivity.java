/*
 * Shows the result of a finished test and saves the score. onCreate reads the user, lesson, topic,
 * test and answer counts from the extras and shows the counts with a rounded-up success
 * percentage. It picks the save URL by whether the test id is karisikTest and starts
 * SubmitScoreTask when online; it also loads an interstitial ad and wires the share and return
 * buttons. fetchJson is a static helper that posts or gets and parses the reply into a JSONObject.
 * captureView, saveScreenshot and shareFile turn the window into a JPEG file and offer it to other
 * apps, while onStart and onStop report the view to App Indexing through apiClient.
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.zenrerex.feedback.FeedbackHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class TestBittiActivity extends Activity {
    /**
     * Filled from the intent extras in onCreate; testId must be non-null when back is pressed.
     */
    String userName, lessonId, lessonName, topicId, topicName, testId, testName;
    TextView testTitleView;
    Button correctCountButton, wrongCountButton, successPercentButton, correctSButton, wrongSButton, successButton,
            shareButton, returnButton;
    int correctCount = 0, wrongCount = 0, percent, successCode = 0;
    /**
     * Static fields are shared by every instance, and each fetchJson call overwrites all three.
     */
    static InputStream responseStream = null;
    static JSONObject jsonResult = null;
    static String responseText = "";
    /**
     * Default save address; onCreate replaces it per test, and because it is static the last
     * choice also stays for later instances.
     */
    static String saveScoreUrl = "http://quiz.example/yonetim/pages/uygulama/skorKaydet.php";
    ProgressDialog progressDialog;

    // Screenshot variables
    static final String screenshotsDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Screenshots";

    // Ads variables
    InterstitialAd interstitialAd;
    AdRequest adRequest;
    AdView topBannerAd, bottomBannerAd;

    private GoogleApiClient apiClient;

    @Override
    public void onBackPressed() {
        // karisikTest returns to MainActivity with only the user name; any other test id returns
        // to TestlerActivity for the same lesson and topic.
        if (testId.equals("karisikTest")){
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("KullaniciAdi", userName);
            startActivity(intent);
            // finish drops this result screen, so back from the next screen does not come here
            // again.
            finish();
        } else {
            Intent intent = new Intent(getApplicationContext(), TestlerActivity.class);
            intent.putExtra("KullaniciAdi", userName);
            intent.putExtra("DersID", lessonId);
            intent.putExtra("DersAdi", lessonName);
            intent.putExtra("KonuID", topicId);
            intent.putExtra("KonuAdi", topicName);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_bitti);

        // Initialize Ads
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");

        // getExtras must be non-null, so this screen has to be started with its extras.
        userName = getIntent().getExtras().getString("KullaniciAdi");
        lessonId = getIntent().getExtras().getString("DersID");
        lessonName = getIntent().getExtras().getString("DersAdi");
        topicId = getIntent().getExtras().getString("KonuID");
        topicName = getIntent().getExtras().getString("KonuAdi");
        testId = getIntent().getExtras().getString("TestID");
        testName = getIntent().getExtras().getString("TestAdi");
        // getInt yields 0 when a count is missing, which the percentage below handles.
        correctCount = getIntent().getExtras().getInt("DogruSayisi");
        wrongCount = getIntent().getExtras().getInt("YanlisSayisi");

        testTitleView = (TextView) findViewById(R.id.lblTestAdi);
        correctCountButton = (Button) findViewById(R.id.btnDogruSayisi);
        wrongCountButton = (Button) findViewById(R.id.btnYanlisSayisi);
        successPercentButton = (Button) findViewById(R.id.btnBasariYuzdesi);
        correctSButton = (Button) findViewById(R.id.btnDogruS);
        wrongSButton = (Button) findViewById(R.id.btnYanlisS);
        successButton = (Button) findViewById(R.id.btnBasari);
        shareButton = (Button) findViewById(R.id.btnSkorPaylas);
        returnButton = (Button) findViewById(R.id.btnTestlereDon);

        testTitleView.setText(testName);
        correctSButton.setText(String.valueOf(correctCount));
        wrongSButton.setText(String.valueOf(wrongCount));

        Log.i("Doğru :", String.valueOf(correctCount));
        Log.i("Yanlış :", String.valueOf(wrongCount));

        // With no answers the percentage is 0 to avoid dividing by zero; otherwise it rounds up,
        // e.g. 7 right and 2 wrong gives 700 / 9 = 77.8, shown as "%78".
        percent = correctCount + wrongCount == 0 ? 0
                : (int) Math.ceil(correctCount * 100.0 / (correctCount + wrongCount));
        successButton.setText("%" + String.valueOf(percent));

        FeedbackHelper feedbackHelper = FeedbackHelper.getInstance();
        // Offline, the score is not sent and only the dialog is shown; the ad and the buttons
        // below are still set up.
        if (!feedbackHelper.isNetworkAvailable(this)) {
            feedbackHelper.showNoConnectionDialog(this, findViewById(R.id.lnrLytTestBitti));
        } else {
            // saveScoreUrl is set before the task starts because SubmitScoreTask runs after this
            // point.
            if (testId.equals("karisikTest")){
                saveScoreUrl = "http://quiz.example/yonetim/pages/uygulama/karisikSkorKaydet.php";
            } else {
                saveScoreUrl = "http://quiz.example/yonetim/pages/uygulama/skorKaydet.php";
            }
            Log.i("Kaydetme Linki", saveScoreUrl);
            new SubmitScoreTask(this).execute();
        }

        // Initialize interstitial ad object
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/ZZZZZZZZZZ");
        // Set interstitial ad listener
        interstitialAd.setAdListener(new TestBittiAdListener(this));
        // Load ad into ad object
        interstitialAd.loadAd(new AdRequest.Builder().build());

        shareButton.setOnClickListener(new TestBittiScreenshotClickListener(this));
        returnButton.setOnClickListener(new TestBittiFinishClickListener(this));

        // Built here and connected in onStart; each start report there is paired with an end
        // report in onStop.
        apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    public void onStart() {
        super.onStart();
        // App Indexing: report that this screen is being viewed
        apiClient.connect();
        Action action = Action.newAction(
                Action.TYPE_VIEW,
                "TestBitti Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.example.app/http/host/path")
        );
        // The Action here must match the one passed to end in onStop so the view report is closed.
        AppIndex.AppIndexApi.start(apiClient, action);
    }

    @Override
    public void onStop() {
        super.onStop();

        // App Indexing: report that viewing this screen has ended
        Action action = Action.newAction(
                Action.TYPE_VIEW,
                "TestBitti Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.example.app/http/host/path")
        );
        AppIndex.AppIndexApi.end(apiClient, action);
        // Disconnect comes after end so the end report is issued while the client is still
        // connected.
        apiClient.disconnect();
    }

    // Region Score Saving

    public static JSONObject fetchJson(String address, String method, List params) {

        // A failed request or an unreadable reply leaves an empty object, not an earlier reply.
        responseStream = null;
        responseText = "";
        jsonResult = new JSONObject();
        // POST sends params as a UTF-8 form body and GET appends them as a UTF-8 query; any other
        // method string sends nothing.
        try {
            if (method.equalsIgnoreCase("POST")) {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(address);
                httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                responseStream = httpEntity.getContent();
            } else if (method.equalsIgnoreCase("GET")) {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                String paramString = URLEncodedUtils.format(params, "utf-8");
                // For params a=1 and b=2 the address becomes address?a=1&b=2.
                address += "?" + paramString;
                HttpGet httpGet = new HttpGet(address);

                HttpResponse httpResponse = httpClient.execute(httpGet);
                HttpEntity httpEntity = httpResponse.getEntity();
                responseStream = httpEntity.getContent();
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // The reader buffer is only 8 characters, so the reply is read in small chunks but
            // still in full.
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "utf-8"), 8);
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // readLine strips line ends, so each line gets "\n" back; JSON treats it as
                // whitespace.
                stringBuilder.append(line + "\n");
            }
            responseStream.close();
            responseText = stringBuilder.toString();
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }

        try {
            // The whole reply must be one JSON object; a JSON array or plain text is logged and
            // the empty object is returned.
            jsonResult = new JSONObject(responseText);

        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        }

        // The returned object is the same one held in the static jsonResult.
        return jsonResult;
    }

    // Endregion Score Saving

    // Region ScoreScreenshot Capturing

    public void saveScreenshot(Bitmap bitmap, String fileName) {
        // Creates the Screenshots directory under external storage if needed and writes the bitmap
        // there as a JPEG at quality 85. A file with the same name is overwritten. Any failure is
        // printed and nothing is shared.
        File directory = new File(screenshotsDir);
        if (!directory.exists()) {
            directory.mkdirs();
        }

        File imageFile = new File(screenshotsDir, fileName);
        FileOutputStream fileOutPutStream;
        try {
            fileOutPutStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fileOutPutStream);
            fileOutPutStream.flush();
            fileOutPutStream.close();

            // Sharing starts only after the stream is flushed and closed, so the receiving app
            // sees the whole file.
            shareFile(imageFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void shareFile(File imageFile) {
        // imageFile is the screenshot that was just saved.
        Uri screenshotUri = Uri.fromFile(imageFile);

        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "DgsGO");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        try {
            // The chooser lets the user pick a target app; if no app can take the intent, a short
            // toast is shown instead.
            startActivity(Intent.createChooser(sharingIntent, "Skorunu Paylaş!"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(TestBittiActivity.this, "Uygulama desteklenmiyor.", Toast.LENGTH_SHORT).show();
        }
    }

    public static Bitmap captureView(View view)
    {
        Bitmap bitmap;
        // Captures the root view, so the whole window appears in the image, not only the given
        // view.
        View rootView = view.getRootView();
        // The drawing cache is read only while enabled, so the bitmap is created between enabling
        // and disabling it.
        rootView.setDrawingCacheEnabled(true);
        bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
        rootView.setDrawingCacheEnabled(false);
        return bitmap;
    }
    // Endregion ScoreScreenshot Capturing
}
