/*
 * Robolectric tests for the paid content: the ebook library, course screens with lessons,
 * downloads, video and comments, the tutorial video and the session subscription. Each purchase
 * follows one path: the screen creates a factor on the server, the gateway launch ends in
 * GATEWAY_REFUSED, and the test returns to the screen through a deep-link intent; whether that
 * return counts as paid is set through ZarinPal.setPaidForTest, which unpaid() clears after every
 * test. Helpers find rows by visible text, switch course tabs, await toasts, and count timer
 * threads and download receivers.
 */
package com.ixranix.ixranix_universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixranix.ixranix_universal.Education.Adapter.RvCourseAdapter;
import com.ixranix.ixranix_universal.Education.EduActivity;
import com.ixranix.ixranix_universal.Education.VideoCourse;
import com.ixranix.ixranix_universal.Library.LibraryActivity;
import com.ixranix.ixranix_universal.MainActivity.MainActivity;
import com.ixranix.ixranix_universal.Model.AuthResp;
import com.ixranix.ixranix_universal.PoemsManagment.PoemsManagment;
import com.ixranix.ixranix_universal.RecyclerPoem.RecyclerPoem;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.zarinpal.ewallets.purchase.ZarinPal;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.time.LocalDate;
import java.util.List;
import java.util.function.Predicate;

import standin.State;

/**
 * The tall h2000dp screen lets lists lay out many rows at once, which matters because row() only
 * finds rows attached as children.
 */
@Config(qualifiers = "h2000dp")
public class LibraryJobsTest extends AppTestBase {
    /**
     * Compared exactly: GATEWAY_REFUSED is awaited when a purchase starts, NOT_PAID after an
     * unpaid return and NOT_FREE after touching a locked lesson.
     */
    private static final String GATEWAY_REFUSED = "پرداخت شما متاسفانه با مشکل مواجه شد";
    private static final String NOT_PAID = "متاسفانه پرداخت شما با اشکال مواجه شد";
    private static final String NOT_FREE = "برای دسترسی به تمامی قسمت ها باید این دوره را خریداری نمایید";
    /**
     * A post's title and poet joined by '*', as the ebook's post list shows them.
     */
    private static final String SPRING = "Spring Feast*Hasan Sabouri";
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * setPaidForTest keeps static state, so clearing it stops a paid result from leaking into the
     * next test.
     */
    @After
    public void unpaid() {
        ZarinPal.setPaidForTest(null);
    }

    @Test
    public void libraryListsEbooksWithTomanPricesAndRefreshReplacesTheList() throws Exception {
        login("1");
        LibraryActivity lib = start(LibraryActivity.class);
        waitUntil(() -> texts(lib).containsAll(List.of("دیوان نور", "Hasan Sabouri", "قیمت: 15,000 تومان ", "دفتر اشک", "قیمت: 12,500 تومان ")));
        // deepCopy keeps the new row from sharing objects with the second ebook, so retitling it
        // leaves that ebook unchanged.
        JsonObject added = State.table("ebooks").get(1).deepCopy();
        added.addProperty("title", "دفتر سوم");
        State.table("ebooks").add(added);
        pull(lib.findViewById(R.id.refresh_library));
        waitUntil(() -> texts(lib).contains("دفتر سوم"));
        assertEquals(3, ((RecyclerView) lib.findViewById(R.id.rec_library)).getAdapter().getItemCount());
    }

