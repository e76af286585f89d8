/*
 * Shows a ranking screen of the user's Facebook friends, or a one-button message dialog when the
 * Facebook login, the user's id or the friend list is marked "0". onCreate copies the user name,
 * login flag, Facebook id and friend data from the fragment arguments. onCreateView uses them to
 * pick between the dialogs and starting FaceStatsLoadTask, and wires the buttons and list rows to
 * listener classes that get this fragment. The static requestJson sends a form POST or a
 * query-string GET and parses the reply into a JSONObject. captureView, saveBitmap and shareFile
 * form a screenshot path: capture the window, write it as a JPEG under the Screenshots folder,
 * then offer it through a send chooser.
 */
package com.zenrerex.fragments;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrerex.adapter.LeaderboardAdapter;
import com.zenrerex.quiz.R;

import lib.common.data.store.DataBuffer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Facebook sıralaması Fragment'ı
public class FaceSiralamaFragment extends Fragment {

	ProgressDialog progressDialog;
	DataBuffer parser = new DataBuffer();
	JSONArray items = null;
	/**
	 * These static fields hold the stream, raw text and parsed object of the latest requestJson
	 * call, and every instance of the class shares them.
	 */
	static InputStream inputStream = null;
	static String statsUrl = "http://api.example/yonetim/pages/uygulama/faceIstatistikGetir.php";
	static String response = "";
	static JSONObject jsonResult = null;
	/**
	 * The login flag and the Facebook id come from the arguments, and the value "0" in either
	 * means no usable Facebook login.
	 */
	String faceLogin;
	String faceId;
	String userName;
	ArrayList<String> nameList;
	ArrayList<String> rankList;
	ArrayList<String> pointsList;
	ArrayList<String> statusList;
	ArrayList<String> userNameList;
	ArrayList<String> idList;
	ArrayList<String> photoList;
	/**
	 * The friend ids and names arrive in the arguments as serialized ArrayLists.
	 */
	ArrayList<String> faceFriendIds;
	ArrayList<String> faceFriendNames;
	LeaderboardAdapter adapter;
	/**
	 * Defaults to an empty string, which is not "0", so this field alone does not trigger a dialog
	 * when the arguments lack it.
	 */
	String faceFriendIdList = "";
	ListView listView;
	Button backButton;
	Button shareButton;
	Button infoButton;
	Context context;
	View rootView;
	int counter = 0;

	/**
	 * Computed once, when the class loads, from the external storage root, for example
	 * "/storage/emulated/0" plus "/Screenshots".
	 */
	static final String screenshotDir = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/Screenshots";

	/**
	 * Captures the whole window, because it draws the root of the given view rather than the view
	 * itself.
	 */
	public static Bitmap captureView(View view) {
		Bitmap bmp;
		View v = view.getRootView();
		v.setDrawingCacheEnabled(true);
		// Copying the drawing cache into a new bitmap keeps the image valid after the cache is
		// switched off on the next line.
		bmp = Bitmap.createBitmap(v.getDrawingCache());
		v.setDrawingCacheEnabled(false);
		return bmp;
	}

