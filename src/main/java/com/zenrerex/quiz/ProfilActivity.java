/*
 * Profile screen. It shows the user name from the launching intent, starts LoadProfileTask when a
 * network is available, and lets the user pick a gallery photo and save it with a description.
 * Picking goes through loadImagefromGallery, which refuses Facebook sessions and checks the
 * storage permission on API 23 and later. onActivityResult then records the file path and fills
 * uploadParams. uploadImage either saves only the description, when the path equals the saved
 * photo URL, or shows the upload dialog and starts ImageEncodeTask. uploadProfileImage posts
 * uploadParams through an asynchronous HTTP client. fetchJson follows MainActivity's blocking JSON
 * helper.
 */
package com.zenrerex.quiz;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.zenrerex.feedback.FeedbackHelper;
import com.zenrerex.session.SessionStore;

import java.io.BufferedReader;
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

public class ProfilActivity extends Activity {

    /**
     * Scratch state written by every fetchJson call in this class, separate from MainActivity's
     * fields of the same names.
     */
    static InputStream responseStream = null;
    static JSONObject jsonResponse = null;
    static String responseText = "";
    static String profileUrl = "http://app.example/yonetim/pages/uygulama/profilFotoLinkGetir.php";
    static String coursesUrl = "http://app.example/yonetim/pages/uygulama/dersleriGetir.php";
    static String descriptionUrl = "http://app.example/yonetim/pages/uygulama/kullaniciAciklamaGuncelle.php";
    ProgressDialog loadingDialog;
    Button backButton;


    /**
     * Same flow as MainActivity.fetchJson. It blocks the caller, logs failures, and returns an
     * empty object when the request, read or parse fails.
     */
    public static JSONObject fetchJson(String url, String method, List<NameValuePair> params) {
        // A failed request or an unreadable reply leaves an empty object, not an earlier reply.
        responseStream = null;
        responseText = "";
        jsonResponse = new JSONObject();
        try {
            if (method.equalsIgnoreCase("POST")) {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                // Form values are encoded as UTF-8, the same charset the GET branch uses for its
                // query string.
                httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                responseStream = httpEntity.getContent();
            } else if (method.equalsIgnoreCase("GET")) {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                String paramString = URLEncodedUtils.format(params, "utf-8");
                url += "?" + paramString;
                HttpGet httpGet = new HttpGet(url);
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
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            responseStream.close();
            responseText = sb.toString();
            Log.i("Gelen veri:",sb.toString());
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }

        try {
            jsonResponse = new JSONObject(responseText);
        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());

        }
        return jsonResponse;
    }

    /**
     * Saved photo location. loadSavedImage treats "0" as no photo, and uploadImage compares it
     * with imagePath to decide whether a new upload is needed.
     */
    String savedPhotoUrl;
    ImageView profileImage;
    String userName;
    TextView userNameLabel;
    EditText descriptionInput;
    String description;

    int successCode = 0;
    ArrayList lessonIds;
    ArrayList lessonNames;
    ArrayList lessonIconUrls;
    ArrayList lessonPercents;
    JSONArray lessonsArray = null;
    TextView lesson1Percent;
    TextView lesson2Percent;
    ImageView lesson1Image;
    ImageView lesson2Image;
    private CallbackManager facebookCallbackManager;

    /**
     * Path of the image now shown: either the saved URL or a local file path picked from the
     * gallery. Null or empty means nothing has been chosen.
     */
    String imagePath;
    String imageFileName;
    Bitmap profileBitmap;
    /**
     * Filled by onActivityResult and posted by uploadProfileImage; one instance serves every pick
     * made during the activity's life.
     */
    com.loopj.android.http.RequestParams uploadParams = new com.loopj.android.http.RequestParams();

