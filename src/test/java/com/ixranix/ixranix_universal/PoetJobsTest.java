/*
 * Drives the poets and reciters screens under Robolectric against route handlers whose data lives
 * in shared State tables, checking paging, sorting, search, follow state, the notification-driven
 * player, downloads and the offline cache. Each test starts with the static player cleared, a
 * saved user and MainActivity started, then opens a screen, waits for its list to reach an
 * expected row count and reads rows back through the small view helpers at the end. Several tests
 * replace a route's handler with one that answers null to make that request fail, and count the
 * answers on a route so asserts run only after the page requests in flight have settled. Offline
 * checks cut the active network and fail requests, then open a fresh screen that must show what
 * the earlier online run stored.
 */
package com.ixranix.ixranix_universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixranix.ixranix_universal.MainActivity.MainActivity;
import com.ixranix.ixranix_universal.Database.Database;
import com.ixranix.ixranix_universal.Model.AuthResp;
import com.ixranix.ixranix_universal.PoetPage.Fragment.FragmentMadah;
import com.ixranix.ixranix_universal.PoetPage.MaddahPage;
import com.ixranix.ixranix_universal.PoetPage.PoemsMaddah;
import com.ixranix.ixranix_universal.PoetPage.Fragment.FragmentPoet;
import com.ixranix.ixranix_universal.PoetPage.PoetPage;
import com.ixranix.ixranix_universal.PoetPage.ShowMaddahPoem;
import com.ixranix.ixranix_universal.RecyclerPoem.RecyclerPoem;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import standin.State;
import standin.StubServer;

public class PoetJobsTest extends AppTestBase {
    /**
     * Application context used for system services, intents and the saved login.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // mediaPlayer is static, so a player left by an earlier test would otherwise satisfy or
        // break this test's isPlaying waits.
        PoemsMaddah.mediaPlayer = null;
        login("2");
        // Started after the login; SessionJobsTest notes that MainActivity makes the app's tables
        // at start, which the poet and reciter screens then read and fill.
        start(MainActivity.class);
    }

    /**
     * Seven poets arrive once paging is done, the sort popup's third entry puts the first three
     * rows in the asserted order, a search for "tabr" narrows the list to one row, and offline a
     * new page shows all seven again from the cache.
     */
    @Test
    public void poetsComePageByPageSortSearchAndAreReadBackOffline() {
        PoetPage a = start(PoetPage.class);
        waitUntil(() -> list(a, R.id.rec_poet).getAdapter().getItemCount() == 7);
        click(a, R.id.action_sort_toolbar_recPoet);
        // The sort choices sit in a ListView inside the latest popup window; findList digs it out,
        // and position 2 is the third choice.
        findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 2, 2);
        assertEquals(List.of("Maryam Karimi", "Reza Tabrizi", "استاد Hasan Sabouri"), names(a, R.id.rec_poet, R.id.name_poet, 3));

        click(a, R.id.action_search_toolbar_recPoet);
        // The search field is taken as the toolbar's first child once the search action is open,
        // so this depends on it being added at index 0.
        TextView field = (TextView) ((ViewGroup) a.findViewById(R.id.materialToolbar_recPoet)).getChildAt(0);
        field.setText("tabr");
        // The search runs on the keyboard's search action, not on the text change.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> list(a, R.id.rec_poet).getAdapter().getItemCount() == 1);
        assertEquals(List.of("Reza Tabrizi"), names(a, R.id.rec_poet, R.id.name_poet, 1));

