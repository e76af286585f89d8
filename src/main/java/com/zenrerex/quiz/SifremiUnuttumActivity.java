/*
 * Forgot-password screen. onCreate connects the send button to ForgotPasswordClickListener and the
 * back button to BackClickListener. Each listener receives this activity, whose package-private
 * fields, progressDialog and successCode included, it can reach.
 */
package com.zenrerex.quiz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class SifremiUnuttumActivity extends Activity {

    EditText userInfoField;
    Button sendButton;
    Button backButton;

    ProgressDialog progressDialog;
    int successCode = 0;

    static String forgotPasswordUrl = "http://server.example/yonetim/pages/uygulama/sifremiUnuttum.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sifremi_unuttum);

        userInfoField = (EditText) findViewById(R.id.txtKullaniciBilgi);
        sendButton = (Button) findViewById(R.id.btnSifreGonder);
        backButton = (Button) findViewById(R.id.btnGeri);

        sendButton.setOnClickListener(new ForgotPasswordClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
    }

    /**
     * Passes the call unchanged to MainActivity.fetchJson, giving this screen's helpers a local
     * name for the request.
     */
    public static JSONObject performRequest(String url, String method, List<NameValuePair> params) {
        return MainActivity.fetchJson(url, method, params);
    }
}
