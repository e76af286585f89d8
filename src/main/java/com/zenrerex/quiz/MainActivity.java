/*
 * Main screen shown after sign-in. It reads the user name from the launching intent and restores
 * SessionStore. When both the stored Facebook id and login flag differ from "0", it starts
 * asynchronous Graph requests for the user's friends and profile. After a network check it starts
 * MainCoursesLoadTask. Drawer entries open other screens with the user name as an extra, and the
 * sign-out entry asks for confirmation first. The static fetchJson is a blocking HTTP-and-JSON
 * helper whose stream, text and result live in static fields shared by every caller. A Timer runs
 * the slide task, and onDestroy cancels it.
 */
package com.zenrerex.quiz;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.google.firebase.FirebaseApp;
import com.zenrerex.database.DatabaseHelper;
import com.zenrerex.feedback.FeedbackHelper;
import com.zenrerex.session.SessionStore;
import com.zenrerex.slider.CirclePageIndicator;
import com.zenrerex.slider.SliderAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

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

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Bound to the looper of the thread that constructs the activity, which is normally the main
     * thread, so work posted to it runs there.
     */
    final Handler handler = new Handler();
    int slideIndex = 0;

    ViewPager pager;
    CirclePageIndicator pageIndicator;

    Timer slideTimer;
    TimerTask slideTask;
    LinearLayout buttonLayout;
    LinearLayout scoreLayout;
    LinearLayout iconLayout;
    String userName;

    ProgressDialog progressDialog;
    SliderAdapter sliderAdapter;
    /**
     * Static, so its contents are shared by all instances and outlive a single activity.
     */
    static String[] imagePaths = new String[0];

    /**
     * Scratch state written by every fetchJson call, so two calls that overlap would overwrite
     * each other's values.
     */
    static InputStream responseStream = null;
    static JSONObject jsonResponse = null;
    static String responseText = "";
    static String coursesUrl = "http://app.example/yonetim/pages/uygulama/dersleriGetir.php";
    static String sliderUrl = "http://app.example/yonetim/pages/uygulama/sliderGetir.php";
    JSONArray coursesArray = null;
    JSONArray slidesArray = null;
    TextView userNameLabel;

    ArrayList lessonIds;
    ArrayList lessonNames;
    ArrayList lessonIconUrls;
    ArrayList lessonPercents;
    ArrayList slideIds;
    ArrayList slideImagePaths;
    ArrayList slideLinks;
    String facebookName = "";

    /**
     * Sends params to url either as a form-encoded POST body or as a GET query string; method is
     * compared ignoring case. It reads the whole reply as UTF-8 text and parses it as a JSON
     * object. It blocks the calling thread, and Android refuses network access on the main thread,
     * so call it from a background task. Any other method sends nothing, which leaves the stream
     * null. Reading then fails and the empty object is returned. Network, read and parse errors
     * are logged, not thrown.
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
                httpPost.setEntity(new UrlEncodedFormEntity(params));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                responseStream = httpEntity.getContent();
            } else if (method.equalsIgnoreCase("GET")) {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                // Example: params a=1 and b="x y" turn the url into url?a=1&b=x+y. An empty list
                // still appends a bare "?".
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
            // readLine drops line endings and the loop adds "\n" after each line, so any non-empty
            // reply text ends with a newline. A null stream throws here and is caught below.
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "utf-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            // The stream is closed only after a complete read; an exception during reading skips
            // this line.
            responseStream.close();
            responseText = sb.toString();
            Log.i("Gelen SLIDER : ",responseText);
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }

        try {
            // Empty text, or text that is not a JSON object (for example a top-level array),
            // throws here and leaves the empty object set at the start.
            jsonResponse = new JSONObject(responseText);
        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());

        }
        return jsonResponse;
    }

    /**
     * Maps each drawer entry to a screen, passing the user name as the "KullaniciAdi" extra. The
     * statistics entry also forwards the Facebook login flag, the id and this activity's friend
     * name and id fields. Every entry, including ids that match nothing, ends by closing the
     * drawer and returning true, which marks the selection as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.navIstatistik) {
            Intent intent = new Intent(getApplicationContext(),IstatistikActivity2.class);
            intent.putExtra("KullaniciAdi",userName);
            intent.putExtra("FaceGiris", faceLogin);
            intent.putExtra("FaceID", faceId);
            intent.putExtra("faceArkadasAdi", faceFriendNames);
            intent.putExtra("faceArkadasID", faceFriendIds);
            intent.putExtra("faceArkadasIdListesi", faceFriendIdList);
            startActivity(intent);
        } else if (id == R.id.navProfil) {
            Intent intent = new Intent(getApplicationContext(),ProfilActivity.class);
            intent.putExtra("KullaniciAdi", userName);
            startActivity(intent);
        } else if (id == R.id.navTestGonder) {
            Intent intent = new Intent(getApplicationContext(),TestGonderActivity.class);
            intent.putExtra("KullaniciAdi", userName);
            startActivity(intent);
        } else if (id == R.id.navIletisim) {
            Intent intent = new Intent(getApplicationContext(),IletisimActivity.class);
            intent.putExtra("KullaniciAdi", userName);
            startActivity(intent);
        } else if (id == R.id.navCikisYap) {
            // Sign-out does not happen at once. A dialog built from the message layout asks for
            // confirmation, and each of its two buttons gets a listener holding this activity and
            // the dialog.
            View layout = getLayoutInflater().inflate(R.layout.activity_message_toast, (ViewGroup) findViewById(R.id.CustomToastLayoutRoot));
            final Dialog dialog = new Dialog(MainActivity.this);
            dialog.setContentView(layout);
            // A transparent window background lets only the inflated layout's own shape show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ((TextView) dialog.findViewById(R.id.txtMsgBaslik)).setText("Dgs Go");
            ((TextView) dialog.findViewById(R.id.txtMsgMesaj)).setText("Hesaptan çıkış yapılıyor, emin misiniz?");
            ((Button) dialog.findViewById(R.id.btnMsgTamam)).setOnClickListener(new DialogConfirmListener(this, dialog));
            ((Button) dialog.findViewById(R.id.btnMsgIptal)).setOnClickListener(new DialogDismissListener(this, dialog));
            dialog.show();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    SQLiteDatabase db;

    /**
     * Deletes every row of the local user table, ends the Facebook SDK login, finishes this screen
     * and opens GirisYapActivity.
     */
    void logout() { //Facebook oturumu da sonlandırılır.


        DatabaseHelper helper = new DatabaseHelper(this);
        db = helper.getWritableDatabase();
        db.execSQL("DELETE FROM tbl_kullanicilar");
        db.close();
        LoginManager.getInstance().logOut();
        // finish() only schedules destruction, so the lines below still run and can start the next
        // activity from this context.
        finish();

        Intent intent = new Intent(this, GirisYapActivity.class);
        // NEW_TASK together with CLEAR_TASK removes all existing activities of the task, so Back
        // cannot return to this screen. The two flags are distinct bits, so adding them equals
        // OR-ing them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private LoginButton loginButton;
    String faceLogin;
    ArrayList<String> faceFriendNames;
    ArrayList<String> faceFriendIds;
    private CallbackManager facebookCallbackManager;

    String faceId;
    String faceFriendIdList="";
    /**
     * Every result is passed to the Facebook callback manager so results belonging to the SDK
     * reach it. The manager is created in onCreate, before any result can arrive.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Back first closes an open drawer; only when the drawer is already shut does it leave the
     * activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialized before the callback manager and the Graph requests further down
        // use it.
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        facebookCallbackManager=CallbackManager.Factory.create();

        FirebaseApp.initializeApp(this);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        pager = (ViewPager) findViewById(R.id.pager); //Slider View
        buttonLayout = (LinearLayout) findViewById(R.id.lnrLytButton);
        scoreLayout = (LinearLayout) findViewById(R.id.lnrLytPuan);
        iconLayout = (LinearLayout) findViewById(R.id.lnrLytSimge);
        loginButton = (LoginButton) findViewById(R.id.login_button);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's menu icon to the drawer, and syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Header view 0 holds the label that shows the user name at the top of the drawer.
        View headerView = navigationView.getHeaderView(0);
        userNameLabel = (TextView) headerView.findViewById(R.id.lblKullaniciAdi);
        Intent gelenIntent = getIntent();

        // Requires a "KullaniciAdi" string extra. If the intent has no extras or lacks that key,
        // this line throws and the activity fails to start.
        userName = gelenIntent.getExtras().getString("KullaniciAdi").toString();

        // load fills SessionStore's static fields; the intent's user name is then written over
        // SessionStore.userName.
        SessionStore.load(this);
        SessionStore.userName=userName;
        try {
            faceLogin = SessionStore.faceLogin;
            faceId = SessionStore.faceId;
        }catch (Exception e){}
        Log.i("FaceID",faceId.toString());
        userNameLabel.setText(userName);

        // Both checks must pass; a "0" in either field skips both Graph requests.
        if(!faceId.equals("0") && !faceLogin.equals("0")){

            loadFacebookFriends();
            loadFacebookProfile();
        }



        try{

            // Logs a Base64 SHA digest of each signing certificate of the named package. A missing
            // package or an unavailable algorithm is ignored silently.
            android.content.pm.PackageInfo info = getPackageManager().getPackageInfo("com.zenrerex.dgsgo", android.content.pm.PackageManager.GET_SIGNATURES);
            for (android.content.pm.Signature signature : info.signatures) {
                java.security.MessageDigest md = java.security.MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());

                Log.i("##########################################################KeyHash Developer:" , android.util.Base64.encodeToString(md.digest(), android.util.Base64.DEFAULT));
                Log.i("##########################################################KeyHash Release:" , android.util.Base64.encodeToString(md.digest(), android.util.Base64.DEFAULT));
                Log.i("##########################################################KeyHash Reldsease:" , android.util.Base64.encodeToString(md.digest(), android.util.Base64.DEFAULT));

            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
        } catch (java.security.NoSuchAlgorithmException e) {
        }


         // Courses load only when a network is available. Otherwise a no-connection dialog is
         // shown over the main layout and nothing is fetched.
         FeedbackHelper feedbackHelper = FeedbackHelper.getInstance(); //İnternet bağlantısı testi
        if(!feedbackHelper.isNetworkAvailable(this)) {
            feedbackHelper.showNoConnectionDialog(this, findViewById(R.id.lnrLytMain));
        }
        else {
            new MainCoursesLoadTask(this).execute();
        }
    }



    /**
     * Asynchronous Graph GET of the user's own node with the current access token.
     * FacebookNameCallback receives the result, so this method returns before any data exists.
     */
    void loadFacebookProfile(){

        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/"+faceId,
                null,
                HttpMethod.GET,
                new FacebookNameCallback(this)
        );
        request.executeAsync();
    }

    /**
     * Same pattern as loadFacebookProfile but on the "/friends" edge, with FacebookFriendsCallback
     * receiving the reply.
     */
    void loadFacebookFriends(){

        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/"+faceId+"/friends",
                null,
                HttpMethod.GET,
                new FacebookFriendsCallback(this)
        );
        request.executeAsync();
    }



    /**
     * Cancels any running timer first, so repeated calls never leave two timers firing. The new
     * task first runs after 5000 ms and then every 4000 ms.
     */
    public void startAutoSlideShow() {
        stopAutoSlideShow(null);
        slideTimer = new Timer();
        createSlideTask();
        slideTimer.schedule(slideTask, 5000, 4000);
    }

    /**
     * A TimerTask can be scheduled only once, so each new Timer needs a freshly built task.
     */
    public void createSlideTask() {
        slideTask = new SliderTimerTask(this);
    }


    /**
     * The View parameter is unused, and callers in this class pass null. Clearing the field makes
     * a second call a no-op until the show is restarted.
     */
    public void stopAutoSlideShow(View v) {
        if (slideTimer != null) {

            slideTimer.cancel();
            slideTimer = null;
        }
    }

    /**
     * Cancelling first stops the timer thread from running tasks for an activity that is being
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        stopAutoSlideShow(null);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * No item is handled here; every click goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }



}
