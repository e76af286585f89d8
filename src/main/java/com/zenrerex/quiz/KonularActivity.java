/*
 * Topic list screen for one lesson. onCreate reads the user name, lesson id and lesson name from
 * the intent, binds the button and score containers and the topic icon, then starts TopicsLoadTask
 * with this activity only when the network is available, else shows the no-connection dialog.
 * fetchJson is the static request helper that turns a POST or GET reply into a JSONObject, and the
 * back key always returns to MainActivity.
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

public class KonularActivity extends Activity {

	int selectedCount=0;

	/**
	 * Shared by every fetchJson call in this class and reset at the start of each one.
	 */
	static InputStream inputStream = null;

	static JSONObject jsonResult = null;

	static String responseText = "";

	static String konularUrl = "http://server.example/yonetim/pages/uygulama/konulariGetir.php";

	LinearLayout topicButtonContainer;

	LinearLayout scoreContainer;

	ArrayList topicIds;

	/**
	 * Only the topic names list starts empty; the other topic lists and the JSON array start null.
	 */
	ArrayList topicNames = new ArrayList();

	ArrayList topicLocks;

	ArrayList topicAddedDates;

	ArrayList topicPercents;

	ArrayList topicIconUrls;

	String username;

	String lessonId;

	ProgressDialog progressDialog;

	String lessonName;

	ImageView topicIcon;

	JSONArray topics = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_konular);

		// A missing key here leaves the field null, since these values are not converted with
		// toString().
		username = getIntent().getExtras().getString("KullaniciAdi");

		lessonId = getIntent().getExtras().getString("DersID");

		lessonName = getIntent().getExtras().getString("DersAdi");
		
		topicButtonContainer = (LinearLayout) findViewById(R.id.lnrLytKonuButton);

		scoreContainer = (LinearLayout) findViewById(R.id.lnrLytKonuPuan);

		topicIcon = (ImageView) findViewById(R.id.imgKonuSimge);

		FeedbackHelper fh = FeedbackHelper.getInstance();
		if(!fh.isNetworkAvailable(this))
		{
			fh.showNoConnectionDialog(this,findViewById(R.id.lnrLytKonular));
		}
		else
		{
			new TopicsLoadTask(this).execute();
		}

	}

	/*
	 * 
	 * Veri tabanindan verilerinizi almak icin ya da kaydetmek icin ya get ya da
	 * post metoduyla veriyi gonderip ya da alacagiz
	 */
	public static JSONObject fetchJson(String url, String type,
			List dataparams) {

		// A failed request or an unreadable reply leaves an empty object, not an earlier reply.
		inputStream = null;
		responseText = "";
		jsonResult = new JSONObject();
		try {
			// Matched without case; a type other than POST or GET sends nothing and ends with the
			// empty result.
			if (type.equalsIgnoreCase("POST")) {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(url);
				// No charset is passed here, so the entity's default applies, while the GET query
				// below is encoded as UTF-8.
				httpPost.setEntity(new UrlEncodedFormEntity(dataparams));
				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity entity = httpResponse.getEntity();
				inputStream = entity.getContent();
			} else if (type.equalsIgnoreCase("GET")) {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				String url_ = url + "?"
						+ URLEncodedUtils.format(dataparams, "utf-8");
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
			// When the request failed the stream is null, this throws, and the catch keeps
			// responseText empty.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream, "utf-8"), 8);
			StringBuilder stringBuilder = new StringBuilder();

			String line = null;
			while ((line = reader.readLine()) != null) {
				stringBuilder.append(line + "\n");
			}
			inputStream.close();
			responseText = stringBuilder.toString();
			// The whole reply, with newlines added back, is logged at info level before parsing.
			Log.i("Gelen KONULAR : ", responseText);
		} catch (Exception e) {
			Log.e("Buffer Error", "Error converting result " + e.toString());

		}

		try {
			// An empty or non-JSON reply throws, and the fresh empty object from the start is
			// returned.
			jsonResult = new JSONObject(responseText);
		} catch (JSONException e) {
			Log.e("JSON Parser", "Error parsing data " + e.toString());
		}

		return jsonResult;
	}

	/**
	 * Back always starts MainActivity with the user name under the same key this screen read it
	 * from, and finish() removes this screen so it is not left under the new one.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(getApplicationContext(),
				MainActivity.class);
		intent.putExtra("KullaniciAdi", username);
		startActivity(intent);
		finish();
	}

}
