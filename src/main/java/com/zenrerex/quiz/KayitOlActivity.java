/*
 * Registration screen: onCreate binds the user name, e-mail, password and repeated password fields
 * plus two buttons, and sets listeners built with this activity as their click handlers. fetchJson
 * is a static helper that sends form parameters over POST or GET and turns the reply into a
 * JSONObject, keeping the last stream, text and result in static fields.
 */
package com.zenrerex.quiz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import java.io.BufferedReader;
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

public class KayitOlActivity extends Activity {
	
	int successCode=0;

	/**
	 * These three static fields are shared by every fetchJson call in this class and are reset at
	 * the start of each one.
	 */
	static InputStream inputStream = null;	

	static JSONObject jsonResult = null;	

	static String responseText = "";	

	EditText usernameField;

	EditText emailField;

	EditText passwordField;

	EditText passwordRepeatField;

	Button registerButton;
	
	Button backButton;

	static String registerUrl = "https://server.example/yonetim/pages/uygulama/kullaniciKayit.php";
	
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kayit_ol);
		
		/*
		 * Arayuz wiget larin tanimlamalari
		 */
		backButton=(Button)findViewById(R.id.btnGeri);
		// Views must be looked up after setContentView, or findViewById returns null.
		registerButton = (Button) findViewById(R.id.btnKullaniciKayit);
		usernameField = (EditText) findViewById(R.id.txtKullaniciAdi);
		passwordField = (EditText) findViewById(R.id.txtSifre);
		passwordRepeatField = (EditText) findViewById(R.id.txtSifreTekrar);
		emailField = (EditText) findViewById(R.id.txtEposta);
		
		backButton.setOnClickListener(new BackPressedClickListener(this));
		registerButton.setOnClickListener(new KayitOlClickListener(this));
	}
	
	public static JSONObject fetchJson(String url, String type,
			List dataparams) {		
		// A failed request or an unreadable reply leaves an empty object, not an earlier reply.
		inputStream = null;
		responseText = "";
		jsonResult = new JSONObject();
		try {
			// The method name is matched without case, so "post" works; any other value sends
			// nothing, leaves the stream null and ends in the empty result.
			if (type.equalsIgnoreCase("POST")) {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(url);
				httpPost.setEntity(new UrlEncodedFormEntity(dataparams, "utf-8"));
				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity entity = httpResponse.getEntity();
				inputStream = entity.getContent();
			} else if (type.equalsIgnoreCase("GET")) {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				// GET puts the UTF-8 encoded pairs in the query string, e.g. a=1 and b=2 give
				// url?a=1&b=2.
				String url_ = url
						+ "?"
						+ URLEncodedUtils.format(dataparams,
								"utf-8");
				HttpGet httpGet = new HttpGet(url_);
				HttpResponse httpResponse = httpClient.execute(httpGet);
				HttpEntity entity = httpResponse.getEntity();
				inputStream = entity.getContent();
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			// A null stream from a failed request throws here and is caught, leaving responseText
			// empty; each line gets a newline back since readLine strips it.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream, "utf-8"), 8);
			StringBuilder stringBuilder = new StringBuilder();

			String line = null;
			while ((line = reader.readLine()) != null) {
				stringBuilder.append(line + "\n");
			}
			inputStream.close();
			responseText = stringBuilder.toString();
		} catch (Exception e) {
			Log.e("Buffer Error", "Error converting result " + e.toString());

		}

		try {
			// Empty or non-JSON text throws JSONException, so the empty object set at the start is
			// returned.
			jsonResult = new JSONObject(responseText);
		} catch (JSONException e) {
			Log.e("JSON Parser", "Error parsing data " + e.toString());
		}

		return jsonResult;
	}
	

}