    @Test
    public void anEbookIsBoughtOnlyThroughAFactorTheServerRecordsAsPaid() {
        login("1");
        buyEbook();
        awaitToast(GATEWAY_REFUSED);
        JsonObject factor = State.find("factors", "user_id", 1);
        assertEquals("501", factor.get("item").getAsString());
        // The factor holds 150000 while the sheet showed 15,000, ten times the displayed number.
        assertEquals(150000, factor.get("price").getAsInt());
        assertEquals(factor.get("id").getAsLong(), app.getSharedPreferences("dataPayEbook", 0).getLong("factor_id", 0));

        // Returning with no paid result set must show NOT_PAID, and the locked post then opens
        // with an empty body.
        returnFromGateway(LibraryActivity.class, "zarinpalpaymentlibrary_universal");
        awaitToast(NOT_PAID);
        post(showEbook(), SPRING).performClick();
        assertEquals("", text(follow(ShowPoem.class), R.id.txt_body_poem));
        awaitToast("برای استفاده از تمامی اشعار باید آن را خریداری نمایید");

        ZarinPal.setPaidForTest("REF-EBOOK");
        returnFromGateway(LibraryActivity.class, "zarinpalpaymentlibrary_universal");
        // The server's factor row must turn paid after this paid return.
        waitUntil(() -> factor.get("paid").getAsBoolean());
        post(showEbook(), SPRING).performClick();
        assertEquals("The feast came with spring\nand the garden sang", text(follow(ShowPoem.class), R.id.txt_body_poem));

        buyEbook();
        awaitToast("شما این کتاب را از قبل خریداری کرده اید");

        // With the ConnectivityManager reporting no network, RecyclerPoem opened for gid 501 in
        // ebook mode must still list both posts.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent ebook = new Intent(app, RecyclerPoem.class).putExtra("gid", "501").putExtra("mode", "ebook").putExtra("mode_sher", "ebook");
        RecyclerPoem offline = Robolectric.buildActivity(RecyclerPoem.class, ebook).setup().get();
        waitUntil(() -> texts(offline).containsAll(List.of("Dawn of Light*Hasan Sabouri", SPRING)));
    }

    @Test
    public void courseShowsItsDescriptionLessonsOnlyWhenFreeAndTakesComments() throws Exception {
        login("1");
        EduActivity edu = course("Seda1");
        waitUntil(() -> texts(edu).containsAll(List.of("آموزش صدا سازی 1", "Mehdi Ahmadi", "خرید دوره", "Voice building, part one",
                "Breathing and the base of the voice", "For new reciters", "Buy once, watch every lesson")));
        assertEquals(View.VISIBLE, edu.findViewById(R.id.cardVideoTitle).getVisibility());

        RecyclerView lessons = tab(edu, 1, R.id.rvCourse, "Range");
        assertTrue(texts(lessons).contains("نمایش رایگان"));
        row(lessons, "Warm-up").performClick();
        awaitToast(NOT_FREE);
        row(lessons, "Warm-up").findViewById(R.id.buttonDownload).performClick();
        awaitToast(NOT_FREE);
        row(lessons, "Breathing").findViewById(R.id.buttonDownload).performClick();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request, so the locked lesson's download click must not have queued
        // anything.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("http://media.example/upload/seda1/lesson1.mp4", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        row(lessons, "Breathing").performClick();
        VideoCourse video = follow(VideoCourse.class);
        assertEquals("http://media.example/upload/seda1/lesson1.mp4", shadowOf(video.videoView).getVideoURIString());
        // Creating a file at the download's destination makes the next play use that local path
        // instead of the URL.
        File saved = new File(shadowOf(shadowOf(downloads).getRequest(0)).getDestination().getPath());
        saved.getParentFile().mkdirs();
        saved.createNewFile();
        row(lessons, "Breathing").performClick();
        assertEquals(saved.getPath(), shadowOf(follow(VideoCourse.class).videoView).getVideoURIString());

        RecyclerView comments = tab(edu, 0, R.id.rvComments, "When does part two start?");
        assertTrue(texts(row(comments, "Very useful course")).contains("Thank you"));
        assertEquals(View.GONE, row(comments, "When does part two start?").findViewById(R.id.lnrReply).getVisibility());
        click(edu, R.id.button_chatbox_send);
        awaitToast("فیلد نظر نباید خالی باشد");
        type(edu, R.id.etNewComment, "Clear lessons");
        click(edu, R.id.button_chatbox_send);
        awaitToast("نظر شما ثبت شد");
        assertEquals("", text(edu, R.id.etNewComment));
        // The stored name comes from the server's user 1, not from the "User 1" that login() saved
        // in preferences.
        assertEquals("Ali Rezaei", State.find("course_comments", "comment", "Clear lessons").get("name").getAsString());

        EduActivity maddah = course("Maddah");
        waitUntil(() -> texts(maddah).containsAll(List.of("آموزش مداحی", "The art of recitation", "خرید دوره")));
        // Maddah has no teaser, so its title card is GONE, unlike Seda1's.
        assertEquals(View.GONE, maddah.findViewById(R.id.cardVideoTitle).getVisibility());

        // Every connection now fails, yet Seda1 must still show the texts checked above, and
        // nothing from Maddah may appear.
        failRequests();
        EduActivity offline = course("Seda1");
        waitUntil(() -> texts(offline).containsAll(List.of("آموزش صدا سازی 1", "Mehdi Ahmadi", "Voice building, part one")));
        assertFalse(texts(offline).contains("The art of recitation"));
    }

