/*
 * Tests the statistics and profile screens under Robolectric after a sign-in on the real login
 * screen. login fills the login form and follows into the main screen, and fromDrawer picks a
 * drawer item and follows the started intent. tab and list wait until a ranking fragment's list is
 * filled, while messageDialog and share read the dialog and the chooser that the screens produce.
 * setUp clears Robolectric's toast and dialog records so that lookups see only this test's output.
 * Some tests change StubServer users, SessionStore.faceLogin or a system property, and restore
 * them in finally blocks.
 */
package com.zenrerex.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrerex.fragments.FaceSiralamaFragment;
import com.zenrerex.fragments.GenelSiralamaFragment;
import com.zenrerex.session.SessionStore;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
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
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Statistics, own profile and other users' profiles from the app's screens, then their rules. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsProfileTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
        // Toasts and dialogs recorded by earlier tests would otherwise satisfy the waits in
        // showedToast and messageDialog.
        ShadowToast.reset();
        ShadowDialog.reset();
    }

    /** Signs in on the login screen, as ahmet or with the Facebook stand-in, and opens the main screen. */
    private static MainActivity login(boolean facebook) {
        GirisYapActivity a = Robolectric.buildActivity(GirisYapActivity.class).setup().get();
        a.usernameEdit.setText("ahmet");
        a.passwordEdit.setText("ahmet123");
        // The same credentials are typed in both cases; only the clicked button differs.
        a.findViewById(facebook ? R.id.login_button : R.id.btnGiris).performClick();
        MainActivity main = open(MainActivity.class, TestSupport.waitForStartedActivity());
        // The main screen is ready once it knows the kind of login: faceId "0" for a plain login,
        // or a non-empty friend ID list after a Facebook login.
        TestSupport.waitFor(() -> main.faceId.equals("0") || !main.faceFriendIdList.isEmpty());
        return main;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T fromDrawer(MainActivity main, int item, Class<T> type) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The drawer handler is called directly with the menu item, as a tap on that item would
        // call it.
        main.onNavigationItemSelected(nav.getMenu().findItem(item));
        return open(type, TestSupport.waitForStartedActivity());
    }

    /** The view of the statistics tab of the given fragment class, once its list is filled. */
    private static View tab(IstatistikActivity2 a, Class<? extends Fragment> type) {
        // A one-element array holds the found view because the lambda cannot assign to a local
        // variable.
        View[] root = new View[1];
        TestSupport.waitFor(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                // A fragment counts only once its view exists. If several fragments match, the
                // last one in the manager's list wins.
                if (type.isInstance(f) && f.getView() != null) {
                    root[0] = f.getView();
                }
            }
            return root[0] != null;
        });
        return root[0];
    }

    private static ListView list(View tab) {
        ListView list = tab.findViewById(R.id.listGenel);
        // Waits until an adapter is set and at least one row view is laid out, so that child rows
        // can be read and clicked.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String row(ListView list, int i) {
        // A null convert view makes the adapter build the row fresh, so the text comes from the
        // data, not from a reused row.
        View v = list.getAdapter().getView(i, null, list);
        // Rank, name and correct count are joined with "|", the form the tests below compare
        // against.
        return text(v, R.id.txtRowSira) + "|" + text(v, R.id.txtRowKullaniciAdi) + "|" + text(v, R.id.txtRowDogruSayisi);
    }

    private static void waitForImage(ImageView image) {
        TestSupport.waitFor(() -> image.getDrawable() != null);
    }

    /** The message dialog (activity_message_toast) shown last, once there is one. */
    private static Dialog messageDialog() {
        Dialog[] found = new Dialog[1];
        TestSupport.waitFor(() -> {
            // Every shown dialog is scanned, and a later match replaces an earlier one. The result
            // is the last showing dialog that has a message field.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                found[0] = d.isShowing() && d.findViewById(R.id.txtMsgMesaj) != null ? d : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String message(Dialog d) {
        return ((TextView) d.findViewById(R.id.txtMsgMesaj)).getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Clicks share and returns the file that the chooser's send intent carries. */
    private static File share(View button) {
        // Permission is granted first, so the click goes straight to the chooser instead of to a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        button.performClick();
        Intent chooser = TestSupport.waitForStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream URI's path is the screenshot file itself, so its size shows whether an image
        // was written.
        return new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void generalRankingFromDrawerListsTopTenAndOwnRowWithInfoShareAndBack() {
        IstatistikActivity2 stats = fromDrawer(login(false), R.id.navIstatistik, IstatistikActivity2.class);
        View tab = tab(stats, GenelSiralamaFragment.class);
        ListView list = list(tab);

        // Ten leaders plus the signed-in user's own row, ranked 11th.
        assertEquals(11, list.getCount());
        assertEquals("1|zeynep|48 D", row(list, 0));
        assertEquals("10|ece|14 D", row(list, 9));
        assertEquals("11|ahmet|12 D", row(list, 10));
        // Only the own row gets a background, which marks it in the list.
        assertNull(list.getAdapter().getView(0, null, list).getBackground());
        assertNotNull(list.getAdapter().getView(10, null, list).getBackground());
        // Row photos load in the background, and only the first one is awaited.
        waitForImage(list.getChildAt(0).findViewById(R.id.txtRowImg));

        // Clicking a row opens that user's profile and passes the row's user name in
        // gosterilcekKullanici.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("AyseKaya1000", TestSupport.waitForStartedActivity().getStringExtra("gosterilcekKullanici"));

        // The info button shows a message dialog, and its OK button closes it.
        tab.findViewById(R.id.btnInfo).performClick();
        Dialog info = messageDialog();
        assertEquals("Rastgele testlerindeki doğru sayılarını yükselterek Türkiye genelinde ilk 10’a girebilirsin.", message(info));
        info.findViewById(R.id.btnMsgTamam).performClick();
        assertFalse(info.isShowing());

        assertTrue(share(tab.findViewById(R.id.btnPaylas)).length() > 0);

        // The back button inside the tab finishes the whole statistics screen.
        tab.findViewById(R.id.btnGeri).performClick();
        assertTrue(stats.isFinishing());
    }

    @Test
    public void facebookTabRanksFriendsForFacebookUserAndPromptsTheOthers() throws Exception {
        // A plain login has no Facebook friends, so the Facebook tab shows a prompt to sign in
        // with Facebook instead of a list.
        fromDrawer(login(false), R.id.navIstatistik, IstatistikActivity2.class);
        Dialog prompt = messageDialog();
        assertEquals("Facebook arkadaşlarınızın puanını görmek için lütfen Facebook ile giriş yapınız.", message(prompt));
        prompt.findViewById(R.id.btnMsgTamam).performClick();
        assertFalse(prompt.isShowing());

        IstatistikActivity2 stats = fromDrawer(login(true), R.id.navIstatistik, IstatistikActivity2.class);
        ListView list = list(tab(stats, FaceSiralamaFragment.class));
        // Four rows come back. The user's own row sits at index 3, shows rank 3 with 0 correct and
        // carries the marking background.
        assertEquals(4, list.getCount());
        assertEquals("1|Ayşe Kaya|42 D", row(list, 0));
        assertEquals("2|Mehmet Can|35 D", row(list, 1));
        View own = list.getAdapter().getView(3, null, list);
        assertEquals("3", text(own, R.id.txtRowSira));
        assertEquals("Ali Yılmaz", text(own, R.id.txtRowKullaniciAdi));
        assertEquals("0 D", text(own, R.id.txtRowDogruSayisi));
        assertNotNull(own.getBackground());
        waitForImage(list.getChildAt(0).findViewById(R.id.txtRowImg));
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("MehmetCan1000", TestSupport.waitForStartedActivity().getStringExtra("gosterilcekKullanici"));

        // The facebook.account system property points the next Facebook login at this account
        // file, which lists no friends. The tab then shows the message that no friend uses the
        // app.
        File alone = File.createTempFile("facebook", ".properties");
        Files.write(alone.toPath(), "id=1029384756\nname=Ali Yılmaz\n".getBytes("UTF-8"));
        System.setProperty("facebook.account", alone.getPath());
        try {
            // Reset so that messageDialog cannot return the dialog from the earlier login.
            ShadowDialog.reset();
            fromDrawer(login(true), R.id.navIstatistik, IstatistikActivity2.class);
            assertTrue(message(messageDialog()).endsWith("kullanan arkadaşınız bulunmamaktadır."));
        } finally {
            // Cleared in finally so that later Facebook logins use the default account again.
            System.clearProperty("facebook.account");
        }
    }

    @Test
    public void rankingRowsKeepTheirOwnLayoutWhenScrolledAndShareWaitsForStoragePermission() {
        IstatistikActivity2 stats = fromDrawer(login(true), R.id.navIstatistik, IstatistikActivity2.class);
        View face = tab(stats, FaceSiralamaFragment.class);
        ListView list = list(face);
        int rowHeight = list.getChildAt(0).getHeight();
        // Shrinking the list to one row tall and setting the adapter again leaves a single row
        // view with no spare ones, so every scroll step must reuse a view.
        list.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        list.setAdapter(list.getAdapter()); // shown afresh, one row tall, with no spare row views
        TestSupport.waitFor(() -> list.getHeight() == rowHeight && list.getChildCount() == 1);
        // Half a row at a time down to the last row and back; the looper does not run meanwhile, so
        // each shown row is the view the scroll handed it, which must look as the row drawn afresh.
        for (int step = 0; step < 16; step++) {
            // Eight half-row steps down move four rows, which from row 0 stops at the last row,
            // index 3. The eight steps back then return to 0.
            list.scrollListBy(step < 8 ? rowHeight / 2 : -rowHeight / 2);
            for (int c = 0; c < list.getChildCount(); c++) {
                View fresh = list.getAdapter().getView(list.getFirstVisiblePosition() + c, null, list);
                // Only the presence of a background is compared: the own row must keep its
                // marking, and a reused view must not carry the marking to other rows.
                assertEquals(fresh.getBackground() != null, list.getChildAt(c).getBackground() != null);
            }
            if (step == 7) {
                assertEquals(3, list.getFirstVisiblePosition());
            }
        }
        assertEquals(0, list.getFirstVisiblePosition());

        View general = tab(stats, GenelSiralamaFragment.class);
        list(general);
        // Without the permission, each share button must only request it. The loop drains every
        // started intent to check that none is a chooser.
        for (View button : new View[] {general.findViewById(R.id.btnPaylas), face.findViewById(R.id.btnPaylas)}) {
            button.performClick();
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(stats).getLastRequestedPermission().requestedPermissions[0]);
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                assertFalse(Intent.ACTION_CHOOSER.equals(i.getAction()));
            }
        }
        // share grants the permission, after which both buttons share a non-empty screenshot.
        assertTrue(share(general.findViewById(R.id.btnPaylas)).length() > 0);
        assertTrue(share(face.findViewById(R.id.btnPaylas)).length() > 0);
    }

    @Test
    public void rankingRequestsReturnNoEarlierReplyWhenTheServerIsUnreachable() {
        List<NameValuePair> params = Arrays.asList(new BasicNameValuePair("kullaniciAdi", "ahmet"),
                new BasicNameValuePair("faceIdler", "1000000001"));
        String closed = "http://app.example:9/x.php";
        // Each helper is called first with a reachable URL and then with a failing one. The failed
        // call must give an object without "success" rather than the reply of the call before it.
        assertTrue(GenelSiralamaFragment.requestJson("http://api.example/yonetim/pages/uygulama/istatistikGetir_v2.php", "POST", params).has("success"));
        assertFalse(GenelSiralamaFragment.requestJson(closed, "POST", params).has("success"));
        assertTrue(FaceSiralamaFragment.requestJson("http://api.example/yonetim/pages/uygulama/faceIstatistikGetir.php", "POST", params).has("success"));
        assertFalse(FaceSiralamaFragment.requestJson(closed, "POST", params).has("success"));
    }

    @Test
    public void singleListStatisticsShowsLeadersAndOwnRowOpensProfilesSharesAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IstatistikActivity.class).putExtra("KullaniciAdi", "burak");
        // IstatistikActivity lays the ranking out in three parallel columns instead of a list.
        IstatistikActivity a = Robolectric.buildActivity(IstatistikActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> a.usernameLayout.getChildCount() > 0);

        // Ten leaders plus the user's own row. The own row shows its real rank, 12, although it
        // sits at index 10.
        assertEquals(11, a.usernameLayout.getChildCount());
        assertEquals("1. zeynep", ((TextView) cell(a.usernameLayout, 0)).getText().toString());
        assertEquals("81D", ((TextView) cell(a.percentLayout, 0)).getText().toString());
        assertEquals("12. burak", ((TextView) cell(a.usernameLayout, 10)).getText().toString());
        assertEquals("27D", ((TextView) cell(a.percentLayout, 10)).getText().toString());
        waitForImage((ImageView) cell(a.profilePhotoLayout, 0));
        waitForImage((ImageView) cell(a.profilePhotoLayout, 10));

        // Clicking a name cell opens that user's profile.
        cell(a.usernameLayout, 1).performClick();
        assertEquals("elif", TestSupport.waitForStartedActivity().getStringExtra("gosterilcekKullanici"));

        assertTrue(share(a.findViewById(R.id.btnIstatistikPaylas)).length() > 0);
        a.findViewById(R.id.btnIstatistikKapat).performClick();
        assertTrue(a.isFinishing());
    }

    /** The view in the given row of one of the screen's three columns. */
    private static View cell(ViewGroup column, int row) {
        // Each row in a column is a wrapper view whose first child is the cell.
        return ((ViewGroup) column.getChildAt(row)).getChildAt(0);
    }

    @Test
    public void ownProfileFromDrawerShowsAndSavesDescriptionAndUploadsGalleryPhoto() throws Exception {
        MainActivity main = login(false);
        ProfilActivity p = fromDrawer(main, R.id.navProfil, ProfilActivity.class);
        // Waiting for the second lesson's %34 makes sure the profile has loaded before the other
        // fields are read.
        TestSupport.waitFor(() -> p.lesson2Percent.getText().toString().equals("%34"));
        assertEquals("ahmet", p.userNameLabel.getText().toString());
        assertEquals("Merhaba, sınavlara hazırlanıyorum.", p.descriptionInput.getText().toString());
        assertEquals("%84", p.lesson1Percent.getText().toString());
        waitForImage(p.lesson1Image);
        waitForImage(p.lesson2Image);
        waitForImage(p.findViewById(R.id.imgView));

        // This text is over 50 characters, so saving is refused with the enFazla50Karakter error.
        p.descriptionInput.setText("Bu açıklama elli karakteri geçiyor, bu yüzden kaydedilemiyor.");
        p.findViewById(R.id.btnProfilKaydet).performClick();
        assertEquals(string(R.string.enFazla50Karakter), p.descriptionInput.getError().toString());

        p.descriptionInput.setText("Yeni açıklama");
        p.findViewById(R.id.btnProfilKaydet).performClick();
        // showedToast searches every toast since the last reset, so the order among toasts does
        // not matter.
        TestSupport.waitFor(() -> ShadowToast.showedToast(string(R.string.aciklamaGuncellendi)));
        assertEquals("Yeni açıklama", StubServer.user("ahmet").description);

        // A real 30 by 30 PNG is written so that the upload has an image that decodes.
        File png = File.createTempFile("galeri", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        p.findViewById(R.id.imgView).performClick();
        // The image tap starts a pick intent for a result; the gallery's reply is delivered by
        // hand below.
        Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Gallery.path = png.getPath();
        // Registers Gallery under the authority galeri, so the content URI in the result resolves
        // to the PNG's path through the _data column.
        Robolectric.setupContentProvider(Gallery.class, "galeri");
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://galeri/7")));
        p.descriptionInput.setText("Fotoğraf değişti");
        // Reset so that the wait below sees this save's toast, not the earlier one.
        ShadowToast.reset();
        p.findViewById(R.id.btnProfilKaydet).performClick();
        TestSupport.waitFor(() -> ShadowToast.showedToast(string(R.string.aciklamaGuncellendi)));
        // The photo upload shows its own toast alongside the description toast.
        assertTrue(ShadowToast.showedToast("Profil fotoğrafınız yüklendi."));
        assertEquals("Fotoğraf değişti", StubServer.user("ahmet").description);

        ProfilActivity again = fromDrawer(main, R.id.navProfil, ProfilActivity.class);
        // A fresh profile screen shows the uploaded file under the server's upload folder, under
        // the file's own name.
        TestSupport.waitFor(() -> again.savedPhotoUrl != null);
        assertEquals("http://app.example/yukleme/" + png.getName(), again.savedPhotoUrl);
        waitForImage(again.findViewById(R.id.imgView));
    }

    @Test
    public void profileFetchHelpersGiveAnEmptyObjectNotTheEarlierReplyAfterAFailedRequest() {
        List<NameValuePair> ahmet = Arrays.asList(new BasicNameValuePair("kullaniciAdi", "ahmet"));
        // A good request yields success 1. The failing one must give an empty object, of length 0,
        // rather than the earlier reply.
        assertEquals(1, ProfilActivity.fetchJson(ProfilActivity.profileUrl, "POST", ahmet).optInt("success"));
        assertEquals(0, ProfilActivity.fetchJson("http://app.example:9/x.php", "POST", ahmet).length());
        assertEquals(1, KullanicilarProfilActivity.fetchJson(KullanicilarProfilActivity.profilePhotoUrl, "POST", ahmet).optInt("success"));
        assertEquals(0, KullanicilarProfilActivity.fetchJson("http://app.example:9/x.php", "POST", ahmet).length());
    }

    @Test
    public void profilesOfAUserWhoseDescriptionAndPhotoAreUnsetStillLoad() {
        StubServer.User mehmet = StubServer.user("MehmetCan1000");
        // A null description and photo link describe a user who never set them. The finally block
        // puts back the values that the other tests see.
        mehmet.description = null;
        mehmet.photoLink = null;
        try {
            // faceLogin "0" makes the profile screen treat the session as a plain login.
            SessionStore.faceLogin = "0";
            ProfilActivity own = Robolectric.buildActivity(ProfilActivity.class,
                    new Intent().putExtra("KullaniciAdi", "MehmetCan1000")).setup().get();
            TestSupport.waitFor(() -> own.lesson2Percent.length() > 0);
            // With no photo link, the own profile keeps "0" as the photo URL and shows an empty
            // description.
            assertEquals("0", own.savedPhotoUrl);
            assertEquals("", own.descriptionInput.getText().toString());
            KullanicilarProfilActivity other = Robolectric.buildActivity(KullanicilarProfilActivity.class,
                    new Intent().putExtra("gosterilcekKullanici", "MehmetCan1000")).setup().get();
            TestSupport.waitFor(() -> other.lesson2Percent.length() > 0);
            assertEquals("", other.descriptionText.getText().toString());
        } finally {
            mehmet.description = "";
            mehmet.photoLink = "0";
        }
    }

    @Test
    public void profilesSaveADescriptionOf21To50CharactersAndRefuseAFileThatIsNoImage() throws Exception {
        SessionStore.faceLogin = "0";
        Intent selin = new Intent().putExtra("KullaniciAdi", "selin").putExtra("gosterilcekKullanici", "selin");
        ProfilActivity own = Robolectric.buildActivity(ProfilActivity.class, selin).setup().get();
        KullanicilarProfilActivity other = Robolectric.buildActivity(KullanicilarProfilActivity.class, selin).setup().get();
        TestSupport.waitFor(() -> own.lesson2Percent.length() > 0 && other.lesson2Percent.length() > 0);
        // The saved description has 27 characters, inside the 21 to 50 range, so both screens save
        // it unchanged.
        assertEquals("Matematik en sevdiğim ders.", own.descriptionInput.getText().toString());
        own.findViewById(R.id.btnProfilKaydet).performClick();
        TestSupport.waitFor(() -> ShadowToast.showedToast(string(R.string.aciklamaGuncellendi)));
        ShadowToast.reset();
        other.findViewById(R.id.btnProfilKaydet).performClick();
        TestSupport.waitFor(() -> ShadowToast.showedToast(string(R.string.aciklamaGuncellendi)));

        ShadowBitmapFactory.setAllowInvalidImageData(false); // a file that is no image decodes to null, as on a device
        File notImage = File.createTempFile("resim", ".png");
        Files.write(notImage.toPath(), "resim değil".getBytes("UTF-8"));
        ShadowToast.reset();
        // Setting the image path directly makes the next save try to upload this file.
        own.imagePath = notImage.getPath();
        own.findViewById(R.id.btnProfilKaydet).performClick();
        TestSupport.waitFor(() -> !own.uploadDialog.isShowing());
        other.photoPath = notImage.getPath();
        other.findViewById(R.id.btnProfilKaydet).performClick();
        TestSupport.waitFor(() -> !other.uploadDialog.isShowing());
        // Exactly one toast per screen since the reset, the last being the unreadable-photo
        // message.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Profil fotoğrafı okunamadı.", ShadowToast.getTextOfLatestToast());
    }

    /** The gallery: one picture, whose file path is in the _data column. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; the test sets the path before
         * registering it.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        /**
         * Every query, whatever its URI or selection, returns one row holding the path in the
         * first requested column.
         */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[] {path});
            return cursor;
        }
        /**
         * getType reports PNG, and insert, delete and update change nothing.
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void otherUsersProfileFromRankingRowShowsFacebookPhotoDescriptionAndCoursesAndCloses() {
        IstatistikActivity2 stats = fromDrawer(login(false), R.id.navIstatistik, IstatistikActivity2.class);
        ListView list = list(tab(stats, GenelSiralamaFragment.class));
        // The second row opens that user's profile screen.
        list.performItemClick(list.getChildAt(1), 1, 1);
        KullanicilarProfilActivity p = open(KullanicilarProfilActivity.class, TestSupport.waitForStartedActivity());
        TestSupport.waitFor(() -> p.lesson2Percent.getText().toString().equals("%67"));
        assertEquals("AyseKaya1000", p.usernameLabel.getText().toString());
        // This user has a Facebook ID, which the profile keeps for the photo it shows.
        assertEquals("1000000001", p.facebookId);
        assertEquals("Öğretmen adayıyım.", p.descriptionText.getText().toString());
        assertEquals("%0", p.lesson1Percent.getText().toString());
        waitForImage(p.findViewById(R.id.imgView));
        waitForImage(p.lesson1Icon);
        waitForImage(p.lesson2Icon);

        // The back button finishes the profile screen.
        p.findViewById(R.id.btnProfilGeri).performClick();
        assertTrue(p.isFinishing());
    }

    @Test
    public void facebookUserProfileShowsFacebookPictureAndRefusesTheGallery() {
        ProfilActivity p = fromDrawer(login(true), R.id.navProfil, ProfilActivity.class);
        // A Facebook user's photo URL is the Graph picture URL built from that user's Facebook ID.
        TestSupport.waitFor(() -> "https://graph.facebook.com/1029384756/picture?type=large".equals(p.savedPhotoUrl));
        waitForImage(p.findViewById(R.id.imgView));
        TestSupport.waitFor(() -> p.lesson1Percent.getText().toString().equals("%0"));

        // Changing the photo is refused with a message dialog instead of opening the gallery.
        p.findViewById(R.id.imgView).performClick();
        assertEquals("Facebook fotoğrafı değiştirilemez.", message(messageDialog()));
    }

    @Test
    public void shareAsksForStoragePermissionWithExplanationWhenNeeded() {
        IstatistikActivity2 stats = fromDrawer(login(false), R.id.navIstatistik, IstatistikActivity2.class);
        View tab = tab(stats, GenelSiralamaFragment.class);
        list(tab);
        // Telling the package manager that a rationale is due makes the share button first explain
        // why storage access is needed.
        shadowOf(stats.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        tab.findViewById(R.id.btnPaylas).performClick();
        Dialog why = messageDialog();
        assertEquals("Ekran görüntüsünü paylaşmak için depolama alanına erişmemize izin veriyor musunuz?", message(why));
        // Accepting the explanation leads to the actual permission request.
        why.findViewById(R.id.btnMsgTamam).performClick();
        assertFalse(why.isShowing());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(stats).getLastRequestedPermission().requestedPermissions[0]);
    }
}
