/*
 * Robolectric tests drive the quiz app's question-submission screen and its push-message service
 * against a stub backend that is started before each test. Most tests reach TestGonderActivity
 * through MainActivity's drawer, type into its four inputs and click add, then use
 * TestSupport.waitFor, which turns the main looper in 20 ms steps and sleeps so background
 * requests can answer. Two tests point a static URL field of TestGonderActivity at an unreachable
 * address to get a refused request, then put the old value back so later requests reach the stub
 * again. The last test calls the messaging service directly and reads what it posted through
 * NotificationManager's shadow.
 */
package com.zenrerex.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.zenrerex.FirebaseMessaging.MyFirebaseMessagingService;

import java.util.Collections;
import java.util.List;
import java.util.Map;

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

@RunWith(RobolectricTestRunner.class)
public class SubmitTestAndPushTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    /**
     * Opens the submission screen the way a user does: MainActivity started as user "ahmet", its
     * drawer item used, and the recorded intent checked and built by hand.
     */
    private TestGonderActivity openFromDrawer() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        start.putExtra("KullaniciAdi", "ahmet");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        TestSupport.waitFor(() -> main.lessonNames != null);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.navTestGonder, 0);
        // Robolectric only records a started activity rather than launching it, so the intent has
        // to be fetched here.
        Intent next = TestSupport.waitForStartedActivity();
        assertEquals(TestGonderActivity.class.getName(), next.getComponent().getClassName());
        // Building from MainActivity's own intent carries over whatever extras it set, which the
        // later check of kullaniciAdi "ahmet" depends on.
        TestGonderActivity activity = Robolectric.buildActivity(TestGonderActivity.class, next).setup().get();
        TestSupport.waitFor(() -> activity.dersSpinner.getAdapter() != null);
        // the first course's topics, so that no earlier load lands after a later choice
        TestSupport.waitFor(() -> activity.konuSpinner.getAdapter() != null);
        return activity;
    }

    /**
     * One call adds one question; an empty hint is passed as "" and the first test expects it to
     * be accepted.
     */
    private static void fill(TestGonderActivity activity, String question, String right, String other, String hint) {
        activity.soruInput.setText(question);
        activity.dogruCevapInput.setText(right);
        activity.digerCevapInput.setText(other);
        activity.explanationInput.setText(hint);
        activity.addQuestionButton.performClick();
    }

    @Test
    public void submitsTenQuestionsForTheChosenCourseAndTopic() {
        TestGonderActivity activity = openFromDrawer();
        assertEquals(4, activity.dersSpinner.getAdapter().getCount());
        assertEquals("Matematik", activity.dersSpinner.getAdapter().getItem(1));
        activity.dersSpinner.setSelection(1, false); // chosen once, as by a tap (setSelection(int) fires twice here)
        // Waits until the list holds Matematik's topics, recognised by their first item, so index
        // 1 chosen next is a topic of that course.
        TestSupport.waitFor(() -> activity.konuSpinner.getAdapter() != null
                && "Temel Kavramlar".equals(activity.konuSpinner.getAdapter().getItem(0)));
        activity.konuSpinner.setSelection(1);
        TestSupport.waitFor(() -> activity.selectedKonuIndex == 1);

        fill(activity, "Soru 1", "Dogru", "Yanlis", "");
        assertEquals("Soru Eklendi, Diğer soruyu ekleyiniz.", ShadowToast.getTextOfLatestToast());
        // After one question the counter shows 2/10, the number of the next question to enter.
        assertEquals("Test Gönder -  Soru Sayısı 2/10", activity.soruDetayView.getText().toString());
        // Both spinners lock once a question is added, so all ten questions share one course and
        // topic.
        assertFalse(activity.dersSpinner.isEnabled());
        assertFalse(activity.konuSpinner.isEnabled());
        // i runs 2 to 9, eight more questions for nine in all; the tenth, filled below, starts the
        // send.
        for (int i = 2; i < 10; i++) {
            fill(activity, "Soru " + i, "Dogru " + i, "Yanlis " + i, "Ipucu " + i);
        }
        String url = TestGonderActivity.testGonderUrl;
        TestGonderActivity.testGonderUrl = "http://quiz.example:9/testGonder.php"; // the first send is refused
        // The tenth question carries an apostrophe, a semicolon and Turkish letters, and the
        // server side is checked for them arriving unchanged.
        fill(activity, "Osmanlı'nın kurucusu kimdir?", "Osman Gazi", "Orhan Gazi", "Söğüt'te kuruldu; İŞĞ");
        // After the refused send the progress dialog closes but the screen stays open, so the
        // entered questions are not lost.
        TestSupport.waitFor(() -> !activity.progressDialog.isShowing());
        assertFalse(activity.isFinishing());
        TestGonderActivity.testGonderUrl = url;
        // The eleventh fill only retries: the assertions below expect question 10 to still be the
        // Osmanlı question, not "Soru 11".
        fill(activity, "Soru 11", "Dogru", "Yanlis", ""); // tried again, with the same course and topic
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("Testiniz başarıyla gönderildi.", ShadowToast.getTextOfLatestToast());
        // Reads the latest submission the stub backend recorded, as earlier sends may also be in
        // the list.
        Map<String, String> kept = StubServer.submittedTests.get(StubServer.submittedTests.size() - 1);
        assertEquals("ahmet", kept.get("kullaniciAdi"));
        // The ids come from the stub backend's data for spinner positions 1 and 1, not from the
        // positions themselves.
        assertEquals("2", kept.get("dersID"));
        assertEquals("4", kept.get("konuID"));
        assertEquals("Osmanlı'nın kurucusu kimdir?", kept.get("eklenecekSoru10"));
        assertEquals("Söğüt'te kuruldu; İŞĞ", kept.get("eklenecekAciklama10"));
    }

    @Test
    public void noCoursesAndARefusedRequestAreNoReply() {
        String url = TestGonderActivity.dersleriGetirUrl;
        TestGonderActivity.dersleriGetirUrl = "http://quiz.example:9/x.php"; // the course list is refused
        // The finally block restores the URL even when an assertion fails, so the fetchJson checks
        // below and later tests reach the stub again.
        try {
            Intent start = new Intent(RuntimeEnvironment.getApplication(), TestGonderActivity.class);
            TestGonderActivity activity = Robolectric.buildActivity(TestGonderActivity.class,
                    start.putExtra("KullaniciAdi", "ahmet")).setup().get();
            TestSupport.waitFor(() -> activity.dersSpinner.getAdapter() != null);
            // A refused course list still gives the spinner an adapter, only an empty one.
            assertEquals(0, activity.dersSpinner.getAdapter().getCount());
        } finally {
            TestGonderActivity.dersleriGetirUrl = url;
        }

        List<BasicNameValuePair> user = Collections.singletonList(new BasicNameValuePair("kullaniciAdi", "ahmet"));
        // Both calls return a JSON object; a refused request gives one without "success" rather
        // than null, so callers can test has("success").
        assertTrue(TestGonderActivity.fetchJson(TestGonderActivity.dersleriGetirUrl, "POST", user).has("success"));
        assertFalse(TestGonderActivity.fetchJson("http://quiz.example:9/x.php", "POST", user).has("success"));
    }

    @Test
    public void eachRuleOfAQuestionShowsItsError() {
        TestGonderActivity activity = openFromDrawer();
        // 501 characters, one over the 500 limit for a question; the hint below takes 101, one
        // over its 100 limit.
        String longText = String.join("", Collections.nCopies(501, "a"));
        // Each fill breaks exactly one rule, so each error is set on the one field it belongs to.
        fill(activity, "", "a", "b", "");
        assertEquals("Soru Girmediniz!", activity.soruInput.getError().toString());
        fill(activity, longText, "a", "b", "");
        assertEquals("500 karakterden fazla giremezsiniz.", activity.soruInput.getError().toString());
        fill(activity, "Soru", "", "b", "");
        assertEquals("Doğru Cevap Girmediniz!", activity.dogruCevapInput.getError().toString());
        fill(activity, "Soru", longText, "b", "");
        assertEquals("100 karakterden fazla giremezsiniz.", activity.dogruCevapInput.getError().toString());
        fill(activity, "Soru", "a", "", "");
        assertEquals("Diğer Cevap Girmediniz!", activity.digerCevapInput.getError().toString());
        fill(activity, "Soru", "a", longText, "");
        assertEquals("100 karakterden fazla giremezsiniz.", activity.digerCevapInput.getError().toString());
        fill(activity, "Soru", "a", "b", longText.substring(0, 101));
        assertEquals("100 karakterden fazla giremezsiniz.", activity.explanationInput.getError().toString());
        // None of the rejected attempts counted: soruNo is still 1 and the course spinner is still
        // unlocked.
        assertEquals(1, activity.soruNo);
        assertTrue(activity.dersSpinner.isEnabled());
    }

    @Test
    public void backAsksFirstAndClosesOnlyWhenConfirmed() {
        TestGonderActivity activity = openFromDrawer();
        // The first back press only opens the confirmation dialog; cancelling it must leave the
        // screen open.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Sorular silinecek, emin misiniz?", ((TextView) dialog.findViewById(R.id.txtMsgMesaj)).getText().toString());
        ((Button) dialog.findViewById(R.id.btnMsgIptal)).performClick();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btnMsgTamam)).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushMessagesPostANotificationThatOpensTheMainScreen() {
        // The service is created through Robolectric and its onMessageReceived called directly,
        // with no Firebase delivery involved.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // A data-only message: the text shown is the whole data map in its toString form, braces
        // included.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("mesaj", "Yeni test eklendi"), null, null));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("{mesaj=Yeni test eklendi}", shadowOf(posted.get(0)).getContentText().toString());
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // The title's exact text is not checked, only that it is not empty and stays the same for
        // another data message.
        CharSequence fixedTitle = shadowOf(posted.get(0)).getContentTitle();
        assertTrue(fixedTitle.length() > 0);
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("mesaj", "Skorlar"), null, null));
        // getNotification(0) reads the notification with id 0, so each message is expected to post
        // under that id, replacing the earlier one.
        assertEquals(fixedTitle, shadowOf(shadowOf(manager).getNotification(0)).getContentTitle());

        // A message with its own title and body shows those instead of the fixed title and the
        // data map.
        service.onMessageReceived(new RemoteMessage(Collections.<String, String>emptyMap(), "Duyuru", "Skorlar güncellendi"));
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Duyuru", shadowOf(notification).getContentTitle().toString());
        assertEquals("Skorlar güncellendi", shadowOf(notification).getContentText().toString());
    }
}