    @Test
    public void courseRowsKeepTheirOwnFreeLabelAndReplyWhenScrolled() {
        login("1");
        JsonObject seda1 = State.find("courses", "mode", "Seda1");
        for (int i = 4; i < 44; i++) {
            JsonObject lesson = seda1.getAsJsonArray("lessons").get(0).getAsJsonObject().deepCopy();
            lesson.addProperty("title", (i % 3 == 0 ? "Free " : "Paid ") + i);
            lesson.addProperty("isFree", i % 3 == 0 ? 1 : 0);
            seda1.getAsJsonArray("lessons").add(lesson);
            JsonObject comment = State.table("course_comments").get(1).deepCopy();
            comment.addProperty("comment", "Question " + i);
            if (i % 3 == 0) comment.addProperty("comment_reply", "Answer " + i);
            State.table("course_comments").add(comment);
        }
        EduActivity edu = course("Seda1");
        // A lesson row passes when its free label is non-empty exactly for free lessons: "Free 6"
        // needs the label, "Paid 7" must not have one, and Breathing is the free lesson the course
        // already had.
        scrollThrough(tab(edu, 1, R.id.rvCourse, "Range"), row -> text(row, R.id.tvFreeWatch).isEmpty()
                != (text(row, R.id.tvCourseName).startsWith("Free") || text(row, R.id.tvCourseName).equals("Breathing")));
        // A comment row passes when reply text and the visible reply block go together: both
        // present or both absent.
        scrollThrough(tab(edu, 0, R.id.rvComments, "When does part two start?"), row -> text(row, R.id.bodyCommentCoReply).isEmpty()
                != (row.findViewById(R.id.lnrReply).getVisibility() == View.VISIBLE));
    }

    @Test
    public void aRecreatedCourseScreenKeepsItsCourseAndLeavesNoTimerOrReceiverBehind() {
        login("1");
        long timers = timers();
        ActivityController<EduActivity> screen = courseScreen("Seda1");
        waitUntil(() -> texts(screen.get()).contains("Voice building, part one"));
        ShadowVideoView teaser = shadowOf((VideoView) screen.get().findViewById(R.id.videoCourse1));
        teaser.getOnPreparedListener().onPrepared(null);
        teaser.getOnPreparedListener().onPrepared(null);
        RvCourseAdapter lessons = (RvCourseAdapter) tab(screen.get(), 1, R.id.rvCourse, "Range").getAdapter();
        lessons.BroadCastReciever();
        lessons.BroadCastReciever();
        assertEquals(1, downloadReceivers());

        screen.recreate();
        waitUntil(() -> timers() <= timers);
        assertEquals(0, downloadReceivers());
        tab(screen.get(), 1, R.id.rvCourse, "Range");
        tab(screen.get(), 0, R.id.rvComments, "When does part two start?");
        ((ViewPager) screen.get().findViewById(R.id.viewPager_edu)).setCurrentItem(2, false);
        waitUntil(() -> texts(screen.get()).contains("Voice building, part one"));
    }

