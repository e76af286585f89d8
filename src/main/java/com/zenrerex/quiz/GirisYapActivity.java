/*
 * Sign-in screen offering a name-and-password login and a Facebook login. onCreate wires the
 * buttons to listener classes and registers FacebookLoginCallback on the LoginButton through a
 * CallbackManager; onActivityResult must forward results to that manager for the Facebook result
 * to arrive. A successful login ends in saveUser, which stores the user in SQLite and SessionStore
 * and opens MainActivity.
 */
package com.zenrerex.quiz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.widget.LoginButton;
import com.zenrerex.database.DatabaseHelper;
import com.zenrerex.session.SessionStore;

public class GirisYapActivity extends Activity {

    EditText usernameEdit;
    EditText passwordEdit;
    Button loginButton;
    Button signUpButton;
    Button forgotPasswordButton;
    LoginButton facebookLoginButton;
    CallbackManager callbackManager;

    ProgressDialog progressDialog;
    int successCode = 0;

    // Filled by FacebookProfileCallback: the user name made from the Facebook name, the Facebook
    // id and the e-mail.
    String username;
    String faceId;
    String email;

    static String loginUrl = "http://server.example/yonetim/pages/uygulama/kullaniciGiris.php";
    static String registerUrl = "http://server.example/yonetim/pages/uygulama/faceKullaniciKayit.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialized before setContentView, since inflating the layout creates the
        // Facebook LoginButton.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        setContentView(R.layout.activity_giris_yap);

        usernameEdit = (EditText) findViewById(R.id.txtKullaniciAdi);
        passwordEdit = (EditText) findViewById(R.id.txtSifre);
        loginButton = (Button) findViewById(R.id.btnGiris);
        signUpButton = (Button) findViewById(R.id.btnKayitOl);
        forgotPasswordButton = (Button) findViewById(R.id.btnSifremiUnuttum);
        facebookLoginButton = (LoginButton) findViewById(R.id.login_button);

        loginButton.setOnClickListener(new LoginClickListener(this));
        signUpButton.setOnClickListener(new SignUpClickListener(this));
        forgotPasswordButton.setOnClickListener(new OpenForgotPasswordClickListener(this));
        // Read permissions that the Facebook button asks for when it starts a login.
        facebookLoginButton.setReadPermissions("public_profile", "email", "user_friends");
        facebookLoginButton.registerCallback(callbackManager, new FacebookLoginCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this call the Facebook login result never reaches FacebookLoginCallback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public static JSONObject sendRequest(String url, String method, List<NameValuePair> params) {
        // Delegates to MainActivity.fetchJson, so every request shares that one implementation.
        return MainActivity.fetchJson(url, method, params);
    }

    /**
     * Maps each letter of from to the letter at the same index in to, so both strings must stay
     * the same length; "Çağrı Şen" becomes "Cagri Sen".
     */
    static String replaceTurkishChars(String text) {
        String from = "çğıöşüÇĞİÖŞÜ";
        String to = "cgiosuCGIOSU";
        for (int i = 0; i < from.length(); i++) {
            text = text.replace(from.charAt(i), to.charAt(i));
        }
        return text;
    }

    // Saves the user for the next start, opens the main screen and closes this one.
    void saveUser(boolean facebook) {
        // Facebook logins take the name and id filled by the profile callback; other logins use
        // the trimmed typed name, with "0" as both flag and id.
        String name = facebook ? username : usernameEdit.getText().toString().trim();
        String faceLogin = facebook ? "1" : "0";
        String id = facebook ? faceId : "0";

        SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("kullaniciAdi", name);
        values.put("faceGiris", faceLogin);
        values.put("faceID", id);
        // insert adds a new row on every call; no earlier row is replaced.
        db.insert("tbl_kullanicilar", null, values);
        db.close();

        SessionStore.userName = name;
        SessionStore.faceLogin = faceLogin;
        SessionStore.faceId = id;
        SessionStore.saveSession(this);

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // The same three values go to MainActivity as extras under KullaniciAdi, FaceGiris and
        // FaceID.
        intent.putExtra("KullaniciAdi", name);
        intent.putExtra("FaceGiris", faceLogin);
        intent.putExtra("FaceID", id);
        startActivity(intent);
        // Finishing removes the sign-in screen from the back stack, so Back from the main screen
        // does not return here.
        finish();
    }
}
