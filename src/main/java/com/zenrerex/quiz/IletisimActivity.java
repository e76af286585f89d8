/*
 * Contact screen: four link buttons and a close button get their listeners first. After that,
 * LinksLoadTask is started when a network is available; otherwise the no-connection dialog is
 * shown instead.
 */
package com.zenrerex.quiz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import com.zenrerex.feedback.FeedbackHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class IletisimActivity extends Activity {

    static String socialLinksUrl = "http://app.example/yonetim/pages/uygulama/sosyalHesaplariGetir.php";

    ProgressDialog progressDialog;
    JSONArray jsonArray = null;
    ArrayList<String> linkIds;
    ArrayList<String> accountNames;
    ArrayList<String> linkUrls;

    public static JSONObject sendRequest(String url, String method, List<NameValuePair> params) {
        // Delegates to MainActivity.fetchJson, so the JSON request logic lives in one place.
        return MainActivity.fetchJson(url, method, params);
    }

    void openUrl(String url) {
        // ACTION_VIEW lets the system pick an app for the URI, such as a browser for an http link;
        // startActivity throws ActivityNotFoundException if no app can handle it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iletisim);

        ((Button) findViewById(R.id.btnLink1)).setOnClickListener(new FirstLinkClickListener(this));
        ((Button) findViewById(R.id.btnLink2)).setOnClickListener(new SecondLinkClickListener(this));
        ((Button) findViewById(R.id.btnLink3)).setOnClickListener(new ThirdLinkClickListener(this));
        ((Button) findViewById(R.id.btnLink4)).setOnClickListener(new FourthLinkClickListener(this));
        ((Button) findViewById(R.id.btnIletisimKapat)).setOnClickListener(new ContactCloseClickListener(this));

        FeedbackHelper feedbackHelper = FeedbackHelper.getInstance();
        if (!feedbackHelper.isNetworkAvailable(this)) {
            // The lnrLytIletisim view is searched for the dialog layout's root.
            feedbackHelper.showNoConnectionDialog(this, findViewById(R.id.lnrLytIletisim));
        } else {
            new LinksLoadTask(this).execute();
        }
    }
}
