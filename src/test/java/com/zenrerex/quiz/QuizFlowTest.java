/*
 * Drives the quiz screens end to end under Robolectric, against the backend that
 * TestSupport.startBackend brings up: topics, the test list, the question screen, results, sharing
 * and question reports. The static helpers chain the way a user moves. topics builds the topics
 * screen from extras, tests clicks a topic and follows the started intent, and questions clicks a
 * test and waits for the first question. Each hop relies on follow taking the next started intent,
 * so a helper must run right after the click that starts that screen. Some tests swap static URLs
 * or read StubServer state directly, and restore what they swap.
 */
package com.zenrerex.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Topics, tests, the question screen, results, sharing and reports, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class QuizFlowTest {

    /**
     * Runs before every test, because every helper below sends real requests and needs the backend
     * up.
     */
    @Before
    public void backend() {
        TestSupport.startBackend();
    }

    /**
     * Takes the next intent that some screen started and checks that it targets the expected
     * class. It then builds that screen from the same intent, so the extras the previous screen
     * passed reach it unchanged.
     */
    static <T extends Activity> T follow(Class<T> screen) {
        Intent next = TestSupport.waitForStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    // The main screen's course button (CourseClickListener) opens the topics with these extras.
    static KonularActivity topics(String user, String courseId, String courseName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KonularActivity.class)
                .putExtra("KullaniciAdi", user).putExtra("DersID", courseId).putExtra("DersAdi", courseName);
        KonularActivity k = Robolectric.buildActivity(KonularActivity.class, intent).setup().get();
        // Topics load in the background. The wait ends either when buttons appear or when the
        // screen gives up and finishes, as it does for a course without topics.
        TestSupport.waitFor(() -> k.topicButtonContainer.getChildCount() > 0 || k.isFinishing());
        return k;
    }

    // Course 1 (Türkçe): topic 0 "Sözcükte Anlam" (tests 1-3, test 3 locked), topic 1 "Cümlede Anlam".
    static TestlerActivity tests(String user, int topic) {
        // Clicking a topic button starts the tests screen, which follow then picks up from the
        // started intent.
        topics(user, "1", "Türkçe").topicButtonContainer.getChildAt(topic).performClick();
        TestlerActivity t = follow(TestlerActivity.class);
        // buttonContainer is filled only after the tests list arrives, so reading it earlier would
        // see no children.
        TestSupport.waitFor(() -> t.buttonContainer.getChildCount() > 0);
        return t;
    }

    static SorularActivity questions(String user, int topic, int test) {
        // test is a child position in the test list, not a test ID.
        tests(user, topic).buttonContainer.getChildAt(test).performClick();
        return loaded(follow(SorularActivity.class));
    }

    static SorularActivity loaded(SorularActivity s) {
        // A non-empty question text is taken as the sign that the questions arrived and the first
        // one is shown.
        TestSupport.waitFor(() -> s.questionView.getText().length() > 0);
        return s;
    }

    /**
     * A tap is a down at (10, 10) and an up at (10 + move, 10). A move of 0 is a plain tap; a move
     * of 200 is a drag, which oneAnswerPerQuestionAndADragIsNoTap expects to be ignored.
     */
    static void tap(View v, float move) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10 + move, 10, 0));
    }

    /**
     * Each answer is "1" for the first choice, and any other string picks the second. After each
     * choice the next button moves on, so after the last question the results screen opens.
     */
    static void answer(SorularActivity s, String... answers) {
        for (String a : answers) {
            tap(a.equals("1") ? s.answer1View : s.answer2View, 0);
            s.nextButton.performClick();
        }
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static int bg(View v) {
        // Gives the drawable resource that the view's background was created from, so the
        // assertions can tell btn_default, btn_yeni and btn_kilit apart without comparing images.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    static void assertOnScreen(View... views) {
        for (View v : views) {
            // getGlobalVisibleRect returns false when no part of the view is visible, so this
            // catches views that are hidden or laid out off screen.
            assertTrue(v.getGlobalVisibleRect(new Rect()));
        }
    }

    static Dialog clickDialogButton(int id) {
        // Works on the dialog shown last, so it must run after the click that opened the dialog.
        // The dialog is returned so callers can check that it closed.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(id).performClick();
        return d;
    }

    static void waitForToast(int resId) {
        // The resource is resolved to text first because the toast holds text, not a resource ID.
        // The wait passes only once the latest toast equals that text exactly.
        String expected = RuntimeEnvironment.getApplication().getString(resId);
        TestSupport.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void topicsOfACourseAndBackToMain() {
        KonularActivity k = topics("ahmet", "1", "Türkçe");
        assertEquals(2, k.topicButtonContainer.getChildCount());
        assertEquals("Sözcükte Anlam", text(k.topicButtonContainer.getChildAt(0)));
        assertEquals("Cümlede Anlam", text(k.topicButtonContainer.getChildAt(1)));
        // ahmet saved 100 and 67 in the first topic's tests.
        assertEquals("%84", text(k.scoreContainer.getChildAt(0)));
        // The first topic's %84 above equals (100 + 67) / 2 = 83.5, rounded up. The second topic
        // has no saved score and shows %0.
        assertEquals("%0", text(k.scoreContainer.getChildAt(1)));
        // The topic icon loads separately from the lists, so it is awaited on its own.
        TestSupport.waitFor(() -> k.topicIcon.getDrawable() != null);

        // Back does more than close: it starts the main screen with the user name, which the next
        // lines check before confirming that the topics screen finishes.
        k.onBackPressed();
        Intent main = TestSupport.waitForStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("ahmet", main.getStringExtra("KullaniciAdi"));
        assertTrue(k.isFinishing());

        // Course 4 has no topics, so the screen shows a toast and finishes instead of showing an
        // empty list.
        KonularActivity none = topics("ahmet", "4", "Coğrafya");
        assertEquals("Derse ait konu bulunamadı.", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void testsOfATopicNewLockedAndBackToTopics() {
        TestlerActivity t = tests("ahmet", 0);
        // topicId and topicName come from the clicked topic, so topic position 0 gives ID "1".
        assertEquals("1", t.topicId);
        assertEquals("Sözcükte Anlam", t.topicName);
        assertEquals(3, t.buttonContainer.getChildCount());
        assertEquals("Sözcükte Anlam - 2", text(t.buttonContainer.getChildAt(1)));
        assertEquals("%100", text(t.scoreContainer.getChildAt(0)));
        assertEquals("%67", text(t.scoreContainer.getChildAt(1)));
        // The background marks each test button: btn_default for an older test, btn_yeni for a
        // recently added one and btn_kilit for a locked one.
        // newMarkLastsFiveDaysAndAnyLockValueLocks covers the day rule.
        assertEquals(R.drawable.btn_default, bg(t.buttonContainer.getChildAt(0)));
        assertEquals(R.drawable.btn_yeni, bg(t.buttonContainer.getChildAt(1)));
        assertEquals(R.drawable.btn_kilit, bg(t.buttonContainer.getChildAt(2)));

        // A locked test opens a message dialog offering a video ad instead of starting the
        // questions.
        t.buttonContainer.getChildAt(2).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertEquals("Video reklam izleyerek kilidi açabilirsin.", text(ad.findViewById(R.id.txtMsgMesaj)));

        // Back returns to the topics screen with the course ID, course name and user name, so that
        // screen can reload the same course.
        t.onBackPressed();
        Intent back = TestSupport.waitForStartedActivity();
        assertEquals(KonularActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("1", back.getStringExtra("DersID"));
        assertEquals("Türkçe", back.getStringExtra("DersAdi"));
        assertEquals("ahmet", back.getStringExtra("KullaniciAdi"));
    }

    // A failed load after a good one shows no earlier list; a topic without tests shows none.
    @Test
    public void failedOrEmptyListsShowNoEarlierOnes() {
        // A successful load runs first, so any list kept from it would show up in the failed loads
        // below.
        tests("ahmet", 0);
        String topicsUrl = KonularActivity.konularUrl, testsUrl = TestlerActivity.testleriGetirUrl;
        // Both list URLs are static fields, pointed here at an address that the test expects to
        // fail. The finally block restores them because static fields outlive this test and would
        // break the ones after it.
        KonularActivity.konularUrl = TestlerActivity.testleriGetirUrl = "http://app.example:9/x.php";
        try {
            KonularActivity k = topics("ahmet", "1", "Türkçe");
            assertEquals(0, k.topicButtonContainer.getChildCount());
            assertEquals("Derse ait konu bulunamadı.", ShadowToast.getTextOfLatestToast());
            assertTrue(k.isFinishing());
            // A tests screen built directly while the URL fails must also come up with no buttons.
            assertEquals(0, testList("1").buttonContainer.getChildCount());
        } finally {
            KonularActivity.konularUrl = topicsUrl;
            TestlerActivity.testleriGetirUrl = testsUrl;
        }
        // With the URLs restored, topic 99 has no tests, so the list loads and stays empty.
        assertEquals(0, testList("99").buttonContainer.getChildCount());
    }

    static TestlerActivity testList(String topic) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestlerActivity.class).putExtra("KullaniciAdi", "ahmet")
                .putExtra("DersID", "1").putExtra("DersAdi", "Türkçe").putExtra("KonuID", topic).putExtra("KonuAdi", "Konu");
        TestlerActivity t = Robolectric.buildActivity(TestlerActivity.class, intent).setup().get();
        // The progress dialog hides once the tests request ends. The callers here rely on this for
        // both a failed load and an empty one.
        TestSupport.waitFor(() -> !t.progressDialog.isShowing());
        return t;
    }

    @Test
    public void takeATest() {
        SorularActivity s = questions("elif", 0, 0);
        assertEquals("Sözcükte Anlam - 1", s.testName);
        assertEquals(3, s.questionList.size());
        // Next and hint start disabled, and only an answer enables them.
        assertFalse(s.nextButton.isEnabled());
        assertFalse(s.hapButton.isEnabled());
        assertOnScreen(s.questionView, s.answer1View, s.answer2View, s.nextButton);

        // Answer 1 is right here, so correctCount rises and the first choice gets the tick
        // background and a "Doğru" mark.
        tap(s.answer1View, 0);
        assertEquals(1, s.correctCount);
        assertEquals(R.drawable.buton1_tik, bg(s.answer1View));
        assertEquals(View.VISIBLE, s.answer1Mark.getVisibility());
        assertEquals("Doğru", text(s.answer1Mark));
        assertTrue(s.nextButton.isEnabled());
        assertTrue(s.hapButton.isEnabled());
        // An answered question leaves blinkTask queued on the handler. Moving to the next question
        // must remove it, as checked after the next click.
        assertTrue(s.handler.hasCallbacks(s.blinkTask));
        s.hapButton.performClick();
        // The hint dialog loads HTML into a WebView, so the shadow's last loaded data is searched
        // for the explanation text.
        WebView hint = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.webViewHap);
        assertTrue(shadowOf(hint).getLastLoadDataWithBaseURL().data.contains("Mecaz anlam, sözcüğün"));

        s.nextButton.performClick();
        assertEquals("\"Gönül kırmak\" söyleyişinde \"kırmak\" sözcüğü hangi anlamdadır?", text(s.questionView));
        assertEquals(View.INVISIBLE, s.answer1Mark.getVisibility());
        assertFalse(s.nextButton.isEnabled());
        assertFalse(s.handler.hasCallbacks(s.blinkTask));
        tap(s.answer2View, 0);
        assertEquals(1, s.wrongCount);
        assertFalse(s.hapButton.isEnabled()); // no hint for this one
        s.nextButton.performClick();
        // The third question gets answer 2, and the last next click opens the results.
        answer(s, "2");

        TestBittiActivity r = follow(TestBittiActivity.class);
        // Answers 1, 2 and 2 give two right and one wrong over the three questions.
        assertEquals("2", text(r.correctSButton));
        assertEquals("1", text(r.wrongSButton));
    }

    @Test
    public void lockedTestThroughTheAd() {
        TestlerActivity t = tests("emre", 0);
        t.buttonContainer.getChildAt(2).performClick();
        // Cancelling closes the dialog without leaving the tests screen or starting any screen.
        clickDialogButton(R.id.btnMsgIptal);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(t.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        t.buttonContainer.getChildAt(2).performClick();
        // Accepting finishes the tests screen and starts the question screen with Reklam "1" and
        // the locked test's ID "3".
        clickDialogButton(R.id.btnMsgTamam);
        assertTrue(t.isFinishing());
        Intent next = TestSupport.waitForStartedActivity();
        assertEquals("1", next.getStringExtra("Reklam"));
        assertEquals("3", next.getStringExtra("TestID"));
        SorularActivity s = loaded(Robolectric.buildActivity(SorularActivity.class, next).setup().get());
        // With the Reklam extra, the question screen has shown its interstitial ad. The mixed test
        // below, started without that extra, has no ad object at all.
        assertTrue(s.interstitialAd.shown);
        assertEquals("\"Yüz\" sözcüğü hangisinde sayı anlamında kullanılmıştır?", text(s.questionView));
        tap(s.answer1View, 0);
        assertEquals(1, s.correctCount);
    }

    @Test
    public void mixedTestFromTheMainScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("KullaniciAdi", "can");
        MainActivity m = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> m.buttonLayout.getChildCount() > 0);
        m.buttonLayout.getChildAt(0).performClick(); // the mixed test's row comes first
        SorularActivity s = loaded(follow(SorularActivity.class));
        // The mixed test is identified by "karisikTest" rather than a number, and it holds ten
        // questions.
        assertEquals("karisikTest", s.testId);
        assertNull(s.interstitialAd);
        assertEquals(10, s.questionList.size());
        // seed lines "soru|testID|Soru|Cevap1|Cevap2|DogruCevap|Aciklama", the question IDs in file order
        List<String[]> seed = new ArrayList<>();
        // The path is relative to the working directory the tests run in.
        for (String line : Files.readAllLines(Paths.get("stubs/seed.txt"))) {
            if (line.startsWith("soru|")) {
                // A limit of -1 keeps trailing empty fields, so a question with an empty
                // explanation still has an index 6.
                seed.add(line.split("\\|", -1));
            }
        }
        for (int i = 0; i < 10; i++) {
            // questionIds are 1-based positions among the seed's question lines, so ID 1 maps to
            // seed.get(0).
            String[] q = seed.get(Integer.parseInt(s.questionIds.get(i).toString()) - 1);
            assertEquals(q[2], s.questionList.get(i));
            assertEquals(q[5], s.correctAnswers.get(i));
            assertEquals(q[6], s.explanations.get(i));
        }
        // The server keeps a mixed-test correct count per user. Reading it first lets the check
        // add this run's correctCount to it.
        int mixedBefore = StubServer.user("can").mixedCorrect;
        answer(s, "1", "1", "1", "1", "1", "1", "1", "1", "1", "1");
        TestBittiActivity r = follow(TestBittiActivity.class);
        // The saved-score toast appears only after the score request finished, so the server count
        // is read after it.
        waitForToast(R.string.skorKaydedildi);
        assertEquals(mixedBefore + s.correctCount, StubServer.user("can").mixedCorrect);

        // After a mixed test, return leads to the main screen rather than to a tests list.
        r.returnButton.performClick();
        Intent main = TestSupport.waitForStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("can", main.getStringExtra("KullaniciAdi"));
    }

    @Test
    public void endEarlyCountsTheRestAsWrong() {
        SorularActivity s = questions("deniz", 0, 0);
        tap(s.answer1View, 0);
        // The finish button asks for confirmation, and cancelling keeps the question screen.
        s.finishButton.performClick();
        Dialog d = clickDialogButton(R.id.btnMsgIptal);
        assertFalse(d.isShowing());
        assertFalse(s.isFinishing());

        s.onBackPressed(); // back asks the same
        clickDialogButton(R.id.btnMsgTamam);
        assertTrue(s.isFinishing());
        Intent results = TestSupport.waitForStartedActivity();
        assertEquals(TestBittiActivity.class.getName(), results.getComponent().getClassName());
        // The one answered question was right, and the two never answered count as wrong, giving 1
        // and 2 out of 3.
        assertEquals(1, results.getIntExtra("DogruSayisi", -1));
        assertEquals(2, results.getIntExtra("YanlisSayisi", -1));
    }

    @Test
    public void resultsScoreBannersAndReturn() {
        SorularActivity s = questions("mert", 1, 0); // test 4: right answers 1, 1, 2
        // Against the right answers 1, 1, 2, answering 1 three times gives 2 right and 1 wrong: 2
        // / 3 = 66.7, shown as %67.
        answer(s, "1", "1", "1");
        Intent intent = TestSupport.waitForStartedActivity();
        TestBittiActivity r = Robolectric.buildActivity(TestBittiActivity.class, intent).setup().get();
        assertEquals("Cümlede Anlam - 1", text(r.testTitleView));
        assertEquals("2", text(r.correctSButton));
        assertEquals("1", text(r.wrongSButton));
        assertEquals("%67", text(r.successButton));
        assertOnScreen(r.testTitleView, r.correctSButton, r.wrongSButton, r.shareButton, r.returnButton);
        waitForToast(R.string.skorKaydedildi);
        // Both banners load asynchronously, so the wait covers their creation as well as their
        // load.
        TestSupport.waitFor(() -> r.topBannerAd != null && r.topBannerAd.loaded && r.bottomBannerAd != null && r.bottomBannerAd.loaded);
        // Index 2 of the stored score array holds the percentage, 67.
        assertEquals(67, StubServer.user("mert").scores.get("4")[2]);

        // Building the results again from the same intent finds the score already saved. The
        // skorVar toast appears, and no top banner is created.
        TestBittiActivity again = Robolectric.buildActivity(TestBittiActivity.class, intent).setup().get();
        waitForToast(R.string.skorVar);
        assertNull(again.topBannerAd);

        // Return leads back to the test list of the same topic, ID "2", with the topic's name and
        // course.
        r.returnButton.performClick();
        Intent back = TestSupport.waitForStartedActivity();
        assertEquals(TestlerActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("2", back.getStringExtra("KonuID"));
        assertEquals("Cümlede Anlam", back.getStringExtra("KonuAdi"));
        assertEquals("1", back.getStringExtra("DersID"));

        // no answer counted at all: the screen opens with 0 percent
        intent.putExtra("DogruSayisi", 0).putExtra("YanlisSayisi", 0);
        // With zero answers counted there is nothing to take a share of, and the expected result
        // is %0.
        TestBittiActivity none = Robolectric.buildActivity(TestBittiActivity.class, intent).setup().get();
        assertEquals("%0", text(none.successButton));
    }

    // The file is found through the send intent: each screen keeps the screenshot folder of the
    // test that loaded its class.
    static void assertSharedScreenshot() {
        // The chooser wraps the send intent, whose stream URI here is a file path.
        Intent chooser = TestSupport.waitForStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        File shot = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The delete call asserts that the file exists and keeps screenshots from piling up across
        // tests.
        assertTrue(shot.getName().endsWith("Soru.jpg"));
        assertTrue(shot.delete());
    }

    @Test
    public void shareScreenshots() {
        SorularActivity s = questions("selin", 0, 0);
        s.shareButton.performClick();
        // The first tap only requests storage permission.
        assertTrue(shadowOf(s).getLastRequestedPermission().requestedPermissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // nothing is saved or shared before the permission is granted; the next tap shares
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", TestSupport.waitForStartedActivity().getAction());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Granting on the activity's shadow lets the second tap save and share.
        shadowOf(s).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        s.shareButton.performClick();
        assertSharedScreenshot();

        // The results screen has its own share button, and it shares at once because the
        // permission was already granted.
        s.finishButton.performClick();
        clickDialogButton(R.id.btnMsgTamam);
        TestBittiActivity r = follow(TestBittiActivity.class);
        r.shareButton.performClick();
        assertSharedScreenshot();
    }

    @Test
    public void reportAQuestion() {
        SorularActivity s = questions("ece", 0, 0);
        tap(s.answer1View, 0);
        s.nextButton.performClick(); // second question, id 2
        s.reportButton.performClick();
        // Confirming the report dialog opens the report screen with the current question's ID, the
        // test ID and the user.
        clickDialogButton(R.id.btnMsgTamam);
        SoruBildirActivity b = follow(SoruBildirActivity.class);
        assertEquals("2", b.questionId);
        assertEquals("1", b.testId);
        assertEquals("ece", b.userName);

        b.sendButton.performClick();
        // An empty reason is refused with the bosGecilemez error on the field.
        assertEquals(b.getText(R.string.bosGecilemez).toString(), b.reasonField.getError().toString());
        b.reasonField.setText("Şıklar karışmış.");
        b.sendButton.performClick();
        TestSupport.waitFor(b::isFinishing);
        assertEquals(b.getString(R.string.soruBildirildi), ShadowToast.getTextOfLatestToast());
        // StubServer.reports collects every received report, so the newest one is the last entry.
        Map<String, String> report = StubServer.reports.get(StubServer.reports.size() - 1);
        assertEquals("2", report.get("soruID"));
        assertEquals("Şıklar karışmış.", report.get("aciklama"));
        // The report screen opens on top of the question screen, which stays open.
        assertFalse(s.isFinishing());
    }

    @Test
    public void newMarkLastsFiveDaysAndAnyLockValueLocks() {
        TestlerActivity t = tests("ahmet", 0);
        // The added dates are set as yyyy-MM-dd strings counted back from today.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -4);
        // A test added four days ago still counts as new, and one added five days ago no longer
        // does. So the first button turns btn_yeni and the second btn_default.
        t.testAddedDates.set(0, day.format(c.getTime()));
        c.add(Calendar.DATE, -1);
        t.testAddedDates.set(1, day.format(c.getTime()));
        // A lock value of "2" locks too, so locking is not tied to a single value.
        t.testLocks.set(2, "2");
        // The containers are emptied first so that the rebuilt buttons sit at indexes 0 to 2.
        t.buttonContainer.removeAllViews();
        t.scoreContainer.removeAllViews();
        // Runs the button builder directly on the screen's edited lists, without a new request.
        new TestButtonsBuilder(new LoadTestsTask(t)).run();
        assertEquals(R.drawable.btn_yeni, bg(t.buttonContainer.getChildAt(0)));
        assertEquals(R.drawable.btn_default, bg(t.buttonContainer.getChildAt(1)));
        assertEquals(R.drawable.btn_kilit, bg(t.buttonContainer.getChildAt(2)));
    }

    @Test
    public void oneAnswerPerQuestionAndADragIsNoTap() {
        SorularActivity s = questions("burak", 0, 0);
        // A 200-pixel move between down and up is a drag, and it must leave both counts at 0.
        tap(s.answer1View, 200);
        assertEquals(0, s.correctCount + s.wrongCount);
        assertFalse(s.nextButton.isEnabled());
        tap(s.answer2View, 0); // wrong: the right answer is 1
        // After the first answer, further taps change nothing: the counts stay at one wrong. Both
        // marks show, with the right answer as "Doğru" and the chosen one as "Yanlış".
        tap(s.answer1View, 0);
        tap(s.answer2View, 0);
        assertEquals(0, s.correctCount);
        assertEquals(1, s.wrongCount);
        assertEquals("Doğru", text(s.answer1Mark));
        assertEquals("Yanlış", text(s.answer2Mark));
    }

    @Test
    public void reportRejectsLongReasonsAndUnknownQuestions() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoruBildirActivity.class)
                .putExtra("KullaniciAdi", "ece").putExtra("DersID", "1").putExtra("KonuID", "1")
                .putExtra("TestID", "1").putExtra("SoruID", "999");
        SoruBildirActivity b = Robolectric.buildActivity(SoruBildirActivity.class, intent).setup().get();
        // A string of 1001 'a' characters is over the limit. It gets the enFazla20Karakter error,
        // and the screen stays open.
        b.reasonField.setText(new String(new char[1001]).replace('\0', 'a'));
        b.sendButton.performClick();
        assertEquals(b.getText(R.string.enFazla20Karakter).toString(), b.reasonField.getError().toString());
        assertFalse(b.isFinishing());

        b.reasonField.setText("Soru yok");
        b.sendButton.performClick();
        // Question ID 999 is unknown to the server. The screen still finishes, but with the
        // soruBildirilemedi toast.
        TestSupport.waitFor(b::isFinishing);
        assertEquals(b.getString(R.string.soruBildirilemedi), ShadowToast.getTextOfLatestToast());
    }
}