    @Test
    public void tutorialVideoPlaysPausesSeeksAndTurns() {
        Intent tutorial = new Intent(app, VideoCourse.class).putExtra("courseTitle", "آموزش اپلیکیشن گنجینه مداحی")
                .putExtra("courseUrl", "https://content.example/api/apps/universal/app_tutorial").putExtra("courseTime", "00:00")
                .putExtra("mode", "app_tutorial");
        long timers = timers();
        ActivityController<VideoCourse> screen = Robolectric.buildActivity(VideoCourse.class, tutorial).setup();
        VideoCourse v = screen.get();
        ShadowVideoView video = shadowOf(v.videoView);
        assertEquals("https://content.example/api/apps/universal/app_tutorial", video.getVideoURIString());
        assertEquals("آموزش اپلیکیشن گنجینه مداحی", text(v, R.id.titleCo));
        // 125900 ms is 2 min 5.9 s, so the full time must read 02:05, with the 0.9 s dropped.
        video.setDuration(125900);
        video.getOnPreparedListener().onPrepared(null);
        assertEquals("02:05", text(v, R.id.fullTimeCo));
        click(v, R.id.playCo);
        assertTrue(v.videoView.isPlaying());
        click(v, R.id.playCo);
        assertFalse(v.videoView.isPlaying());
        SeekBar seek = v.findViewById(R.id.seekBarCo);
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 60000, true);
        assertEquals(60000, v.videoView.getCurrentPosition());
        click(v, R.id.landscapeCo);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, v.getRequestedOrientation());
        click(v, R.id.landscapeCo);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, v.getRequestedOrientation());
        // A second onPrepared before destroy checks that a repeated prepare leaves no extra timer
        // running.
        video.getOnPreparedListener().onPrepared(null);
        screen.pause().stop().destroy();
        waitUntil(() -> timers() <= timers);
    }

    @Test
    public void aCourseIsBoughtOnlyThroughAFactorTheServerRecordsAsPaid() {
        login("1");
        EduActivity edu = course("Seda1");
        waitUntil(() -> texts(edu).contains("خرید دوره"));
        click(edu, R.id.buy_download);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast(GATEWAY_REFUSED);
        JsonObject factor = State.find("factors", "user_id", 1);
        assertEquals("Seda1", factor.get("item").getAsString());

        EduActivity back = returnFromGateway(EduActivity.class, "zarinpalpayment_universal");
        awaitToast(NOT_PAID);
        // An unpaid return must leave the course page as it was, buy button included.
        waitUntil(() -> texts(back).containsAll(List.of("آموزش صدا سازی 1", "Mehdi Ahmadi", "خرید دوره")));
        ZarinPal.setPaidForTest("REF-COURSE");
        returnFromGateway(EduActivity.class, "zarinpalpayment_universal");
        waitUntil(() -> factor.get("paid").getAsBoolean());

        EduActivity bought = course("Seda1");
        waitUntil(() -> texts(bought).contains("خریداری شده"));
        assertFalse(texts(bought).contains("خرید دوره"));
        row(tab(bought, 1, R.id.rvCourse, "Range"), "Range").performClick();
        follow(VideoCourse.class);
    }

    @Test
    public void subscriptionFromTheSessionsScreenIsExtendedOnlyByAPaidFactorAndSendsASessionPdf() {
        login("1");
        PoemsManagment sessions = start(PoemsManagment.class);
        waitUntil(() -> "0".equals(text(sessions, R.id.txt_smsSub)));
        click(sessions, R.id.btnPay);
        Payment pay = follow(Payment.class);
        waitUntil(() -> texts(pay).containsAll(List.of("اشتراک یک ماهه", "20,000 تومان", "اشتراک سه ماهه")));
        row(pay.findViewById(R.id.rec_paySub), "اشتراک یک ماهه").findViewById(R.id.cardPaySub).performClick();
        awaitToast(GATEWAY_REFUSED);
        JsonObject factor = State.find("factors", "user_id", 1);
        assertEquals(20000, factor.get("price").getAsInt());

        returnFromGateway(Payment.class, "zarinpalpaymentsub_universal");
        awaitToast(NOT_PAID);
        ZarinPal.setPaidForTest("REF-SUB");
        returnFromGateway(Payment.class, "zarinpalpaymentsub_universal");
        waitUntil(() -> factor.get("paid").getAsBoolean());

        PoemsManagment after = start(PoemsManagment.class);
        waitUntil(() -> "100".equals(text(after, R.id.txt_smsSub)));
        assertEquals(LocalDate.now().plusDays(30).toString(), text(after, R.id.txt_dateSub));
        RecyclerView rec = after.findViewById(R.id.rec_poemManage);
        waitUntil(() -> rec.findViewHolderForAdapterPosition(0) != null);
        rec.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgPdf_poemManage).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The toast names the mobile that login() saved for user 1.
        awaitToast("لینک فایل PDF به شماره 09120000001 ارسال شد");
        assertEquals(99, State.find("subscriptions", "user_id", 1).get("count_sms").getAsInt());
    }

    /**
     * Saves a user whose mobile is "0912000000" plus the id, so id "1" gives an eleven-digit
     * number, then starts MainActivity once so its per-user setup has run.
     */
    private void login(String id) {
        new AppPreferenceTools(app).saveUserAuthenticationInfo(new Gson().fromJson(
                "{user_id: '" + id + "', name: 'User " + id + "', mobile: '0912000000" + id + "'}", AuthResp.class));
        start(MainActivity.class);
    }

    /**
     * Opens the first ebook's posts from the library and waits until SPRING is listed.
     */
    private RecyclerPoem showEbook() {
        LibraryActivity lib = start(LibraryActivity.class);
        waitUntil(() -> texts(lib).contains("دیوان نور"));
        row(lib.findViewById(R.id.rec_library), "دیوان نور").findViewById(R.id.btn_library_show_book).performClick();
        RecyclerPoem posts = follow(RecyclerPoem.class);
        waitUntil(() -> texts(posts).contains(SPRING));
        return posts;
    }

    /**
     * Opens the buy sheet for the first ebook, waits until it shows the ebook's details and price,
     * then presses pay, which starts the factor path.
     */
    private void buyEbook() {
        LibraryActivity lib = start(LibraryActivity.class);
        waitUntil(() -> texts(lib).contains("دیوان نور"));
        row(lib.findViewById(R.id.rec_library), "دیوان نور").findViewById(R.id.btn_library_buy_book).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitUntil(() -> texts(sheet).containsAll(List.of("دیوان نور", "Hasan Sabouri", "2", "1", "قیمت: 15,000 تومان ")));
        assertTrue(sheet.findViewById(R.id.btn_pey_ebook).performClick());
    }

    private EduActivity course(String mode) {
        return courseScreen(mode).get();
    }

    private ActivityController<EduActivity> courseScreen(String mode) {
        return Robolectric.buildActivity(EduActivity.class, new Intent(app, EduActivity.class).putExtra("mode", mode)).setup();
    }

    private <T extends Activity> T returnFromGateway(Class<T> cls, String host) {
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("app://" + host + "?Authority=A0001&Status=OK")).setClass(app, cls);
        return Robolectric.buildActivity(cls, back).setup().get();
    }

    /** Live timer threads, which a java.util.Timer names Timer-N. */
    private static long timers() {
        // Any thread whose name starts with Timer- counts, so tests compare with a count taken
        // before the screen rather than expecting zero.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    /**
     * Counts registered receivers whose filter includes DownloadManager.ACTION_DOWNLOAD_COMPLETE.
     */
    private long downloadReceivers() {
        return shadowOf((Application) app).getRegisteredReceivers().stream()
                .filter(w -> w.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).count();
    }

    /** Scrolls the list to its end, a step at a time, checking every row it shows on the way. */
    private static void scrollThrough(RecyclerView list, Predicate<View> rowRight) {
        // 30 steps of 300 px reach up to 9000 px; idling after each step lets the list bind the
        // rows scrolled in before they are checked, and a row that fails reports its texts.
        for (int step = 0; step < 30; step++) {
            list.scrollBy(0, 300);
            idle(10);
            for (int i = 0; i < list.getChildCount(); i++) assertTrue(texts(list.getChildAt(i)).toString(), rowRight.test(list.getChildAt(i)));
        }
    }

    /**
     * Switches the ViewPager without animation, waits for a text only that page shows, then
     * returns the list found by id in the activity.
     */
    private static RecyclerView tab(EduActivity edu, int page, int listId, String shown) {
        ((ViewPager) edu.findViewById(R.id.viewPager_edu)).setCurrentItem(page, false);
        waitUntil(() -> texts(edu).contains(shown));
        return edu.findViewById(listId);
    }

    /**
     * Returns the first attached row whose visible texts contain text; rows scrolled off are not
     * searched, and no match fails the test.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text);
    }

    /**
     * The clickable lnr_recc block inside the post's row.
     */
    private static View post(Activity posts, String title) {
        return row((RecyclerView) posts.findViewById(R.id.rec_rec), title).findViewById(R.id.lnr_recc);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Accepts both cue-styled toasts, read from their custom_text view, and plain ones; resetting
     * after a match makes the next awaitToast wait for a new toast even when the text is the same.
     */
    private static void awaitToast(String text) {
        waitUntil(() -> {
            Toast t = ShadowToast.getLatestToast();
            TextView cue = t == null || t.getView() == null ? null : t.getView().findViewById(com.fxn.cue.R.id.custom_text);
            return text.equals(cue == null ? ShadowToast.getTextOfLatestToast() : cue.getText().toString());
        });
        ShadowToast.reset();
    }
}