        offline();
        PoetPage cached = start(PoetPage.class);
        // There is no wait here, so the cached rows are expected to be in place as soon as the
        // page has started.
        assertEquals(7, list(cached, R.id.rec_poet).getAdapter().getItemCount());
        // The cached order differs from the sorted one chosen above, so the sort choice is not
        // what the cache replays.
        assertEquals(List.of("استاد Hasan Sabouri", "Maryam Karimi"), names(cached, R.id.rec_poet, R.id.name_poet, 2));
    }

    /**
     * Row 2's image opens a popup with the follower, poem and count_sabk figures; unfollow and
     * follow move the follower count between 1 and 0 and swap the buttons, and the poems button
     * opens the poet's three poems.
     */
    @Test
    public void thePoetPopupShowsTheFollowStateFollowsUnfollowsAndOpensThePoetsPoems() {
        PoetPage a = start(PoetPage.class);
        waitUntil(() -> list(a, R.id.rec_poet).getAdapter().getItemCount() == 7);
        row(a, R.id.rec_poet, 2).findViewById(R.id.lnr_imgPoet).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The unfollow button turning visible marks the arrival of the follow-status answer, so
        // the counts are read only after it.
        waitUntil(() -> popup.findViewById(R.id.btn_unfollow).getVisibility() == View.VISIBLE);
        assertEquals(List.of("1", "3", "1"), List.of(text(popup, R.id.count_follower_popup), text(popup, R.id.count_poems_popup), text(popup, R.id.count_sabk)));
        popup.findViewById(R.id.btn_unfollow).performClick();
        waitUntil(() -> text(popup, R.id.count_follower_popup).equals("0"));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.btn_follow).getVisibility());
        // The follows table on the server side must be empty, so unfollow reaches the server and
        // not only the buttons.
        assertTrue(State.table("follows").isEmpty());
        popup.findViewById(R.id.btn_follow).performClick();
        waitUntil(() -> text(popup, R.id.count_follower_popup).equals("1"));

        popup.findViewById(R.id.btn_poems).performClick();
        RecyclerPoem poems = follow(RecyclerPoem.class);
        // RecyclerPoem's adapter field is read directly; three rows match the poem count shown in
        // the popup.
        waitUntil(() -> poems.adapter.getItemCount() == 3);

    }

    @Test
    public void recitersAndTheirRecitationsComeFromTheServerOrElseFromTheCache() throws Exception {
        // Counts answers on the recitations route so the wait below can tell that the second page
        // has also been answered.
        AtomicInteger answered = countAnswers("maddahan_list/maddah");
        MaddahPage a = start(MaddahPage.class);
        waitUntil(() -> list(a, R.id.rec_madah).getAdapter().getItemCount() == 6);
        row(a, R.id.rec_madah, 0).findViewById(R.id.lnr_imgPoet).performClick();
        PoemsMaddah poems = follow(PoemsMaddah.class);
        // The server has also answered the empty second page before it gains rows.
        waitUntil(() -> answered.get() == 2 && list(poems, R.id.rec_maddah).getAdapter().getItemCount() == 3);
        assertEquals(List.of("Moon of Ghadir", "Thirst by the River", "Noon of Ashura"), names(poems, R.id.rec_maddah, R.id.title_maddah_layout, 3));
        // Three copies of recitation 1 are appended, so a refresh that starts over at page one
        // yields 3 + 3 = 6 rows, whereas appending the new answer to the old list would give 9.
        for (int i = 0; i < 3; i++) State.table("maddah_poems").add(State.find("maddah_poems", "id", 1).deepCopy());
        pull(poems.findViewById(R.id.swipe_poems_maddah));
        waitUntil(() -> list(poems, R.id.rec_maddah).getAdapter().getItemCount() == 6);
        // Idling and checking again shows that no later page adds rows after the refresh.
        idle(500);
        assertEquals(6, list(poems, R.id.rec_maddah).getAdapter().getItemCount());

        offline();
        MaddahPage cached = start(MaddahPage.class);
        waitUntil(() -> list(cached, R.id.rec_madah).getAdapter().getItemCount() == 6);
        assertEquals(List.of("Mohsen Ahmadi", "Ali Nazari"), names(cached, R.id.rec_madah, R.id.name_poet, 2));
        // Opened straight from an intent with maddah_id 1, without clicking a reciter row, so only
        // the recitations cache is involved.
        PoemsMaddah seen = recitations(1);
        waitUntil(() -> list(seen, R.id.rec_maddah).getAdapter().getItemCount() == 3);
    }

    /**
     * Row 0 starts the static player and posts one notification whose actions are used by index:
     * action 0 has no intent while the first recitation plays, action 1 toggles play and pause and
     * shows icon_play while paused, two presses of action 2 step through the three titles in list
     * order, and action 3 removes the notification and leaves the player stopped.
     */
    @Test
    @Config(qualifiers = "h300dp") // the third row is not laid out
    public void aRecitationPlaysUnderItsNotificationWhoseActionsDriveThePlayer() throws Exception {
        PoemsMaddah a = recitations(1);
        waitUntil(() -> list(a, R.id.rec_maddah).getAdapter().getItemCount() == 3);
        row(a, R.id.rec_maddah, 0).findViewById(R.id.play_maddah_layout).performClick();
        // Playback starts after the click has been handled, so the test waits for it instead of
        // asserting at once.
        waitUntil(() -> PoemsMaddah.mediaPlayer.isPlaying());
        assertEquals("Moon of Ghadir", notification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals(null, notification().actions[0].actionIntent);

        notification().actions[1].actionIntent.send();
        waitUntil(() -> !PoemsMaddah.mediaPlayer.isPlaying());
        assertEquals(R.drawable.icon_play, notification().actions[1].getIcon().getResId());
        notification().actions[2].actionIntent.send();
        waitUntil(() -> PoemsMaddah.mediaPlayer.isPlaying());
        assertEquals("Thirst by the River", notification().extras.getString(Notification.EXTRA_TITLE));
        notification().actions[2].actionIntent.send();
        waitUntil(() -> notification().extras.getString(Notification.EXTRA_TITLE).equals("Noon of Ashura"));
        notification().actions[1].actionIntent.send();
        waitUntil(() -> !PoemsMaddah.mediaPlayer.isPlaying());
        notification().actions[3].actionIntent.send();
        waitUntil(() -> notifications().getActiveNotifications().length == 0);
        // Once the notification is gone, the player itself must also have stopped.
        assertFalse(PoemsMaddah.mediaPlayer.isPlaying());
    }

    /**
     * Row 1's text opens a bottom sheet with its title and body; row 0's download enqueues one
     * request for the full media URL, a second click finds the file and enqueues nothing, and play
     * then uses the saved file.
     */
    @Test
    public void aRecitationShowsItsTextDownloadsOnceAndThenPlaysTheDownloadedCopy() throws Exception {
        PoemsMaddah a = recitations(1);
        waitUntil(() -> list(a, R.id.rec_maddah).getAdapter().getItemCount() == 3);
        row(a, R.id.rec_maddah, 1).findViewById(R.id.txt_maddahi).performClick();
        idle(10);
        // The sheet is taken from the activity's first fragment, so this relies on the list screen
        // holding no other fragment.
        Dialog sheet = ((DialogFragment) a.getSupportFragmentManager().getFragments().get(0)).getDialog();
        assertEquals(List.of("Thirst by the River", "By the river they stood thirsty\nand the water wept"),
                List.of(text(sheet, R.id.txtTitleBottom), text(sheet, R.id.textBottom)));

        View download = row(a, R.id.rec_maddah, 0).findViewById(R.id.download_maddahi);
        download.performClick();
        DownloadManager dm = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        // The relative path uploads/maddahi/ghadir.mp3 is joined to the media host; ShowMaddahPoem
        // builds the same URL below.
        assertEquals("https://media.example/uploads/maddahi/ghadir.mp3", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
        // The test creates the file at the requested destination itself, so the next click finds
        // the download already present on disk.
        File saved = new File(shadowOf(shadowOf(dm).getRequest(0)).getDestination().getPath());
        saved.getParentFile().mkdirs();
        saved.createNewFile();
        download.performClick();
        // Still one request: the second click must not enqueue again once the file exists.
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals("این فایل قبلا دانلود شده است",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.fxn.cue.R.id.custom_text)).getText().toString());
        row(a, R.id.rec_maddah, 0).findViewById(R.id.play_maddah_layout).performClick();
        // The data source is the local path, not the media URL, so the downloaded copy is what
        // gets played.
        assertEquals(DataSource.toDataSource(a, Uri.parse(saved.getPath())), shadowOf(PoemsMaddah.mediaPlayer).getDataSource());
    }

    /**
     * answered counts replies on poets_page, and each wait pairs a count with the pagination
     * spinner or the row count so asserts run only after the page requests have settled.
     */
    @Test
    @Config(qualifiers = "h300dp") // the list scrolls
    public void aFailedPoetPageComesOnTheNextScrollSearchResultsGetNoPagesAndRefreshStartsAtPageOne() throws Exception {
        AtomicBoolean fail = new AtomicBoolean(true);
        StubServer.Handler poets = routes().get("poets_page");
        // While fail is set, only page 2 (page read with 1 as its fallback) gets a null answer;
        // every other request goes to the saved original handler.
        routes().put("poets_page", r -> fail.get() && r.i("page", 1) == 2 ? null : poets.handle(r));
        AtomicInteger answered = countAnswers("poets_page");
        PoetPage a = start(PoetPage.class);
        RecyclerView rv = list(a, R.id.rec_poet);
        View pageSpinner = a.findViewById(R.id.progress_poetPagination);
        // The first load is page 1 plus the failed page 2, making two answers, after which the
        // pagination spinner hides.
        waitUntil(() -> answered.get() == 2 && pageSpinner.getVisibility() == View.GONE);
        fail.set(false);
        click(a, R.id.action_search_toolbar_recPoet);
        TextView field = (TextView) ((ViewGroup) a.findViewById(R.id.materialToolbar_recPoet)).getChildAt(0);
        field.setText("tabr");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        // After idling, the single search result must still be one row, because search results ask
        // for no further pages.
        idle(500);
        assertEquals(1, rv.getAdapter().getItemCount());
        // A failing search answer must still hide the main spinner.
        routes().put("poets_page/search", r -> null);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> a.findViewById(R.id.progress_poet).getVisibility() == View.GONE);

        pull(a.findViewById(R.id.swwipe_poet));
        // The refresh starts again at page one, and with paging healthy the list gets back to all
        // seven rows.
        waitUntil(() -> answered.get() == 5 && rv.getAdapter().getItemCount() == 7);
        fail.set(true);
        // With page 2 failing again, a refresh ends at five rows, the size of the first page; the
        // other two of the seven sit on page 2.
        pull(a.findViewById(R.id.swwipe_poet));
        waitUntil(() -> answered.get() == 7 && pageSpinner.getVisibility() == View.GONE);
        assertEquals(5, rv.getAdapter().getItemCount());
        fail.set(false);
        // Scrolling asks again for the page that failed; seven distinct names show page 2 was
        // appended once, with no row repeated.
        rv.scrollBy(0, 100);
        waitUntil(() -> rv.getAdapter().getItemCount() == 7);
        assertEquals(7, new HashSet<>(names(a, R.id.rec_poet, R.id.name_poet, 7)).size());
    }

    /**
     * FragmentPoet in a plain host loads seven poets and again after recreation, a failing refresh
     * keeps the rows and stops refreshing, a tab removed at once still has its request answered,
     * and PoemsMaddah's text sheet comes back after recreation.
     */
    @Test
    public void thePoetsFragmentPagesRefreshesLeavesAndIsRecreatedAndTheTextSheetIsRecreated() throws Exception {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentPoet(c.get())).commitNow();
        waitUntil(() -> list(c.get(), R.id.rec_poet).getAdapter().getItemCount() == 7);
        c.recreate();
        waitUntil(() -> list(c.get(), R.id.rec_poet).getAdapter().getItemCount() == 7);
        // The first layout of the rows asks for page 2; let it be answered before the routes change.
        for (int i = 0; i < 50; i++) idle(10);
        StubServer.Handler poets = routes().get("poets_page");
        // From here every poets_page request fails, so the refresh below can only end with an
        // error.
        routes().put("poets_page", r -> null);
        SwipeRefreshLayout swipe = c.get().findViewById(R.id.swwipe_poet);
        pull(swipe);
        waitUntil(() -> !swipe.isRefreshing());
        // A failing refresh must keep the seven rows already shown.
        assertEquals(7, list(c.get(), R.id.rec_poet).getAdapter().getItemCount());
        routes().put("poets_page", poets);
        AtomicInteger answered = countAnswers("poets_page");
        FragmentPoet left = new FragmentPoet(c.get());
        // The fragment is removed right after it is added, so its page request is answered after
        // it has left; the idles below let that late answer run before the next part.
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, left).commitNow();
        c.get().getSupportFragmentManager().beginTransaction().remove(left).commitNow();
        waitUntil(() -> answered.get() == 1);
        for (int i = 0; i < 50; i++) idle(10);

        // Built through a controller so the activity can be recreated while its sheet is open.
        ActivityController<PoemsMaddah> m = Robolectric.buildActivity(PoemsMaddah.class, new Intent(ctx, PoemsMaddah.class).putExtra("maddah_id", 1)).setup();
        waitUntil(() -> list(m.get(), R.id.rec_maddah).getAdapter().getItemCount() == 3);
        row(m.get(), R.id.rec_maddah, 1).findViewById(R.id.txt_maddahi).performClick();
        idle(10);
        m.recreate();
        idle(10);
        // After recreate the sheet is looked up again on the new activity, and its title must come
        // back.
        Dialog sheet = ((DialogFragment) m.get().getSupportFragmentManager().getFragments().get(0)).getDialog();
        assertEquals("Thirst by the River", text(sheet, R.id.txtTitleBottom));
    }

    /**
     * A refresh after one reciter is added gives 6 + 1 = 7 rows, so it reloads from page one; a
     * new page whose reciters answer fails shows those seven from the cache and hides its spinner.
     */
    @Test
    public void theRecitersPageReloadsFromPageOneAndShowsTheCacheOnAnErrorStatus() throws Exception {
        MaddahPage a = start(MaddahPage.class);
        waitUntil(() -> list(a, R.id.rec_madah).getAdapter().getItemCount() == 6);
        addReciter();
        pull(a.findViewById(R.id.swwipe_madah));
        waitUntil(() -> list(a, R.id.rec_madah).getAdapter().getItemCount() == 7);

        // A null answer on maddahan_list plays the part of the error status from the test's name.
        routes().put("maddahan_list", r -> null);
        MaddahPage failed = start(MaddahPage.class);
        waitUntil(() -> list(failed, R.id.rec_madah).getAdapter().getItemCount() == 7);
        assertEquals(View.GONE, failed.findViewById(R.id.progress_maddah).getVisibility());
    }

    /**
     * The reciters tab reloads its six rows after recreation, a refresh after adding a reciter
     * gives seven, a failing refresh keeps seven and stops refreshing, and a tab destroyed right
     * after setup still writes its late answer to the Database.
     */
    @Test
    public void theRecitersTabSurvivesRecreationReloadsFromPageOneAndStoresLateAnswers() throws Exception {
        ActivityController<AppCompatActivity> host = reciterTab();
        waitUntil(() -> list(host.get(), R.id.rec_madah).getAdapter().getItemCount() == 6);
        host.recreate();
        SwipeRefreshLayout swipe = host.get().findViewById(R.id.swwipe_madah);
        waitUntil(() -> list(host.get(), R.id.rec_madah).getAdapter().getItemCount() == 6);
        addReciter();
        pull(swipe);
        waitUntil(() -> list(host.get(), R.id.rec_madah).getAdapter().getItemCount() == 7);

        // put returns the handler it replaces, which is kept to restore the route afterwards.
        StubServer.Handler reciters = routes().put("maddahan_list", r -> null);
        pull(swipe);
        waitUntil(() -> !swipe.isRefreshing() && list(host.get(), R.id.rec_madah).getAdapter().getItemCount() == 7);

        routes().put("maddahan_list", reciters);
        // Renaming reciter 1 on the server lets the stored row be told apart from the older cache.
        State.find("maddahan", "id", 1).addProperty("name", "Mohsen Ahmadi Jr");
        // The tab is torn down right after setup, so its answer arrives after destroy; the wait
        // below passes only if that answer is still stored.
        reciterTab().pause().stop().destroy();
        Database db = new Database(ctx);
        db.open();
        // Reads the second column of the first stored reciter row, which this check expects to
        // hold the new name.
        waitUntil(() -> { Cursor c = db.load_from_maddahan(); c.moveToFirst(); return c.getString(1).equals("Mohsen Ahmadi Jr"); });
    }

    /**
     * Only page 1 of the recitations is answered; the count staying at three after page 2 errs
     * checks that the cached rows are not added on top of the three already shown.
     */
    @Test
    public void recitationsShowTheCacheOnceWhenALaterPageErrs() throws Exception {
        StubServer.Handler poems = routes().get("maddahan_list/maddah");
        routes().put("maddahan_list/maddah", r -> r.i("page", 1) == 1 ? poems.handle(r) : null);
        AtomicInteger answered = countAnswers("maddahan_list/maddah");
        PoemsMaddah a = recitations(1);
        View paging = a.findViewById(R.id.progress_poemsMaddahPagination);
        waitUntil(() -> answered.get() == 2 && paging.getVisibility() == View.GONE);
        assertEquals(3, list(a, R.id.rec_maddah).getAdapter().getItemCount());
    }

    /**
     * The first recitation's URL is made to fail on load, then the second one plays, and pausing
     * it from the notification keeps the same media session.
     */
    @Test
    public void aRecitationThatCannotLoadLeavesThePlayButtonsWorkingUnderOneMediaSession() throws Exception {
        PoemsMaddah a = recitations(1);
        waitUntil(() -> list(a, R.id.rec_maddah).getAdapter().getItemCount() == 3);
        // ShadowMediaPlayer throws this IOException when that URL is set as the data source, so
        // the first recitation cannot load.
        ShadowMediaPlayer.addException(DataSource.toDataSource(a, Uri.parse("https://media.example/uploads/maddahi/ghadir.mp3")), new IOException("no network"));
        View first = row(a, R.id.rec_maddah, 0);
        first.findViewById(R.id.play_maddah_layout).performClick();
        // Checked right after the click: once loading fails, the row's spinner must already be
        // hidden.
        assertEquals(View.GONE, first.findViewById(R.id.progress_maddah_layout).getVisibility());
        row(a, R.id.rec_maddah, 1).findViewById(R.id.play_maddah_layout).performClick();
        waitUntil(() -> PoemsMaddah.mediaPlayer.isPlaying());
        Object session = notification().extras.getParcelable(Notification.EXTRA_MEDIA_SESSION);
        notification().actions[1].actionIntent.send();
        waitUntil(() -> !PoemsMaddah.mediaPlayer.isPlaying());
        // The same session before and after pause shows the player kept one media session.
        assertEquals(session, notification().extras.getParcelable(Notification.EXTRA_MEDIA_SESSION));
    }

    /**
     * The download joins the media host to the url extra, and share sends title, reciter name, a
     * blank line, the text, a blank line and the same URL.
     */
    @Test
    public void aRecitationPageDownloadsItsAudioAndSharesItsText() {
        ShowMaddahPoem a = Robolectric.buildActivity(ShowMaddahPoem.class, new Intent(ctx, ShowMaddahPoem.class).putExtra("nameMaddah", "Mohsen Ahmadi")
                .putExtra("titlePoem", "Moon of Ghadir").putExtra("url", "uploads/maddahi/ghadir.mp3").putExtra("article_id", "The moon rose")).setup().get();
        click(a, R.id.download_show_maddah);
        DownloadManager dm = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("https://media.example/uploads/maddahi/ghadir.mp3", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
        click(a, R.id.share_show_maddah);
        // Sharing goes through a chooser, so the text sits on the intent nested under
        // EXTRA_INTENT.
        Intent sent = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Moon of Ghadir\nMohsen Ahmadi\n\nThe moon rose\n\nhttps://media.example/uploads/maddahi/ghadir.mp3", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * In the older poet tab only page 1 is answered at first; a refresh makes one more request,
     * and once the route works again a refresh fills all seven rows.
     */
    @Test
    public void theOlderPoetTabShowsTitlesAndFetchesAgainAPageThatErred() throws Exception {
        StubServer.Handler poets = routes().get("poets_page");
        routes().put("poets_page", r -> r.i("page", 1) == 1 ? poets.handle(r) : null);
        AtomicInteger answered = countAnswers("poets_page");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Named in full because this FragmentMadah, from the Fragment package, is not the PoetPage
        // one imported above; it lists poets in rec_madah.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new com.ixranix.ixranix_universal.Fragment.FragmentMadah()).commitNow();
        SwipeRefreshLayout swipe = host.findViewById(R.id.swwipe_madah);
        waitUntil(() -> answered.get() == 2); // page 1, then page 2 errs
        pull(swipe);
        waitUntil(() -> answered.get() == 3 && !swipe.isRefreshing());
        routes().put("poets_page", poets);
        pull(swipe);
        waitUntil(() -> list(host, R.id.rec_madah).getAdapter().getItemCount() == 7 && !swipe.isRefreshing());
        assertEquals(List.of("استاد Hasan Sabouri"), names(host, R.id.rec_madah, R.id.name_poet, 1));
    }

    /**
     * Saves a user parsed from lenient JSON, with the given id, through the app's own preference
     * tools.
     */
    private void login(String id) {
        new AppPreferenceTools(ctx).saveUserAuthenticationInfo(new Gson().fromJson("{user_id: '" + id + "', name: 'Sara Ahmadi'}", AuthResp.class));
    }

    /**
     * Opens the recitations of one reciter; setup takes the activity through create, start and
     * resume.
     */
    private PoemsMaddah recitations(int maddahId) {
        return Robolectric.buildActivity(PoemsMaddah.class, new Intent(ctx, PoemsMaddah.class).putExtra("maddah_id", maddahId)).setup().get();
    }

    /** The reciters' tab in a plain host, as a screen holding it would show it. */
    private static ActivityController<AppCompatActivity> reciterTab() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentMadah(host.get())).commitNow();
        return host;
    }

    /**
     * deepCopy keeps reciter 2 itself unchanged while the copy gets id 100, so the server list
     * grows by exactly one row.
     */
    private static void addReciter() {
        JsonObject reciter = State.find("maddahan", "id", 2).deepCopy();
        reciter.addProperty("id", 100);
        State.table("maddahan").add(reciter);
    }

    /**
     * Clears the active network and fails requests together, so each screen must fall back to its
     * cache whichever check it makes.
     */
    private void offline() {
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        failRequests();
    }

    private NotificationManager notifications() {
        return (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Assumes the player's notification is the first active one.
     */
    private Notification notification() {
        return notifications().getActiveNotifications()[0].getNotification();
    }

    private static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Scrolls first, then waits for the holder, because the row at pos is laid out only after the
     * scroll has been handled.
     */
    private static View row(Activity a, int listId, int pos) {
        RecyclerView rv = list(a, listId);
        rv.scrollToPosition(pos);
        waitUntil(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Trimmed, so padding around a name does not break the comparison.
     */
    private static List<String> names(Activity a, int listId, int textId, int n) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < n; i++) out.add(((TextView) row(a, listId, i).findViewById(textId)).getText().toString().trim());
        return out;
    }

    /**
     * Depth-first search that returns the first ListView under v, or null when there is none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
