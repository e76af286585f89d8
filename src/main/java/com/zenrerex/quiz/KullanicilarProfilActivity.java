/*
 * Profile screen for the user named in the intent. onCreate sets up the Facebook SDK, binds the
 * views and starts ProfileLoadTask when the network is available. Picking a gallery image stores
 * its local path in photoPath and its file name with the user name in uploadParams. uploadImage
 * then checks that a photo is chosen and the description is at most 50 characters, and either
 * starts DescriptionUpdateTask when photoPath still equals savedPhotoUrl or shows uploadDialog and
 * starts ImageUploadTask. uploadPhoto posts uploadParams and hands the reply to
 * ProfileRequestHandler.
 */
package com.zenrerex.quiz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

public class KullanicilarProfilActivity extends Activity {

	/**
	 * Shared by every fetchJson call in this class and reset at the start of each one.
	 */
	static InputStream inputStream = null;

	static JSONObject jsonResult = null;

	static String responseText = "";

	static String profilePhotoUrl = "http://server.example/yonetim/pages/uygulama/profilFotoLinkGetir.php";

	static String lessonsUrl = "http://server.example/yonetim/pages/uygulama/dersleriGetir.php";

	static String descriptionUpdateUrl="http://server.example/yonetim/pages/uygulama/kullaniciAciklamaGuncelle.php";

	Bitmap profileBitmap;

	ArrayList lessonIds;

	JSONArray lessons = null;

	ArrayList lessonNames;

	ArrayList lessonIconUrls;

	ArrayList lessonPercents;

	Button backButton;

	/**
	 * "0" means no saved photo; uploadImage compares this value with photoPath to tell a
	 * description-only change from a new photo.
	 */
	String savedPhotoUrl;

	ProgressDialog loadDialog;

	ImageView profileImage;

	ImageView lesson1Icon;

	ImageView lesson2Icon;

	TextView lesson1Percent;

	TextView lesson2Percent;

	TextView usernameLabel;

	TextView descriptionText;
	
	String description;

	ProgressDialog uploadDialog;

	String encodedImage;

	/**
	 * Filled with the user name and file name after a gallery pick and posted as it stands by
	 * uploadPhoto.
	 */
	com.loopj.android.http.RequestParams uploadParams = new com.loopj.android.http.RequestParams();

	/**
	 * Holds either the saved photo link, set in loadSavedPhoto, or the local file path of a
	 * gallery pick.
	 */
	String photoPath;

	String fileName;

	String username;

	String facebookId;

	int successCode = 0;

	private static int galleryRequestCode = 1;

	private com.facebook.CallbackManager facebookCallbacks;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialised and the callback manager created before the layout is set, so
		// onActivityResult can forward to facebookCallbacks from the first result on.
		com.facebook.FacebookSdk.sdkInitialize(this);
		com.facebook.appevents.AppEventsLogger.activateApp(this);
		facebookCallbacks = com.facebook.CallbackManager.Factory.create();
		setContentView(R.layout.activity_kullanicilar_profil);
		/**
		 * View Binding Section started...
		 */
		username = getIntent().getExtras().getString("gosterilcekKullanici")
				.toString();

		backButton = (Button) findViewById(R.id.btnProfilGeri);

		usernameLabel = (TextView) findViewById(R.id.lblProfilKullaniciAdi);

		descriptionText = (TextView) findViewById(R.id.txtAciklama);

		lesson1Icon = (ImageView) findViewById(R.id.imgDers1);

		lesson2Icon = (ImageView) findViewById(R.id.imgDers2);

		lesson1Percent = (TextView) findViewById(R.id.txtDers1Yuzde);

		lesson2Percent = (TextView) findViewById(R.id.txtDers2Yuzde);

		usernameLabel.setText(username);

		FeedbackHelper fh = FeedbackHelper.getInstance();
		if(!fh.isNetworkAvailable(this))
		{
			fh.showNoConnectionDialog(this,findViewById(R.id.lnrLytKullanicilar));
		}
		else
		{
			new ProfileLoadTask(this).execute();
		}

		/**
		 * Photo upload progress dialog
		 */
		uploadDialog = new ProgressDialog(this);
		// Not cancelable, so pressing back cannot dismiss it while an upload runs.
		uploadDialog.setCancelable(false);

		/**
		 * Events binding section
		 */

		backButton.setOnClickListener(new ProfilCloseListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a still-visible dialog from outliving its window when the activity
		// goes away.
		if (uploadDialog != null) {
			uploadDialog.dismiss();
		}
	}

