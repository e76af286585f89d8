/*
 * Shows the nationwide ranking list and lets the user open a row's profile, read an info dialog or
 * share a screenshot. onCreate reads the user name and Facebook arguments. onCreateView inflates
 * the layout, stores its context, wires the four listeners (each holding this fragment) and starts
 * GenelRankingTask. The listeners reach back into the fields here: sharing runs captureView, then
 * saveBitmap, which writes a JPEG and hands it to shareFile. requestJson is a static helper that
 * keeps its last stream, text and result in static fields shared by every instance.
 */
package com.zenrerex.fragments;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.Toast;

import com.zenrerex.adapter.RankedListAdapter;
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
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenelSiralamaFragment extends Fragment {

    View rootView;
    ListView listView;
    Button backButton;
    Button shareButton;
    Button infoButton;
    RankedListAdapter adapter;
    String username;
    String faceLogin;
    String faceId;
    /**
     * Set from the inflated root view in onCreateView and used by the listeners for dialogs,
     * intents and toasts, so it is null before the view exists.
     */
    Context context;

    ProgressDialog progressDialog;
    DataBuffer jsonParser = new DataBuffer();
    /**
     * These three static fields are overwritten by every requestJson call, whichever instance
     * makes it.
     */
    static InputStream responseStream = null;
    static JSONObject jsonResult = null;
    /**
     * The last response text; requestJson empties it first, so a failed read parses nothing.
     */
    static String responseText = "";
    JSONArray itemsArray = null;
    static String statsUrl = "http://api.example/yonetim/pages/uygulama/istatistikGetir_v2.php";
    /**
     * GenelItemClickListener reads usernames, using the tapped row position as the index.
     */
    ArrayList ranks, netScores, correctCounts, totals, faceIds, usernames, photoLinks;
    int pageIndex = 0;

    /**
     * Computed once when the class loads: the external storage root followed by /Screenshots.
     */
    static final String screenshotDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Screenshots";

    // Renders the view's root into a bitmap through its drawing cache
    public static Bitmap captureView(View view) {
        // The whole window hierarchy is captured, not only the given view, and the bitmap is
        // created while the drawing cache is on, before it is turned off again.
        View root = view.getRootView();
        root.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(root.getDrawingCache());
        root.setDrawingCacheEnabled(false);
        return bitmap;
    }

    // Sends a POST or GET request and parses the response body as JSON
    public static JSONObject requestJson(String url, String method, List nameValuePairs) {
        // A failed request or an unreadable reply leaves an empty object, not an earlier reply.
        responseStream = null;
        responseText = "";
        jsonResult = new JSONObject();
        try {
            // The method name is compared ignoring case. Any string other than POST or GET sends
            // nothing, so no stream is opened and the read below falls into its catch.
            if (method.equalsIgnoreCase("POST")) {
                DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = defaultHttpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                responseStream = httpEntity.getContent();
            } else if (method.equalsIgnoreCase("GET")) {
                DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
                // Parameters are form-encoded into the query string; for example, a=1 and b=x y
                // give url?a=1&b=x+y.
                String getUrl = url + "?" + URLEncodedUtils.format(nameValuePairs, "utf-8");
                HttpGet httpGet = new HttpGet(getUrl);
                HttpResponse httpResponse = defaultHttpClient.execute(httpGet);
                HttpEntity httpEntity = httpResponse.getEntity();
                responseStream = httpEntity.getContent();
            }
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            unsupportedEncodingException.printStackTrace();
        } catch (ClientProtocolException clientProtocolException) {
            clientProtocolException.printStackTrace();
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
        try {
            // If the request failed or was skipped, the stream is null, this line throws, the
            // generic catch below logs it, and the text reset above is kept.
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "utf-8"), 8);
            StringBuilder stringBuilder = new StringBuilder();
            String string;
            while ((string = reader.readLine()) != null) {
                // readLine drops line endings, so each line gets a newline back, and the text ends
                // with one extra newline.
                stringBuilder.append(string + "\n");
            }
            responseStream.close();
            responseText = stringBuilder.toString();

            Log.i("Gelen ISTATISTIK : ", responseText);
        } catch (Exception exception) {
            Log.e("Buffer Error", "Error converting result " + exception.toString());
        }
        // If the body is not a JSON object, the empty jsonResult set above is returned.
        try {
            jsonResult = new JSONObject(responseText);
        } catch (JSONException jSONException) {
            Log.e("JSON Parser", "Error parsing data " + jSONException.toString());
        }
        return jsonResult;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Without arguments, the three fields stay null.
        if (getArguments() != null) {
            username = getArguments().getString("kullaniciAdi");
            faceLogin = getArguments().getString("faceGiris");
            faceId = getArguments().getString("faceID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_genel_siralama, container, false);
        context = rootView.getContext();
        listView = (ListView) rootView.findViewById(R.id.listGenel);
        backButton = (Button) rootView.findViewById(R.id.btnGeri);
        shareButton = (Button) rootView.findViewById(R.id.btnPaylas);
        infoButton = (Button) rootView.findViewById(R.id.btnInfo);

        backButton.setOnClickListener(new GenelBackClickListener(this));
        shareButton.setOnClickListener(new GenelShareClickListener(this));
        infoButton.setOnClickListener(new GenelInfoClickListener(this));
        listView.setOnItemClickListener(new GenelItemClickListener(this));

        // The task is started on every view creation, after the listeners are set.
        new GenelRankingTask(this).execute();

        return rootView;
    }

    protected void requestStoragePermission() {
        // 112 is the request code. The result is delivered to the activity, because the request is
        // made through it rather than through the fragment.
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
    }

    public void saveBitmap(Bitmap bitmap, String filename) {
        File dir = new File(screenshotDir);
        // mkdirs also creates missing parent folders; if it cannot, opening the stream below
        // throws and the catch ends the call.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File fileScreenShot = new File(screenshotDir, filename);

        try {
            // An existing file with this name is overwritten, so each share replaces the previous
            // screenshot of the same name.
            FileOutputStream fileOutputStream = new FileOutputStream(fileScreenShot);
            // JPEG at quality 85 of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // Sharing happens only after the file is written and closed; any exception before this
            // prints its trace and shares nothing.
            shareFile(fileScreenShot);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareFile(File fileScreenShot) {
        // A file-scheme URI for the saved screenshot, sent as EXTRA_STREAM together with a
        // subject, a store link as text and an image type.
        Uri screenShotUri = Uri.fromFile(fileScreenShot);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "KPSS GO");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.zenrerex.dgsgo&hl=tr");
        intent.putExtra(Intent.EXTRA_STREAM, screenShotUri);

        try {
            // Wrapped in a chooser so the user picks the target app; if none can be started, a
            // short toast is shown instead.
            startActivity(Intent.createChooser(intent, "Ekran Görüntüsü Paylaş!"));
        } catch (ActivityNotFoundException activityNotFoundException) {
            Toast.makeText(context, "Uygulama desteklenmiyor.", Toast.LENGTH_SHORT).show();
        }
    }
}
