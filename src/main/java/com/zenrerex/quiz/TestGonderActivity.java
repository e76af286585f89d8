/*
 * Lets a user write questions for a chosen lesson and topic and send them as a test. onCreate
 * reads the user name, binds the views and creates four parallel lists for questions, correct
 * answers, other answers and explanations. It starts LoadSubjectsTask when online, and the spinner
 * listeners and the add button drive the rest through this activity's fields.
 * validateAndAddQuestion checks one question and stores it at index soruNo - 1. Back opens a
 * confirmation dialog whose two buttons get FinishDialogClickListener and
 * DismissDialogClickListener.
 */
package com.zenrerex.quiz;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenrerex.feedback.FeedbackHelper;

import lib.common.data.store.DataBuffer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestGonderActivity extends Activity {
    Spinner dersSpinner, konuSpinner;
    Button addQuestionButton;
    TextView soruInput, dogruCevapInput, digerCevapInput, soruDetayView, explanationInput;
    ProgressDialog progressDialog;
    /**
     * Parallel lists: index i holds question i's text, correct answer, other answer and
     * explanation.
     */
    ArrayList sorular, dogruCevaplar, digerCevaplar, aciklamalar;
    /**
     * Only dersAdlari is created here; the other lists stay null until code elsewhere assigns
     * them.
     */
    ArrayList dersIds, dersAdlari = new ArrayList(), dersYuzdeleri, konuIds, konuAdlari, konuKilitleri, konuEklenmeTarihleri, konuYuzdeleri, simgeLinkleri;
    /**
     * Static, so the name arrays are shared by every instance of this screen.
     */
    static String[] dersNames = new String[]{};
    static String[] konuNames = new String[]{};
    /**
     * Shared by every call of fetchJson; each call resets and then overwrites them.
     */
    static InputStream responseStream = null;
    static JSONObject jsonResult = null;
    static String responseText = "";
    static String dersleriGetirUrl = "http://quiz.example/yonetim/pages/uygulama/dersleriGetir.php";
    static String konulariGetirUrl = "http://quiz.example/yonetim/pages/uygulama/konulariGetir.php";
    static String testGonderUrl = "http://quiz.example/yonetim/pages/uygulama/testGonder.php";
    int successCode = 0;
    DataBuffer store = new DataBuffer();
    JSONArray dersArray = null;
    JSONArray konuArray = null;
    /**
     * soruNo starts at 1 and validateAndAddQuestion stores at soruNo - 1, but that method does not
     * change it.
     */
    int selectedDersIndex = 0, selectedKonuIndex = 0, soruNo = 1, savedCount = 0, pageIndex = 0;
    String userName, selectedCourseId;

    /**
     * Builds a UTF-8 form body for POST or a UTF-8 query for GET, reads the reply and parses it as
     * one JSON object. The static fields hold only the last call's state, so calls from different
     * tasks overwrite each other's values.
     */
    public static JSONObject fetchJson(String address, String method, List params) {

        // A failed request or an unreadable reply leaves an empty object, not an earlier reply.
        responseStream = null;
        responseText = "";
        jsonResult = new JSONObject();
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
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "utf-8"), 8);
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line + "\n");
            }
            responseStream.close();
            responseText = stringBuilder.toString();
            // Logs the whole reply text at info level.
            Log.i("Gelen SLIDER : ", responseText);
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }

        try {
            jsonResult = new JSONObject(responseText);

        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        }

        return jsonResult;
    }

    /**
     * Checks the fields in order and stops at the first problem, marking that field with setError
     * and returning false. The explanation is the only field that may be empty. On success it
     * stores all four trimmed values at index soruNo - 1 and clears the inputs.
     */
    boolean validateAndAddQuestion() {
        // Text is trimmed first, so input of only spaces counts as empty.
        if (TextUtils.isEmpty(soruInput.getText().toString().trim())) {
            soruInput.setError("Soru Girmediniz!");
            return false;
        } else if (soruInput.getText().toString().trim().length() > 500) {
            soruInput.setError("500 karakterden fazla giremezsiniz.");
            return false;
        } else if (TextUtils.isEmpty(dogruCevapInput.getText().toString().trim())) {
            dogruCevapInput.setError("Doğru Cevap Girmediniz!");
            return false;
        } else if (dogruCevapInput.getText().toString().trim().length() > 500) {
            dogruCevapInput.setError("100 karakterden fazla giremezsiniz.");
            return false;
        } else if (TextUtils.isEmpty(digerCevapInput.getText().toString().trim())) {
            digerCevapInput.setError("Diğer Cevap Girmediniz!");
            return false;
        } else if (digerCevapInput.getText().toString().trim().length() > 500) {
            digerCevapInput.setError("100 karakterden fazla giremezsiniz.");
            return false;
        } else if (explanationInput.getText().toString().trim().length() > 100) {
            explanationInput.setError("100 karakterden fazla giremezsiniz.");
            return false;
        } else {
            // add at an index needs index ≤ size; with soruNo 1 the first question goes to index
            // 0, and an index inside the list shifts later items right.
            sorular.add(soruNo - 1, soruInput.getText().toString().trim());
            dogruCevaplar.add(soruNo - 1, dogruCevapInput.getText().toString().trim());
            digerCevaplar.add(soruNo - 1, digerCevapInput.getText().toString().trim());
            aciklamalar.add(soruNo - 1, explanationInput.getText().toString().trim());
            // Clearing the inputs after storing readies the form for the next question.
            soruInput.setText("");
            dogruCevapInput.setText("");
            digerCevapInput.setText("");
            explanationInput.setText("");
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // Inflates the message layout and uses it as the dialog's content.
        View toastLayout = getLayoutInflater().inflate(R.layout.activity_message_toast, (ViewGroup) findViewById(R.id.CustomToastLayoutRoot));
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(toastLayout);
        // A transparent window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView header = (TextView) dialog.findViewById(R.id.txtMsgBaslik);
        header.setText("KpssGo");
        TextView message = (TextView) dialog.findViewById(R.id.txtMsgMesaj);
        message.setText("Sorular silinecek, emin misiniz?");
        Button finishButton = (Button) dialog.findViewById(R.id.btnMsgTamam);
        // Both listeners get the activity and the dialog so they can act on either.
        finishButton.setOnClickListener(new FinishDialogClickListener(this, dialog));
        Button cancelButton = (Button) dialog.findViewById(R.id.btnMsgIptal);
        cancelButton.setOnClickListener(new DismissDialogClickListener(this, dialog));

        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_gonder);

        // The KullaniciAdi extra must be present; a null value would throw on toString.
        userName = getIntent().getExtras().getString("KullaniciAdi").toString();

        dersSpinner = (Spinner) findViewById(R.id.spinDersler);
        konuSpinner = (Spinner) findViewById(R.id.spinKonular);
        addQuestionButton = (Button) findViewById(R.id.btnSoruEkleIleri);
        soruInput = (TextView) findViewById(R.id.txtEklenecekSoru);
        dogruCevapInput = (TextView) findViewById(R.id.txtEklenecekDogruCevap);
        digerCevapInput = (TextView) findViewById(R.id.txtEklenecekDigerCevap);
        explanationInput = (TextView) findViewById(R.id.txtEklenecekAciklama);
        soruDetayView = (TextView) findViewById(R.id.txtSoruDetay);

        sorular = new ArrayList();
        dogruCevaplar = new ArrayList();
        digerCevaplar = new ArrayList();
        aciklamalar = new ArrayList();

        FeedbackHelper feedbackHelper = FeedbackHelper.getInstance();
        // Offline, only the dialog is shown and the subjects are not loaded, but the listeners
        // below are still attached.
        if (!feedbackHelper.isNetworkAvailable(this)) {
            feedbackHelper.showNoConnectionDialog(this, findViewById(R.id.lnrLytMain));
        } else {
            new LoadSubjectsTask(this).execute();
        }

        // Selection listeners react to spinner choices once the loaded lessons and topics fill the
        // spinners.
        dersSpinner.setOnItemSelectedListener(new SubjectSelectListener(this));
        konuSpinner.setOnItemSelectedListener(new TopicSelectListener(this));
        addQuestionButton.setOnClickListener(new AddQuestionClickListener(this));
    }
}