	public static JSONObject requestJson(String url, String method,
			List<NameValuePair> params) {
		// A failed request or an unreadable reply leaves an empty object, not an earlier reply.
		inputStream = null;
		response = "";
		jsonResult = new JSONObject();
		try {
			// The method name is matched ignoring case, and any value other than POST or GET
			// leaves inputStream null, so reading fails below and the call returns the empty
			// object.
			if (method.equalsIgnoreCase("POST")) {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(url);
				httpPost.setEntity(new UrlEncodedFormEntity(params));
				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				inputStream = httpEntity.getContent();
			} else if (method.equalsIgnoreCase("GET")) {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				// The pairs are form-encoded as UTF-8 and added after "?", so [a=1, b="x y"] turns
				// the url into url?a=1&b=x+y.
				String paramString = URLEncodedUtils
						.format(params, "utf-8");
				url += "?" + paramString;
				HttpGet httpGet = new HttpGet(url);
				HttpResponse httpResponse = httpClient.execute(httpGet);
				HttpEntity httpEntity = httpResponse.getEntity();
				inputStream = httpEntity.getContent();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			// Each line gets "\n" appended, so the text keeps its line breaks, which the JSON
			// parser treats as whitespace.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream, "utf-8"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			inputStream.close();
			response = sb.toString();
			Log.i("Gelen ISTATISTIK : ", response);
		} catch (Exception e) {
			Log.e("Buffer Error", "Error converting result " + e.toString());
		}
		try {
			// The parsed object replaces the empty one only when the whole text is a valid JSON
			// object.
			jsonResult = new JSONObject(response);
		} catch (JSONException e) {
			Log.e("JSON Parser", "Error parsing data " + e.toString());
		}
		return jsonResult;
	}

	// Yazma izinlerini alma - START
	protected void requestStoragePermission() {
		// Request code 112 comes back with the user's answer in the activity's permission-result
		// callback.
		ActivityCompat.requestPermissions(getActivity(),
				new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 112);

	}

	// Yazma izinlerini alma - END

	public void saveBitmap(Bitmap bitmap, String filename) {
		// Creates the Screenshots folder tree if it is missing; if that fails, opening the file
		// throws, the catch below handles it, and nothing is shared.
		File file = new File(screenshotDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		file = new File(screenshotDir, filename);
		try {
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			// Writes JPEG at quality 85 out of 100.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
			// Sharing starts only after the file has been written and closed, so any exception
			// before this point skips it.
			shareFile(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void shareFile(File file) {
		// The send intent carries the image as a file URI, with a subject and the store link as
		// text.
		Uri imageUri = Uri.fromFile(file);
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "KPSS GO");
		shareIntent.putExtra(
				Intent.EXTRA_TEXT,
				"https://play.google.com/store/apps/details?id=com.zenrerex.dgsgo&hl=tr");
		shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		try {
			// The chooser lists every app that can handle the send, and a toast appears when none
			// can.
			startActivity(Intent.createChooser(shareIntent,
					"Ekran Görüntüsü Paylaş!"));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(context, "Uygulama desteklenmiyor.", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Without arguments every field keeps its default, and faceId and faceLogin stay null.
		if (getArguments() != null) {
			userName = getArguments().getString("kullaniciAdi");
			faceLogin = getArguments().getString("faceGiris");
			faceId = getArguments().getString("faceID");
			faceFriendIds = (ArrayList<String>) getArguments().getSerializable(
					"faceArkadasID");
			faceFriendNames = (ArrayList<String>) getArguments()
					.getSerializable("faceArkadasAdi");
			// This reads the friend-id list string from the arguments and calls toString on it, so
			// the key must be present whenever arguments are given.
			faceFriendIdList = getArguments().getString("faceArkadasIdListesi")
					.toString();
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_genel_siralama, container,
				false);
		// Dialogs and the toast in shareFile use the context taken from the inflated view.
		context = rootView.getContext();
		listView = (ListView) rootView.findViewById(R.id.listGenel);
		backButton = (Button) rootView.findViewById(R.id.btnGeri);
		shareButton = (Button) rootView.findViewById(R.id.btnPaylas);
		infoButton = (Button) rootView.findViewById(R.id.btnInfo);
		backButton.setOnClickListener(new FaceBackClickListener(this));
		shareButton.setOnClickListener(new FaceShareClickListener(this));
		infoButton.setOnClickListener(new FaceInfoClickListener(this));
		listView.setOnItemClickListener(new FaceItemClickListener(this));
		// The friend-list check runs first. With id "123", login "1" and list "0", the no-friends
		// message appears, and with id "0" and list "0" it still does. Only a "0" id or login with
		// a non-"0" list asks the user to log in with Facebook.
		if (faceId.equals("0") || faceLogin.equals("0")
				|| faceFriendIdList.equals("0")) {
			if (faceFriendIdList.equals("0")) {
				LayoutInflater inflater1 = getActivity().getLayoutInflater();
				View layout = inflater1.inflate(
						R.layout.activity_message_toast,
						(ViewGroup) getActivity().findViewById(
								R.id.CustomToastLayoutRoot));
				final Dialog dialog = new Dialog(context);
				dialog.setContentView(layout);
				// A transparent window background lets only the inflated layout's own shape show.
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));
				TextView dialogBaslik = (TextView) dialog
						.findViewById(R.id.txtMsgBaslik);
				dialogBaslik.setText("KpssGo");
				TextView dialogMesaj = (TextView) dialog
						.findViewById(R.id.txtMsgMesaj);
				dialogMesaj
						.setText("Şuan KpssGo'yu kullanan arkadaşınız bulunmamaktadır.");
				Button btnTamam = (Button) dialog
						.findViewById(R.id.btnMsgTamam);
				btnTamam.setOnClickListener(new FaceNoFriendsClickListener(this,
						dialog));
				Button btnIptal = (Button) dialog.findViewById(R.id.btnMsgIptal);
				// With Cancel hidden, OK is the only way out, and it is handled by
				// FaceNoFriendsClickListener with this dialog.
				btnIptal.setVisibility(View.INVISIBLE);
				dialog.show();
			} else {
				LayoutInflater inflater1 = getActivity().getLayoutInflater();
				View layout = inflater1.inflate(
						R.layout.activity_message_toast,
						(ViewGroup) getActivity().findViewById(
								R.id.CustomToastLayoutRoot));
				final Dialog dialog = new Dialog(context);
				dialog.setContentView(layout);
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));
				TextView dialogBaslik = (TextView) dialog
						.findViewById(R.id.txtMsgBaslik);
				dialogBaslik.setText("KpssGo");
				TextView dialogMesaj = (TextView) dialog
						.findViewById(R.id.txtMsgMesaj);
				dialogMesaj
						.setText("Facebook arkadaşlarınızın puanını görmek için lütfen Facebook ile giriş yapınız.");
				Button btnTamam = (Button) dialog
						.findViewById(R.id.btnMsgTamam);
				btnTamam.setOnClickListener(new FaceLoginPromptClickListener(
						this, dialog));
				Button btnIptal = (Button) dialog.findViewById(R.id.btnMsgIptal);
				// The login prompt has a single button too, handled by
				// FaceLoginPromptClickListener.
				btnIptal.setVisibility(View.INVISIBLE);
				dialog.show();
			}
		}

		else {
			// The stats load starts in the background, and the view is returned at once with the
			// list still empty.
			new FaceStatsLoadTask(this).execute();
		}
		return rootView;
	}
}