    // Storage Permissions
    protected void requestStoragePermission() {
        // Asks for WRITE_EXTERNAL_STORAGE with request code 112. The system prompt appears
        // asynchronously and this method returns at once.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                112);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        facebookCallbackManager = CallbackManager.Factory.create();
        setContentView(R.layout.activity_profil);
        Intent reciveIntent = getIntent();
        // Requires a "KullaniciAdi" string extra; without it this line throws and the screen does
        // not open.
        userName = reciveIntent.getExtras().getString("KullaniciAdi").toString();
        backButton = (Button) findViewById(R.id.btnProfilGeri);
        userNameLabel = (TextView) findViewById(R.id.lblProfilKullaniciAdi);
        descriptionInput = (EditText) findViewById(R.id.txtAciklama);
        lesson1Image = (ImageView) findViewById(R.id.imgDers1);
        lesson2Image = (ImageView) findViewById(R.id.imgDers2);
        lesson1Percent = (TextView) findViewById(R.id.txtDers1Yuzde);
        lesson2Percent = (TextView) findViewById(R.id.txtDers2Yuzde);

        userNameLabel.setText(userName);

        // The profile loads only when a network is available; otherwise a no-connection dialog
        // covers the profile layout.
        FeedbackHelper feedbackHelper = FeedbackHelper.getInstance();
        if(!feedbackHelper.isNetworkAvailable(this)){
            feedbackHelper.showNoConnectionDialog(this, findViewById(R.id.lnrLytProfil));
        }
        else{
            new LoadProfileTask(this).execute();
        }

        // Created whatever the network result, because uploadImage, uploadProfileImage and
        // onDestroy use it. Making it non-cancelable means Back cannot dismiss it while an upload
        // runs.
        uploadDialog = new ProgressDialog(this);
        uploadDialog.setCancelable(false);

        backButton.setOnClickListener(new ProfileBackListener(this));

    }

    /**
     * uploadImage sets description just before calling this, and no progress dialog is shown on
     * this path.
     */
    void updateDescription(){
        new SaveDescriptionTask(ProfilActivity.this).execute();

    }

    public void uploadPhoto() {
        // The three nulls fill the task's varargs parameter as three null elements.
        new ImageEncodeTask(ProfilActivity.this).execute(null, null, null);
    }

    static int galleryRequestCode = 1;
    ProgressDialog uploadDialog;
    String encodedImage;
    public void startUpload() {

        uploadProfileImage();
    }

    /**
     * Posts uploadParams to the upload endpoint without blocking, and PhotoUploadResponseHandler
     * receives the reply. The dialog message is reset here but not shown; uploadImage shows it.
     */
    public void uploadProfileImage(){

        uploadDialog.setMessage("Lütfen Bekleyiniz..");
        com.loopj.android.http.AsyncHttpClient uploader = new com.loopj.android.http.AsyncHttpClient();
        uploader.post("http://app.example/yonetim/pages/uygulama/profilFotosuYukle.php", uploadParams, new PhotoUploadResponseHandler(ProfilActivity.this));
    }

    /**
     * Dismissing an open dialog stops it from outliving its window, which Android reports as a
     * leaked window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (uploadDialog != null)
        {
            uploadDialog.dismiss();

        }
    }

    /**
     * Needs savedPhotoUrl to be set. "0" means no saved photo, so the view is left as it is.
     * Otherwise imagePath takes the URL, so uploadImage later sees an unchanged photo and saves
     * only the description.
     */
    void loadSavedImage(){
        if (!savedPhotoUrl.equals("0")) {
            imagePath=savedPhotoUrl;

            new ImageLoadTask(this, (ImageView)findViewById(R.id.imgView)).execute(savedPhotoUrl);

        }
    }

