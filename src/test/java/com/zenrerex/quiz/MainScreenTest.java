/*
 * Runs the main screen in Robolectric against the stub backend. Each test reaches it the way the
 * app does: openMain saves a session as the login screen would, starts the splash and builds the
 * MainActivity the splash asks for. Expected data is fetched from the backend directly, so nothing
 * is hard-coded, and drawer items are fired through the menu and return the Intent they start.
 * Each opened main screen is kept in a list so that tearDown stops its slide timer. A Facebook
 * property set by one test is also cleared there.
 */
package com.zenrerex.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphResponse;
import com.zenrerex.database.DatabaseHelper;
import com.zenrerex.slider.CirclePageIndicator;

import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen, its slider and drawer, the contact screen, logout, no network. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    static final String USER = "ahmet", FACE_USER = "AliYilmaz1029";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every MainActivity built here is added, so tearDown can stop each slide timer before the
     * next test runs.
     */
    final List<MainActivity> opened = new ArrayList<>();
    /**
     * The most recently opened main screen; the helpers read it.
     */
    MainActivity main;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        // A token left from a Facebook test would otherwise make later tests look logged in
        // through Facebook.
        AccessToken.setCurrentAccessToken(null);
    }

    @After
    public void tearDown() {
        // Set only by the no-friends test; clearing it sends later tests back to the default
        // account.
        System.clearProperty("facebook.account");
        for (MainActivity activity : opened) {
            activity.stopAutoSlideShow(null);
        }
    }

    @Test
    public void mainScreenShowsCourseRowsAndMovingSlider() throws Exception {
        JSONArray courses = backend("dersleriGetir.php", "kullaniciAdi", USER).getJSONArray("dersler");
        JSONArray slides = backend("sliderGetir.php").getJSONArray("slider");
        openMain(USER, "0", "0", true);

        int n = courses.length();
        assertEquals(n, main.buttonLayout.getChildCount());
        // Row 0 shows the last entry's percentage, while entries 0 to n-2 sit one row down. With 4
        // entries, rows 1 to 3 name entries 0 to 2 and row 0 shows entry 3's percentage.
        assertEquals("%" + courses.getJSONObject(n - 1).getInt("DersYuzdesi"), text(main.scoreLayout, 0));
        for (int i = 0; i < n - 1; i++) {
            assertEquals(courses.getJSONObject(i).getString("DersAdi"), text(main.buttonLayout, i + 1));
            assertEquals("%" + courses.getJSONObject(i).getInt("DersYuzdesi"), text(main.scoreLayout, i + 1));
        }
        for (int i = 0; i < n; i++) {
            // Each icon row is a LinearLayout whose first child is the ImageView. The icons load
            // in the background, so each one is awaited.
            ImageView icon = (ImageView) ((LinearLayout) main.iconLayout.getChildAt(i)).getChildAt(0);
            TestSupport.waitFor(() -> icon.getDrawable() != null);
        }

        CirclePageIndicator indicator = main.findViewById(R.id.indicator);
        // One page and one indicator dot per slide from the backend.
        assertEquals(slides.length(), main.pager.getAdapter().getCount());
        assertEquals(slides.length(), indicator.getChildCount());
        Fragment first = main.getSupportFragmentManager().getFragments().get(0);
        assertEquals(slides.getJSONObject(0).getString("ResimYolu"),
                first.getArguments().getString("screenslidepagefragment.picurl"));
        // The spinner goes GONE once ImageLoadingListener reports the picture loaded or failed.
        TestSupport.waitFor(() -> first.getView().findViewById(R.id.progress).getVisibility() == View.GONE);
        assertTrue(solid(indicator, 0));

        // Nothing moves the pager here, so reaching page 1 shows the timer advances it. The solid
        // dot then moves with it.
        TestSupport.waitFor(() -> main.pager.getCurrentItem() == 1);
        assertTrue(solid(indicator, 1));
        assertFalse(solid(indicator, 0));
    }

    @Test
    public void courseOpensItsTopicsAndMixedRowOpensMixedQuestions() throws Exception {
        JSONObject course = backend("dersleriGetir.php", "kullaniciAdi", USER).getJSONArray("dersler").getJSONObject(0);
        // Because of the row-0 layout, course entry 0 is clicked at row 1.
        openMain(USER, "0", "0", true).buttonLayout.getChildAt(1).performClick();
        Intent topics = TestSupport.waitForStartedActivity();
        assertEquals(KonularActivity.class.getName(), topics.getComponent().getClassName());
        assertEquals(course.getString("ID"), topics.getStringExtra("DersID"));
        assertEquals(course.getString("DersAdi"), topics.getStringExtra("DersAdi"));
        // Opening a course finishes the main screen, so a second main screen is built for the
        // mixed row.
        assertTrue(main.isFinishing());
        KonularActivity konular = Robolectric.buildActivity(KonularActivity.class, topics).setup().get();
        TestSupport.waitFor(() -> konular.topicButtonContainer.getChildCount() > 0);

        openMain(USER, "0", "0", true).buttonLayout.getChildAt(0).performClick();
        Intent mixed = TestSupport.waitForStartedActivity();
        assertEquals(SorularActivity.class.getName(), mixed.getComponent().getClassName());
        assertEquals("karisikTest", mixed.getStringExtra("TestID"));
        assertTrue(main.isFinishing());
        SorularActivity sorular = Robolectric.buildActivity(SorularActivity.class, mixed).setup().get();
        TestSupport.waitFor(() -> sorular.questionView.getText().length() > 0);
    }

    @Test
    public void drawerOpensEachScreenWithTheUsersNameAndFriends() throws Exception {
        openFacebookMain();
        String friendIds = FacebookSdk.account().getProperty("friendIds");
        // The friend list arrives in the background, in the same string form as the account's
        // friendIds property.
        TestSupport.waitFor(() -> friendIds.equals(main.faceFriendIdList));

        int[] items = {R.id.navIstatistik, R.id.navProfil, R.id.navTestGonder, R.id.navIletisim};
        Class<?>[] screens = {IstatistikActivity2.class, ProfilActivity.class, TestGonderActivity.class, IletisimActivity.class};
        for (int i = 0; i < items.length; i++) {
            Intent next = drawerItem(items[i]);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(FACE_USER, next.getStringExtra("KullaniciAdi"));
            // Only the first item, statistics, is checked for the Facebook flag and the friend
            // list.
            if (i == 0) {
                assertEquals("1", next.getStringExtra("FaceGiris"));
                assertEquals(friendIds, next.getStringExtra("faceArkadasIdListesi"));
            }
            // Each target is built with its Intent, checking that it starts from those extras
            // without throwing.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup();
            TestSupport.waitFor(() -> true);
        }
    }

    @Test
    public void logoutAsksFirstCancelKeepsTheSessionConfirmClearsIt() throws Exception {
        openFacebookMain();

        // Logout starts nothing at first, only the confirmation dialog, so no Intent is recorded.
        assertNull(drawerItem(R.id.navCikisYap));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Hesaptan çıkış yapılıyor, emin misiniz?", ((TextView) dialog.findViewById(R.id.txtMsgMesaj)).getText().toString());
        dialog.findViewById(R.id.btnMsgIptal).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
        // After cancel, the saved row and the SDK token are both still there.
        assertEquals(1, savedUsers());
        assertNotNull(AccessToken.getCurrentAccessToken());

        drawerItem(R.id.navCikisYap);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnMsgTamam).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
        assertEquals(0, savedUsers());
        assertNull(AccessToken.getCurrentAccessToken());
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(GirisYapActivity.class.getName(), login.getComponent().getClassName());
        // Masked because the Intent may carry other flags. Clearing the task keeps back from
        // returning to the main screen.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, login.getFlags() & flags);

        // With the saved row gone, the splash now chooses the login screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(GirisYapActivity.class.getName(), TestSupport.waitForStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactButtonsOpenTheFourBackendLinksAndBackCloses() throws Exception {
        JSONArray links = backend("sosyalHesaplariGetir.php").getJSONArray("linkler");
        openMain(USER, "0", "0", true);
        IletisimActivity contact = Robolectric.buildActivity(IletisimActivity.class, drawerItem(R.id.navIletisim)).setup().get();
        // The hidden progress dialog marks the links as fetched.
        TestSupport.waitFor(() -> !contact.progressDialog.isShowing());

        int[] buttons = {R.id.btnLink1, R.id.btnLink2, R.id.btnLink3, R.id.btnLink4};
        // Buttons 1 to 4 map in order to the first four entries of linkler.
        for (int i = 0; i < buttons.length; i++) {
            contact.findViewById(buttons[i]).performClick();
            Intent browser = shadowOf(contact).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(links.getJSONObject(i).getString("Link"), browser.getDataString());
        }
        contact.findViewById(R.id.btnIletisimKapat).performClick();
        assertTrue(contact.isFinishing());
    }

    @Test
    public void withoutNetworkMainAndContactShowTheNoConnectionDialog() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // No adapter is ever set without a network, so waiting for one would never end.
        openMain(USER, "0", "0", false);
        assertNoConnectionDialog();
        assertNull(main.progressDialog);
        // No course rows are built when the fetch is skipped.
        assertEquals(0, main.buttonLayout.getChildCount());

        IletisimActivity contact = Robolectric.buildActivity(IletisimActivity.class, drawerItem(R.id.navIletisim)).setup().get();
        assertNoConnectionDialog();
        assertNull(contact.progressDialog);
    }

    @Test
    public void sliderWrapsAfterTheLastSlideAndATapStopsIt() {
        openMain(USER, "0", "0", true);
        CirclePageIndicator indicator = main.findViewById(R.id.indicator);
        int last = main.pager.getAdapter().getCount() - 1;
        // Starts at the last slide to see the next tick wrap to 0.
        main.pager.setCurrentItem(last);
        assertTrue(solid(indicator, last));
        assertFalse(solid(indicator, 0));

        TestSupport.waitFor(() -> main.pager.getCurrentItem() == 0);
        assertTrue(solid(indicator, 0));
        assertFalse(solid(indicator, last));
        ((View) main.pager.getParent()).performClick();
        // Tapping the pager's parent stops the show and drops the timer.
        assertNull(main.slideTimer);
    }

    @Test
    public void sliderTimerIsCancelledWhenStartedAgainAndAtDestroy() {
        // Built directly, with only a user name extra, so only the timer's lifecycle is involved.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("KullaniciAdi", USER)).setup();
        opened.add(main = screen.get());
        TestSupport.waitFor(() -> main.slideTimer != null);
        Timer first = main.slideTimer;
        // Starting again must cancel the previous timer rather than run two.
        main.startAutoSlideShow();
        // a cancelled Timer takes no more tasks
        assertThrows(IllegalStateException.class, () -> first.schedule(new SliderTimerTask(main), 60000));
        // Destroy must also cancel the timer and drop it.
        screen.pause().stop().destroy();
        assertNull(main.slideTimer);
    }

    @Test
    public void aFailedFetchDoesNotReturnTheEarlierReply() {
        // Same check as in registration: the second call's lack of "success" shows no earlier
        // reply is reused.
        assertTrue(MainActivity.fetchJson(MainActivity.sliderUrl, "POST", new ArrayList<>()).has("success"));
        assertFalse(MainActivity.fetchJson("http://app.example:9/x.php", "POST", new ArrayList<>()).has("success"));
    }

    @Test
    public void facebookUserWithoutFriendsSendsZeroAsTheFriendList() throws Exception {
        // An empty friendIds value stands for a Facebook user with no friends. tearDown clears the
        // property afterwards.
        Path account = Files.writeString(Files.createTempFile("account", ".properties"), "id=1029384756\nname=Ali Yilmaz\nfriendIds=\n");
        System.setProperty("facebook.account", account.toString());
        openFacebookMain();
        TestSupport.waitFor(() -> main.faceFriendIds != null);
        // An empty list is sent as "0".
        assertEquals("0", drawerItem(R.id.navIstatistik).getStringExtra("faceArkadasIdListesi"));
    }

    @Test
    public void facebookFriendsReplyWithoutDataOrWithErrorLeavesNoFriends() throws Exception {
        // This constructor isn't public, so reflection builds the replies fed to the callback.
        Constructor<GraphResponse> reply = GraphResponse.class.getDeclaredConstructor(JSONObject.class);
        reply.setAccessible(true);
        // Only created, not set up, so nothing but the callback fills the friend fields.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        // Both an error body and a missing body must leave an empty list and "0".
        for (JSONObject json : new JSONObject[] {new JSONObject("{\"error\":{\"code\":190}}"), null}) {
            new FacebookFriendsCallback(activity).onCompleted(reply.newInstance(json));
            assertEquals(0, activity.faceFriendIds.size());
            assertEquals("0", activity.faceFriendIdList);
        }
    }

    /** Saves the user as the login screen does, then starts the app: the splash opens the main screen. */
    MainActivity openMain(String user, String faceLogin, String faceId, boolean waitLoaded) {
        // The fields saveUser reads are filled by hand. A faceLogin of "1" marks a Facebook
        // session; any other value does not.
        GirisYapActivity login = Robolectric.buildActivity(GirisYapActivity.class).setup().get();
        login.usernameEdit.setText(user);
        login.username = user;
        login.faceId = faceId;
        login.saveUser(faceLogin.equals("1"));
        // The Intent saveUser started is consumed here, so the splash's Intent is the next one
        // read.
        TestSupport.waitForStartedActivity(); // the main screen the login screen opens

        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent intent = TestSupport.waitForStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        opened.add(main);
        if (waitLoaded) {
            // A set pager adapter marks the slides as fetched.
            TestSupport.waitFor(() -> main.pager.getAdapter() != null);
        }
        return main;
    }

    /** A Facebook user as its login leaves it: known to the backend, the token kept by the SDK. */
    void openFacebookMain() throws Exception {
        String faceId = FacebookSdk.account().getProperty("id");
        // The backend must know the Facebook account before the main screen asks for its data.
        backend("faceKullaniciKayit.php", "kullaniciAdi", FACE_USER, "faceID", faceId, "eposta", "ali@example.com");
        // A current token makes the SDK treat the session as logged in.
        AccessToken.setCurrentAccessToken(new AccessToken(faceId));
        openMain(FACE_USER, "1", faceId, true);
    }

    Intent drawerItem(int id) {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Runs the same handler as tapping the item. The call below returns null when nothing was
        // started, and takes the Intent out of the record.
        menu.performIdentifierAction(id, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    long savedUsers() {
        SQLiteDatabase db = new DatabaseHelper(app).getReadableDatabase();
        // Each row is a saved session; logout should leave none.
        long count = DatabaseUtils.queryNumEntries(db, "tbl_kullanicilar");
        db.close();
        return count;
    }

    static void assertNoConnectionDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Bağlantı Yok", ((TextView) dialog.findViewById(R.id.txtMsgBaslik)).getText().toString());
        // OK must close the dialog.
        dialog.findViewById(R.id.btnMsgTamam).performClick();
        assertFalse(dialog.isShowing());
    }

    static String text(LinearLayout column, int row) {
        return ((TextView) column.getChildAt(row)).getText().toString();
    }

    boolean solid(CirclePageIndicator indicator, int dot) {
        // Drawables loaded from one resource share a ConstantState, so identity tells whether the
        // dot shows the solid circle.
        return ((ImageView) indicator.getChildAt(dot)).getDrawable().getConstantState()
                == app.getResources().getDrawable(R.drawable.circle_indicator_solid).getConstantState();
    }

    /** The stub backend's own answer, asked directly. */
    static JSONObject backend(String php, String... form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://app.example/yonetim/pages/uygulama/" + php).openConnection();
        connection.setDoOutput(true);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
        // The whole reply is read as UTF-8 and parsed as one JSON object.
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), "UTF-8"));
    }
}
