/*
 * Runs one test. onCreate reads the test's ids and names from the intent, loads an interstitial
 * when asked to, wires every listener, and starts QuestionsFetchTask when online. Questions live
 * in parallel lists indexed by currentIndex. showQuestion displays the current entry, checkAnswer
 * scores it into correctCount or wrongCount, and advanceOrFinish moves on or hands both counts to
 * TestBittiActivity. The back button goes through confirmExit's dialog. Sharing captures a view,
 * saves it under screenshotsDir and offers it through a chooser.
 */
package com.zenrerex.quiz;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zenrerex.feedback.FeedbackHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SorularActivity extends Activity {
    String userName, lessonId, lessonName, topicId, topicName, testId, testName;
    static String questionsUrl = "http://quiz.example/yonetim/pages/uygulama/sorulariGetir.php";
    ProgressDialog progressDialog;
    JSONArray questionsArray = null;
    /**
     * Raw lists read by currentIndex. showQuestion and checkAnswer expect an entry at that index
     * in each list they read, and questionList.size() decides which question is last.
     */
    ArrayList questionIds, questionList, answer1Texts, answer2Texts, correctAnswers, explanations, questionIconUrls;
    /**
     * Only advanceOrFinish increments currentIndex. The two score counts become DogruSayisi and
     * YanlisSayisi on the result screen.
     */
    int currentIndex = 0, correctCount = 0, wrongCount = 0, answer1TapCount = 0, answer2TapCount = 0;
    /**
     * tapSlopPx holds the tap distance in pixels and is set once in onCreate. On a screen of
     * density 2.0 it is 20.
     */
    float touchStartX, touchStartY, touchEndX, touchEndY, tapSlopPx;
    TextView questionView, answer1View, answer2View, answer1Mark, answer2Mark;
    ImageView questionIcon;
    Button nextButton, hapButton, reportButton, shareButton, finishButton;
    // Blink phase of the hap button, shared by BlinkRunnable.
    static int blinkPhase = 1;
    /**
     * The Handler is created while the activity is constructed on the main thread, so it posts to
     * the main looper. blinkPhase is static, so every instance of this screen shares it.
     */
    Handler handler = new Handler();
    Runnable blinkTask = new BlinkRunnable(this);

    /**
     * Computed once when the class loads, from the external storage root. Writing there needs the
     * permission asked for in requestStoragePermission.
     */
    static final String screenshotsDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Screenshots";

    // Ads variables
    InterstitialAd interstitialAd;
    AdRequest bannerAdRequest;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sorular);

        // Every launch must carry extras, including Reklam. Without extras getExtras() is null,
        // and a missing Reklam makes the equals check below throw.
        userName = getIntent().getExtras().getString("KullaniciAdi");
        lessonId = getIntent().getExtras().getString("DersID");
        lessonName = getIntent().getExtras().getString("DersAdi");
        topicId = getIntent().getExtras().getString("KonuID");
        topicName = getIntent().getExtras().getString("KonuAdi");
        testId = getIntent().getExtras().getString("TestID");
        testName = getIntent().getExtras().getString("TestAdi");

        // A locked test is opened with Reklam "1": the interstitial ad unlocks it.
        if (getIntent().getExtras().getString("Reklam").equals("1")) {
            // interstitialAd is set only when Reklam is "1" and stays null otherwise.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/ZZZZZZZZZZ");
            interstitialAd.setAdListener(new SorularAdListener(this));
            // The ad loads asynchronously, and SorularAdListener receives its events.
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }

        questionView = (TextView) findViewById(R.id.txtSoru);
        answer1View = (TextView) findViewById(R.id.txtCevap1);
        answer2View = (TextView) findViewById(R.id.txtCevap2);
        answer1Mark = (TextView) findViewById(R.id.txtCevap1Isaret);
        answer2Mark = (TextView) findViewById(R.id.txtCevap2Isaret);
        questionIcon = (ImageView) findViewById(R.id.imgSoruSimge);
        nextButton = (Button) findViewById(R.id.btnSonraki);
        hapButton = (Button) findViewById(R.id.btnHap);
        reportButton = (Button) findViewById(R.id.btnSoruBildir);
        shareButton = (Button) findViewById(R.id.btnSoruPaylas);
        finishButton = (Button) findViewById(R.id.btnTestiBitir);

        // A touch that moves less than 10dp counts as a tap.
        tapSlopPx = 10 * getResources().getDisplayMetrics().density;

        // Answers react to taps through touch listeners and to long presses through separate
        // listeners. The question's long-click listener returns true, which consumes the press.
        answer1View.setOnTouchListener(new Answer1TouchListener(this));
        answer2View.setOnTouchListener(new Answer2TouchListener(this));
        questionView.setOnLongClickListener(new QuestionLongClickListener(this));
        answer1View.setOnLongClickListener(new Answer1LongClickListener(this));
        answer2View.setOnLongClickListener(new Answer2LongClickListener(this));
        nextButton.setOnClickListener(new ResetClickListener(this));
        hapButton.setOnClickListener(new HapDialogClickListener(this));
        reportButton.setOnClickListener(new ReportQuestionClickListener(this));
        shareButton.setOnClickListener(new ScreenshotClickListener(this));
        finishButton.setOnClickListener(new FinishButtonClickListener(this));

        FeedbackHelper feedbackHelper = FeedbackHelper.getInstance();
        // Without a connection no fetch starts, so the question lists stay null.
        if (!feedbackHelper.isNetworkAvailable(this)) {
            feedbackHelper.showNoConnectionDialog(this, findViewById(R.id.lnrLytSorular));
        } else {
            new QuestionsFetchTask(this).execute();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it opens the same confirmation dialog used for ending the
        // test.
        confirmExit();
    }

    public static JSONObject performRequest(String url, String method, List params) {
        // Passes straight through to MainActivity.fetchJson.
        return MainActivity.fetchJson(url, method, params);
    }

    // Shows the current question with its answers and icon; next and hap wait for an answer.
    void showQuestion() {
        // The lists are raw, so each entry is turned into text with toString. An index past the
        // end throws IndexOutOfBoundsException.
        questionView.setText(questionList.get(currentIndex).toString());
        answer1View.setText(answer1Texts.get(currentIndex).toString());
        answer2View.setText(answer2Texts.get(currentIndex).toString());
        answer1View.setEnabled(true);
        answer2View.setEnabled(true);
        nextButton.setEnabled(false);
        hapButton.setEnabled(false);
        // The icon loads asynchronously, so the question text appears before its image.
        new QuestionIconLoadTask(this, questionIcon).execute(questionIconUrls.get(currentIndex).toString());
    }

    // answer is "1" or "2"; marks the right answer as right and the other as wrong.
    void checkAnswer(String answer) {
        String rightAnswer = correctAnswers.get(currentIndex).toString();
        // Any answer other than the right one counts as wrong. For example, with right answer "2"
        // and answer "1", wrongCount grows by one, answer1Mark shows "Yanlış" and answer2Mark
        // shows "Doğru".
        if (answer.equals(rightAnswer)) {
            correctCount++;
        } else {
            wrongCount++;
        }
        // Both marks depend only on the right answer, not on the chosen one, so both are shown
        // whichever answer was tapped.
        answer1Mark.setText(rightAnswer.equals("1") ? "Doğru" : "Yanlış");
        answer2Mark.setText(rightAnswer.equals("2") ? "Doğru" : "Yanlış");
        answer1Mark.setVisibility(View.VISIBLE);
        answer2Mark.setVisibility(View.VISIBLE);
    }

    // Shows the next question, or after the last one opens the results screen.
    void advanceOrFinish() {
        // With 5 questions, indexes 0 to 3 advance to the next question, and at index 4 the result
        // screen opens.
        if (currentIndex < questionList.size() - 1) {
            currentIndex++;
            showQuestion();
        } else {
            Intent resultIntent = new Intent(getApplicationContext(), TestBittiActivity.class);
            resultIntent.putExtra("KullaniciAdi", userName);
            resultIntent.putExtra("DersID", lessonId);
            resultIntent.putExtra("DersAdi", lessonName);
            resultIntent.putExtra("KonuID", topicId);
            resultIntent.putExtra("KonuAdi", topicName);
            resultIntent.putExtra("TestID", testId);
            resultIntent.putExtra("TestAdi", testName);
            resultIntent.putExtra("DogruSayisi", correctCount);
            resultIntent.putExtra("YanlisSayisi", wrongCount);
            startActivity(resultIntent);
            // Finishing after startActivity removes this screen, so going back from the results
            // does not return to the test.
            finish();
        }
    }

    void confirmExit() {
        View layout = getLayoutInflater().inflate(R.layout.activity_message_toast,
                (ViewGroup) findViewById(R.id.CustomToastLayoutRoot));
        Dialog messageDialog = new Dialog(this);
        messageDialog.setContentView(layout);
        // A transparent window background lets only the inflated layout's own drawing show.
        messageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txtMsgBaslik = (TextView) messageDialog.findViewById(R.id.txtMsgBaslik);
        txtMsgBaslik.setText(getString(R.string.app_name));
        TextView txtMsgMesaj = (TextView) messageDialog.findViewById(R.id.txtMsgMesaj);
        txtMsgMesaj.setText("Testi bitirmek istiyor musunuz? Boş bıraktığınız sorular yanlış sayılacak.");
        Button msgOkButton = (Button) messageDialog.findViewById(R.id.btnMsgTamam);
        // The OK and cancel listeners both receive this dialog instance along with the activity.
        msgOkButton.setOnClickListener(new EndTestClickListener(this, messageDialog));
        Button msgCancelButton = (Button) messageDialog.findViewById(R.id.btnMsgIptal);
        msgCancelButton.setOnClickListener(new EndTestCancelClickListener(this, messageDialog));
        messageDialog.show();
    }

    // The hint page is laid out for a 360px wide screen; scale it to this screen's width.
    int computeInitialScale() {
        int width = getResources().getDisplayMetrics().widthPixels;
        // Integer arithmetic gives a percentage: a 1080 px wide screen gives 1080 * 100 / 360 =
        // 300, and a 720 px screen gives 200.
        return width * 100 / 360;
    }

    // Storage Permissions
    protected void requestStoragePermission() {
        // 112 is the request code that the permission result callback gets back.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                112);
    }

    public void saveScreenshot(Bitmap bitmap, String fileName) {
        File directory = new File(screenshotsDir);
        if (!directory.exists()) {
            // The mkdirs result is ignored. If the folder cannot be made, opening the stream below
            // throws and the catch handles it.
            directory.mkdirs();
        }

        File imageFile = new File(screenshotsDir, fileName);
        FileOutputStream fileOutPutStream;
        try {
            fileOutPutStream = new FileOutputStream(imageFile);
            // Writes JPEG at quality 85 of 100. A name that already exists replaces that file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fileOutPutStream);
            fileOutPutStream.flush();
            fileOutPutStream.close();

            // Sharing happens only after the file is written and closed. Any exception while
            // writing skips sharing and is only printed.
            shareFile(imageFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareFile(File imageFile) {
        Uri screenshotUri = Uri.fromFile(imageFile);

        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        try {
            // The chooser lets the user pick the target app. When no app can take it,
            // ActivityNotFoundException leads to a short toast instead.
            startActivity(Intent.createChooser(sharingIntent, "Soruyu Paylaş!"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(SorularActivity.this, "Uygulama desteklenmiyor.", Toast.LENGTH_SHORT).show();
        }
    }

    public static Bitmap captureView(View view) {
        // Passes straight through to TestBittiActivity.captureView.
        return TestBittiActivity.captureView(view);
    }
}