    /**
     * Reloads the session to read faceLogin. A value of "1" blocks changing the photo and shows a
     * message with only an OK button. Any other value goes on to the permission check and the
     * gallery picker.
     */
    public void loadImagefromGallery(View view) {
        SessionStore.load(this);
        if(SessionStore.faceLogin.equals("1")) {

            View layout = getLayoutInflater().inflate(R.layout.activity_message_toast, (ViewGroup) findViewById(R.id.CustomToastLayoutRoot));
            final Dialog dialog = new Dialog(ProfilActivity.this);
            dialog.setContentView(layout);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


            ((TextView) dialog.findViewById(R.id.txtMsgBaslik)).setText("DgsGO");
            ((TextView) dialog.findViewById(R.id.txtMsgMesaj)).setText("Facebook fotoğrafı değiştirilemez.");
            Button btnTamam = ((Button) dialog.findViewById(R.id.btnMsgTamam));
            btnTamam.setOnClickListener(new ProfileDialogDismissListener(ProfilActivity.this,dialog));
            ((Button)dialog.findViewById(R.id.btnMsgIptal)).setVisibility(View.INVISIBLE);
            dialog.show();
        }
        else  {
        // Runtime permission checks exist only from API 23 (M) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // With the permission granted, the picker opens at once; galleryRequestCode lets
            // onActivityResult recognise the reply.
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), galleryRequestCode);
            } else {

                // If the user has denied the permission before, an explanation dialog comes first
                // and its OK listener gets this activity and the dialog. Otherwise the system
                // prompt is requested directly.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    View layout = getLayoutInflater().inflate(R.layout.activity_message_toast, (ViewGroup) findViewById(R.id.CustomToastLayoutRoot));
                    final Dialog dialog = new Dialog(ProfilActivity.this);
                    dialog.setContentView(layout);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    ((TextView) dialog.findViewById(R.id.txtMsgBaslik)).setText("DgsGo");
                    ((TextView) dialog.findViewById(R.id.txtMsgMesaj)).setText("Ekran görüntüsünü paylaşmak için depolama alanına erişmemize izin veriyor musunuz?");
                    Button btnTamam = ((Button) dialog.findViewById(R.id.btnMsgTamam));
                    btnTamam.setOnClickListener(new PhotoPickListener(ProfilActivity.this, dialog));
                    ((Button)dialog.findViewById(R.id.btnMsgIptal)).setVisibility(View.INVISIBLE);
                    dialog.show();
                } else {
                    requestStoragePermission();
                }
            }
        } else {
            // Before API 23 the storage permission is granted at install time
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), galleryRequestCode);
        }
        }
    }

    /**
     * Checks run in order. First an image must be picked or saved. Then the trimmed description
     * may hold at most 50 characters: "  abc  " counts as 3 and passes, while 51 non-space
     * characters set an error on the field and stop here.
     */
    public void uploadImage(View v){
        if(imagePath==null || imagePath.isEmpty()){
            Toast.makeText(getApplicationContext(), "Profil fotoğrafı seçmediniz.", Toast.LENGTH_LONG).show();
            return;
        }
        if(descriptionInput.getText().toString().trim().length()>50) {
            descriptionInput.setError(getText(R.string.enFazla50Karakter));
            return;
        }

        // A path equal to the saved photo means nothing new was picked, so only the description is
        // saved.
        if(imagePath.equals(savedPhotoUrl))
        {
            description= descriptionInput.getText().toString();
            updateDescription();
        }
        else {

            uploadDialog.setMessage("Lütfen Bekleyiniz..");
            uploadDialog.show();

            // The description is stored untrimmed; trimming above was used only for the length
            // check.
            description = descriptionInput.getText().toString();
             uploadPhoto();
        }
    }


    /**
     * Every result is passed to the Facebook callback manager first, then gallery results are
     * handled. Any failure while handling a pick, such as an empty cursor or a null path, lands in
     * the catch and shows a generic message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);

        try {
            // A cancelled pick or missing data falls to the else branch and tells the user that no
            // photo was chosen.
            if (requestCode == galleryRequestCode && resultCode == RESULT_OK
                    && (null != data)) {
                Toast.makeText(this, "Profil seçildi, yükleyebilirsniz.", Toast.LENGTH_LONG).show();

                Uri selectedImage = data.getData();


                // The MediaStore DATA column gives the picked image's file system path.
                // try-with-resources closes the cursor even if reading fails.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                try (Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null)) {
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    imagePath = cursor.getString(columnIndex);
                }

                profileImage = (ImageView) findViewById(R.id.imgView);
                // decodeFile returns null for a file it cannot read, which leaves the view empty.
                profileImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));

                // Example: "/storage/emulated/0/DCIM/a.jpg" split on "/" has "a.jpg" as its last
                // piece, and that becomes the file name.
                String[] fileNameSplit = imagePath.split("/");
                imageFileName = fileNameSplit[fileNameSplit.length - 1];

                // Only the user name and file name are added here, each under its own key in the
                // shared uploadParams.
                uploadParams.put("kullaniciAdi", userName);
                uploadParams.put("filename", imageFileName);

            } else {

                Toast.makeText(this, "Profil fotoğrafı seçmediniz.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Beklenmedik bir sorun oluştu.", Toast.LENGTH_LONG).show();
        }
    }

}
