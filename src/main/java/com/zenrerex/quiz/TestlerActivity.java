/*
 * Lists the tests of one topic. onCreate reads the user, lesson and topic from the extras and
 * finds the containers for test buttons and scores and the test icon. It starts LoadTestsTask when
 * the network is up. fetchJson is the static helper that sends a POST or GET and parses the reply
 * into a JSONObject. Back returns to KonularActivity for the same lesson.
 */
package com.zenrerex.quiz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

public class TestlerActivity extends Activity {
    /**
     * Parallel per-test lists, where index i describes test i; only testNames is created here.
     */
    ArrayList testIds, testNames = new ArrayList(), testLocks, testAddedDates, testOrders, testPercents, testIconUrls;
    int pendingCount = 0;
    String userName, courseId, lessonName, topicId, topicName;
    /**
     * Static, so every instance and every fetchJson call share these fields and each call
     * overwrites them.
     */
    static InputStream responseStream = null;
    static JSONObject jsonResult = null;
    JSONArray testArray = null;
    static String responseText = "";
    static String testleriGetirUrl = "http://quiz.example/yonetim/pages/uygulama/testleriGetir.php";
    DataBuffer store = new DataBuffer();
    ProgressDialog progressDialog;
    LinearLayout buttonContainer, scoreContainer;
    ImageView testIcon;

    /**
     * Sends params as a form body for POST or a UTF-8 query for GET, reads the reply line by line
     * and parses it as one JSON object.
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
                // Without a charset argument the form body uses the entity's default encoding, not
                // the UTF-8 used for the GET query.
                httpPost.setEntity(new UrlEncodedFormEntity(params));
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
            // A null stream makes this step throw; the catch logs it and responseText stays empty.
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "utf-8"), 8);
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line + "\n");
            }
            responseStream.close();
            responseText = stringBuilder.toString();
            // Logs the whole reply text at info level.
            Log.i("Gelen TESTLER : ", responseText);
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }

        try {
            // A reply that is not one JSON object is logged and the empty object is returned.
            jsonResult = new JSONObject(responseText);

        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        }

        return jsonResult;
    }

    @Override
    public void onBackPressed() {
        // Goes up one level, passing the user and lesson but not the topic.
        Intent intent = new Intent(getApplicationContext(), KonularActivity.class);
        intent.putExtra("KullaniciAdi", userName);
        intent.putExtra("DersID", courseId);
        intent.putExtra("DersAdi", lessonName);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testler);

        // getExtras must be non-null, so this screen has to be started with these extras.
        userName = getIntent().getExtras().getString("KullaniciAdi");
        courseId = getIntent().getExtras().getString("DersID");
        lessonName = getIntent().getExtras().getString("DersAdi");
        topicId = getIntent().getExtras().getString("KonuID");
        topicName = getIntent().getExtras().getString("KonuAdi");

        buttonContainer = (LinearLayout) findViewById(R.id.lnrLytTestButton);
        scoreContainer = (LinearLayout) findViewById(R.id.lnrLytTestPuan);
        testIcon = (ImageView) findViewById(R.id.imgTestSimge);

        FeedbackHelper feedbackHelper = FeedbackHelper.getInstance();
        // Offline, only the dialog is shown and the tests are not loaded.
        if (!feedbackHelper.isNetworkAvailable(this)) {
            feedbackHelper.showNoConnectionDialog(this, findViewById(R.id.lnrLytTestler));
        } else {
            new LoadTestsTask(this).execute();
        }
    }
}
