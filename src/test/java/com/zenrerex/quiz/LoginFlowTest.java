/*
 * Runs the start, login, registration, forgotten-password and Facebook-login screens in
 * Robolectric against the stub backend. Robolectric only records the Intent a click starts.
 * TestSupport.waitForStartedActivity hands that Intent back, and open builds the target from it,
 * so each test walks chained screens by hand. Each test types into fields and clicks, then checks
 * a field error, the toast a background request ends with, the next Intent, or what StubServer or
 * the local table now holds. Before every test the backend is started and earlier toasts are
 * cleared.
 */
package com.zenrerex.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrerex.database.DatabaseHelper;
import com.zenrerex.feedback.FeedbackHelper;

import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Start, login, registration, forgotten password and Facebook login against the stub backend, then the input rules. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * Compared as a literal rather than read from resources. The "ali veli" and "şifre1" rows show
     * that both a space and a Turkish letter produce it.
     */
    private static final String TURKISH = "Lütfen Türkçe karakter veya boşluk kullanmayınız.";

    @Before
    public void setUp() {
        TestSupport.startBackend();
        // Without this, a toast from an earlier test could be read as the latest one.
        ShadowToast.reset();
    }

    /**
     * Expected messages come from the app's own resources, so the tests follow any rewording.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getText(id).toString();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checking the target first makes a wrong next screen fail with both class names, instead
        // of failing later inside setup.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and its startup work has begun.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static GirisYapActivity loginScreen() {
        return Robolectric.buildActivity(GirisYapActivity.class).setup().get();
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /**
     * Returns null when the field carries no error, so assertNull and string comparison both work
     * on the result.
     */
    private static String error(Activity a, int id) {
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    /** Clicks and waits for the toast that the background request ends with. */
    private static String clickForToast(Activity a, int id) {
        // Resetting first means the wait below only ends for a toast raised by this click.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void splashWithoutSavedUserOpensLoginScreen() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Only the target class is checked; open asserts it.
        open(GirisYapActivity.class, TestSupport.waitForStartedActivity());
    }

    @Test
    public void splashWithSavedUserOpensMainScreenWithThatName() {
        // Writes the same row the successful login below is seen to save, so the splash finds a
        // stored session without logging in.
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("kullaniciAdi", "ahmet");
        row.put("faceGiris", "0");
        row.put("faceID", "0");
        db.insert("tbl_kullanicilar", null, row);
        db.close();

        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = TestSupport.waitForStartedActivity();
        assertEquals("ahmet", next.getStringExtra("KullaniciAdi"));
        MainActivity main = open(MainActivity.class, next);
        TextView label = main.findViewById(R.id.lblKullaniciAdi);
        assertEquals("ahmet", label.getText().toString());
    }

    @Test
    public void loginChecksFieldsThenRejectsWrongPasswordAndAcceptsRightOne() {
        // Each click reports the first rule that fails. Each step fixes one field and breaks the
        // next rule, so every message is reached in turn.
        GirisYapActivity a = loginScreen();
        a.findViewById(R.id.btnGiris).performClick();
        assertEquals(text(R.string.kullaniciAdiBos), error(a, R.id.txtKullaniciAdi));
        // 21 characters, which is rejected with enFazla20Karakter.
        type(a, R.id.txtKullaniciAdi, "abcdefghijklmnopqrstu");
        a.findViewById(R.id.btnGiris).performClick();
        assertEquals(text(R.string.enFazla20Karakter), error(a, R.id.txtKullaniciAdi));
        // The spaces are never removed from the field, yet the login below succeeds and the saved
        // row reads "ahmet", so the name is trimmed before it is checked and sent.
        type(a, R.id.txtKullaniciAdi, "  ahmet  ");
        a.findViewById(R.id.btnGiris).performClick();
        assertEquals(text(R.string.sifreBos), error(a, R.id.txtSifre));
        type(a, R.id.txtSifre, "abcdefghijklmnopqrstu");
        a.findViewById(R.id.btnGiris).performClick();
        assertEquals(text(R.string.enFazla20Karakter), error(a, R.id.txtSifre));

        // A wrong password ends in girisBasarisiz and leaves the screen open.
        type(a, R.id.txtSifre, "yanlis");
        assertEquals(text(R.string.girisBasarisiz), clickForToast(a, R.id.btnGiris));
        assertFalse(a.isFinishing());

        // Success shows its toast, hands name and FaceGiris "0" to MainActivity, finishes the
        // login screen and stores the session row.
        type(a, R.id.txtSifre, "ahmet123");
        assertEquals(text(R.string.girisBasarili), clickForToast(a, R.id.btnGiris));
        Intent main = TestSupport.waitForStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("ahmet", main.getStringExtra("KullaniciAdi"));
        assertEquals("0", main.getStringExtra("FaceGiris"));
        assertTrue(a.isFinishing());

        // A fresh helper reads the table, so this checks what was written to the database rather
        // than any copy held in memory.
        SQLiteDatabase db = new DatabaseHelper(a).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT kullaniciAdi, faceGiris FROM tbl_kullanicilar", null);
        assertTrue(c.moveToFirst());
        assertEquals("ahmet", c.getString(0));
        assertEquals("0", c.getString(1));
        c.close();
    }

    @Test
    public void registerChecksEachRuleThenCreatesNewNameOverHttpsAndRefusesTakenOne() {
        GirisYapActivity login = loginScreen();
        login.findViewById(R.id.btnKayitOl).performClick();
        KayitOlActivity a = open(KayitOlActivity.class, TestSupport.waitForStartedActivity());
        // Every row fills all four fields, so values from the previous row never leak in. The view
        // id is stored as a string because the table is String[], and it is parsed back before
        // use.
        String[][] cases = {
            // name, password, repeat, e-mail, field with the error, error
            {"", "", "", "", "" + R.id.txtKullaniciAdi, text(R.string.kullaniciAdiBos)},
            {"abcdefghijklmnopqrstu", "", "", "", "" + R.id.txtKullaniciAdi, text(R.string.enFazla20Karakter)},
            {"ali veli", "", "", "", "" + R.id.txtKullaniciAdi, TURKISH},
            {"cagri", "", "", "", "" + R.id.txtSifre, text(R.string.sifreBos)},
            {"cagri", "abcdefghijklmnopqrstu", "", "", "" + R.id.txtSifre, text(R.string.enFazla20Karakter)},
            {"cagri", "şifre1", "", "", "" + R.id.txtSifre, TURKISH},
            {"cagri", "sifre1", "sifre2", "", "" + R.id.txtSifreTekrar, text(R.string.sifreEslesmiyor)},
            {"cagri", "sifre1", "sifre1", "cagri@", "" + R.id.txtEposta, text(R.string.gecersizEposta)},
            {"cagri", "sifre1", "sifre1", "cagri.uzun.adres@ornek-alan.com", "" + R.id.txtEposta,
                text(R.string.enFazla30Karakter)},
        };
        for (String[] c : cases) {
            type(a, R.id.txtKullaniciAdi, c[0]);
            type(a, R.id.txtSifre, c[1]);
            type(a, R.id.txtSifreTekrar, c[2]);
            type(a, R.id.txtEposta, c[3]);
            ((EditText) a.findViewById(Integer.parseInt(c[4]))).setError(null);
            a.findViewById(R.id.btnKullaniciKayit).performClick();
            // The message names the row's inputs, so a failing case can be identified.
            assertEquals(c[0] + "/" + c[1] + "/" + c[3], c[5], error(a, Integer.parseInt(c[4])));
        }

        // The loop left "sifre1" in both password fields, so only the taken name "ahmet" can cause
        // the refusal here.
        type(a, R.id.txtEposta, "ahmet2@example.com");
        type(a, R.id.txtKullaniciAdi, "ahmet");
        assertEquals(text(R.string.kullaniciAdiKullaniliyor), clickForToast(a, R.id.btnKullaniciKayit));
        assertFalse(a.isFinishing());

        // Proving the account is absent first makes the later lookup show that this request
        // created it.
        assertNull(StubServer.user("kayitTesti"));
        type(a, R.id.txtKullaniciAdi, "kayitTesti");
        type(a, R.id.txtEposta, "kayit@example.com");
        assertEquals(text(R.string.kullaniciOlusturuldu), clickForToast(a, R.id.btnKullaniciKayit));
        assertTrue(KayitOlActivity.registerUrl.startsWith("https://"));
        // The stored password is the "sifre1" the last loop row left in the field.
        assertEquals("sifre1", StubServer.user("kayitTesti").password);
        open(GirisYapActivity.class, TestSupport.waitForStartedActivity());
        assertTrue(a.isFinishing());
    }

    @Test
    public void failedRegistrationRequestDoesNotReturnTheEarlierReply() throws Exception {
        List<NameValuePair> form = Arrays.asList(new BasicNameValuePair("kullaniciAdi", "ahmet"));
        // For this one-field form the stub answers success 2, the same form the UI treats as a
        // taken name.
        assertEquals(2, KayitOlActivity.fetchJson(KayitOlActivity.registerUrl, "POST", form).getInt("success"));
        // A second call to another address must come back without "success", so fetchJson does not
        // hand back the previous reply.
        assertFalse(KayitOlActivity.fetchJson("http://app.example:9/x.php", "POST", form).has("success"));
    }

    @Test
    public void loginWhoseReplyHasNoSuccessShowsFailureAndStays() {
        GirisYapActivity a = loginScreen();
        type(a, R.id.txtKullaniciAdi, "ahmet");
        type(a, R.id.txtSifre, "ahmet123");
        String url = GirisYapActivity.loginUrl;
        // loginUrl is static and shared, so it is restored in finally even if the assertion fails,
        // keeping later tests on the real address.
        GirisYapActivity.loginUrl = "http://app.example:9/x.php";
        try {
            assertEquals(text(R.string.girisBasarisiz), clickForToast(a, R.id.btnGiris));
        } finally {
            GirisYapActivity.loginUrl = url;
        }
        assertFalse(a.isFinishing());
    }

    @Test
    public void forgotPasswordNeedsInputRejectsUnknownAndSendsForKnownEmail() {
        GirisYapActivity login = loginScreen();
        login.findViewById(R.id.btnSifremiUnuttum).performClick();
        SifremiUnuttumActivity a = open(SifremiUnuttumActivity.class, TestSupport.waitForStartedActivity());
        a.findViewById(R.id.btnSifreGonder).performClick();
        // The empty check runs before any request and marks the field rather than showing a toast.
        assertEquals(text(R.string.kullaniciAdiBos), error(a, R.id.txtKullaniciBilgi));

        type(a, R.id.txtKullaniciBilgi, "kimseyok");
        assertEquals(text(R.string.kullaniciYok), clickForToast(a, R.id.btnSifreGonder));
        assertFalse(a.isFinishing());

        type(a, R.id.txtKullaniciBilgi, "zeynep@example.com");
        assertEquals(text(R.string.sifreGonderildi), clickForToast(a, R.id.btnSifreGonder));
        // An e-mail address was typed, but the reminder is recorded under the account name.
        assertTrue(StubServer.reminders.contains("zeynep"));
        open(GirisYapActivity.class, TestSupport.waitForStartedActivity());
        assertTrue(a.isFinishing());
    }

    @Test
    public void facebookLoginRegistersAccountAndOpensMainScreen() {
        GirisYapActivity a = loginScreen();
        // The toast text is a literal rather than a resource.
        assertEquals("Facebook ile giriş başarılı!", clickForToast(a, R.id.login_button));
        Intent main = TestSupport.waitForStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("AliYilmaz1029", main.getStringExtra("KullaniciAdi"));
        // FaceGiris "1" and FaceID mark the session as a Facebook one. The stub's record of the
        // same id shows the login also registered the account.
        assertEquals("1", main.getStringExtra("FaceGiris"));
        assertEquals("1029384756", main.getStringExtra("FaceID"));
        assertEquals("1029384756", StubServer.user("AliYilmaz1029").faceId);
        assertTrue(a.isFinishing());
    }

    @Test
    public void offlineLoginShowsNoConnectionDialogInsteadOfRequest() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as no connection to the screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        GirisYapActivity a = loginScreen();
        type(a, R.id.txtKullaniciAdi, "ahmet");
        type(a, R.id.txtSifre, "ahmet123");
        a.findViewById(R.id.btnGiris).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.txtMsgMesaj)).getText().toString().contains("bağlantı"));
        dialog.findViewById(R.id.btnMsgTamam).performClick();
        assertFalse(dialog.isShowing());
        // No progress dialog was ever made, so the request was never started.
        assertNull(a.progressDialog);
    }

    @Test
    public void turkishLettersAreFoundAndReplaced() {
        // Each letter maps in place to its plain counterpart: 12 characters in, 12 out, with both
        // "İ" and "ı" becoming "I" and "i".
        assertEquals("CcGgIiOoSsUu", GirisYapActivity.replaceTurkishChars("ÇçĞğİıÖöŞşÜü"));
        for (String s : new String[] {"ğ", "İ", "Ş", "a b"}) {
            // A space counts the same as a Turkish letter, as "a b" shows.
            assertTrue(s, FeedbackHelper.containsTurkishChars(s));
        }
        assertFalse(FeedbackHelper.containsTurkishChars("Ali_123"));
    }
}