	/**
	 * Type is matched without case; POST sends UTF-8 form pairs, GET appends them as a UTF-8 query
	 * string, and any other type sends nothing.
	 */
	public static JSONObject fetchJson(String url, String type,
			List dataparams) {

		// A failed request or an unreadable reply leaves an empty object, not an earlier reply.
		inputStream = null;
		responseText = "";
		jsonResult = new JSONObject();
		try {
			if (type.equalsIgnoreCase("POST")) {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(url);
				httpPost.setEntity(new UrlEncodedFormEntity(dataparams, "utf-8"));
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
		// A null stream from a failed request throws here and is caught, leaving responseText
		// empty so parsing below fails and the empty object is returned.
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream, "utf-8"), 8);
			StringBuilder stringBuilder = new StringBuilder();

			String line = null;
			while ((line = reader.readLine()) != null) {
				stringBuilder.append(line + "\n");
			}
			inputStream.close();
			responseText = stringBuilder.toString();
			Log.i("Gelen veri:", stringBuilder.toString());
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

	void loadSavedPhoto() {
		/**
		 * Saved profile picture is loaded only when a link exists ("0" means none)
		 */
		if (!savedPhotoUrl.equals("0")) {
			// load from link
			photoPath = savedPhotoUrl;
			// Setting photoPath to the link first makes uploadImage treat an unchanged photo as a
			// description-only update.
			new ProfileCourseIconLoadTask(this,(ImageView) findViewById(R.id.imgView)).execute(savedPhotoUrl);
		}
	}

	/**
	 * Builds the large picture link from facebookId; unlike loadSavedPhoto it leaves photoPath
	 * unchanged.
	 */
	void loadFacebookPhoto() {
		/**
		 * This is an facebook id so you can load facebook profile picture
		 *
		 */
		String fbLink = "https://graph.facebook.com/" + facebookId
				+ "/picture?type=large";

		new ProfileCourseIconLoadTask(this,(ImageView) findViewById(R.id.imgView)).execute(fbLink);
	}

	/**
	 * Takes a View, the form Android needs for a click handler named in layout XML; the pick comes
	 * back in onActivityResult under galleryRequestCode.
	 */
	public void loadImagefromGallery(View view) {
		/**
		 * Profile fotourafi secilebilmesi icin
		 */
		startActivityForResult(new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
				galleryRequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		facebookCallbacks.onActivityResult(requestCode, resultCode, data);

		try {
			// Any other request code, a cancelled pick or a missing intent falls to the else
			// branch and shows the toast saying no photo was chosen.
			if (requestCode == galleryRequestCode && resultCode == RESULT_OK
					&& null != data) {
				Toast.makeText(this, "Profil seçildi, yükleyebilirsniz.",
						Toast.LENGTH_LONG).show();

				Uri selectedImage = data.getData();

				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				try (Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null)) {
					// The first row's DATA column gives the file path on the device; the
					// try-with-resources block closes the cursor.
					cursor.moveToFirst();

					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					photoPath = cursor.getString(columnIndex);
				}

				profileImage = (ImageView) findViewById(R.id.imgView);
				profileImage.setImageBitmap(BitmapFactory.decodeFile(photoPath));

				// The file name is the last path segment, e.g. /sdcard/DCIM/a.jpg gives a.jpg.
				String[] fileNameSplit = photoPath.split("/");
				fileName = fileNameSplit[fileNameSplit.length - 1];

				/**
				 * if user select the photo file name and username is requried
				 * to upload
				 */
				uploadParams.put("kullaniciAdi", username);
				uploadParams.put("filename", fileName);
			} else {
				Toast.makeText(this, "Profil fotoğrafı seçmediniz.",
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Toast.makeText(this, "Beklenmedik bir sorun oluştu.",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Checks run in order: a photo must be chosen, then the trimmed description may have at most
	 * 50 characters (50 passes, 51 shows the error); the stored description is the untrimmed text.
	 */
	public void uploadImage(View view) {

		if (photoPath == null || photoPath.isEmpty()) {
			Toast.makeText(getApplicationContext(),
					"Profil fotoğrafı seçmediniz.", Toast.LENGTH_LONG).show();
		} else {

			if (descriptionText.getText().toString().trim().length() > 50) {
				descriptionText.setError(getText(R.string.enFazla50Karakter));
			} else {
				// Equal paths mean the shown photo is still the saved link, so only the
				// description is sent and no dialog is shown.
				if (photoPath.equals(savedPhotoUrl)) {
					// Sadece aciklama geldi update yapilacak
					description = descriptionText.getText().toString();
					updateDescription();
				} else {
					// Yeni resim icin upload yapacagiz
					uploadDialog.setMessage("Lütfen Bekleyiniz..");
					uploadDialog.show();
		
					description = descriptionText.getText().toString();
					uploadPhotoAndDescription();
				}
			}
		}
	}

	void updateDescription() {
		new DescriptionUpdateTask(this).execute();
	}

	public void uploadPhotoAndDescription() {
		new ImageUploadTask(this).execute(null, null, null);
	}
	
	public void startPhotoUpload()
	{
		uploadPhoto();
	}

	public void uploadPhoto() {

		uploadDialog.setMessage("Lütfen Bekleyiniz..");

		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();

		String urlApi = "http://server.example/yonetim/pages/uygulama/profilFotosuYukle.php";

		// The post carries uploadParams as filled after the gallery pick, and the response goes to
		// a ProfileRequestHandler built with this activity.
		client.post(urlApi, uploadParams, new ProfileRequestHandler(this));
	}

}
