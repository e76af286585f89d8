/*
 * Report-question screen. onCreate copies the user and question ids from the launching intent.
 * SendReportClickListener then validates the reason, and ReportQuestionTask posts everything to
 * reportUrl. That task shows progressDialog and writes successCode on this activity.
 */
package com.zenrerex.quiz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import java.util.List;

import org.json.JSONObject;

public class SoruBildirActivity extends Activity {
    String userName, lessonId, topicId, testId, questionId;
    static String reportUrl = "http://quiz.example/yonetim/pages/uygulama/soruBildir.php";
    EditText reasonField;
    Button sendButton, closeButton;
    String reasonText;
    /**
     * Stays 0 until a response carries "success". ReportQuestionTask closes the screen only when
     * the value is 1 or 2.
     */
    int successCode = 0;
    ProgressDialog progressDialog;

    // The reason may hold Turkish letters, so the UTF-8 form of TestBittiActivity sends it.
    public static JSONObject performRequest(String url, String method, List params) {
        return TestBittiActivity.fetchJson(url, method, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soru_bildir);

        // getExtras() returns null when the intent has no extras, so this screen must be started
        // with extras set. A missing key leaves its field null.
        userName = getIntent().getExtras().getString("KullaniciAdi");
        lessonId = getIntent().getExtras().getString("DersID");
        topicId = getIntent().getExtras().getString("KonuID");
        testId = getIntent().getExtras().getString("TestID");
        questionId = getIntent().getExtras().getString("SoruID");

        reasonField = (EditText) findViewById(R.id.txtBildirAciklama);
        sendButton = (Button) findViewById(R.id.btnBildirGonder);
        closeButton = (Button) findViewById(R.id.btnBildirKapat);

        sendButton.setOnClickListener(new SendReportClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));
    }
}
