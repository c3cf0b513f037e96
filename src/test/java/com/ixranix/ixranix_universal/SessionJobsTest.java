/*
 * Drives the user's sessions screens under Robolectric: PoemsManagment lists the logged-in user's
 * events with paging, a subscription summary and swipe-to-delete behind a confirm dialog, while
 * PoemsManagmentFragment shows one event in a poems tab and a texts tab. Each test makes the
 * Database tables, saves user 1, changes State tables or route handlers, and waits on adapter
 * counts, spinners, drawables or started intents. Failure paths swap in a handler that answers
 * null or call failRequests, then check that cached rows come back. The helpers read lists from
 * the adapter's data or from laid-out rows, and next skips intents aimed at the sessions classes.
 */
package com.ixranix.ixranix_universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixranix.ixranix_universal.Database.Database;
import com.ixranix.ixranix_universal.Model.AuthResp;
import com.ixranix.ixranix_universal.PoemsManagment.PoemsManagment;
import com.ixranix.ixranix_universal.PoemsManagment.PoemsManagmentFragment;
import com.ixranix.ixranix_universal.RecyclerPoem.RecyclerPoem;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import standin.State;
import standin.StubServer;

public class SessionJobsTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void tables() {
        // MainActivity makes these tables at start.
        Database db = new Database(app);
        db.open();
        db.create_table_events();
        db.createTable_poemsManageSubDiv();
        db.createTableContents();
        db.createTable_contentFavorite();
        db.close();
    }

    /**
     * Five sessions arrive after two answers with a subscription count of "0"; adding one event
     * and removing another leaves five titles in a new order after refresh, and offline the cache
     * keeps them while the subscription fields show "--".
     */
    @Test
    public void sessionsListShowsTheUsersSessionsAndSubscriptionRefreshesByPageAndFallsBackToTheCache() throws Exception {
        login("1");
        AtomicInteger answered = countAnswers("event/get_events");
        PoemsManagment list = start(PoemsManagment.class);
        waitUntil(() -> answered.get() == 2 && list.adapter.getItemCount() == 5 && "0".equals(text(list, R.id.txt_smsSub)));
        assertEquals(List.of("Muharram Night", "Ghadir Feast", "Arbaeen Walk", "Fatimiyya Evening", "Ramadan Nights"), titles(list));

        // One event added and one removed keeps the count at five, so only the title list shows
        // that the refresh reloaded from page one.
        event(1, "Eid Feast");
        State.table("events").remove(State.find("events", "id", 2));
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipe_poems_maddah);
        pull(swipe);
        waitUntil(() -> titles(list).equals(List.of("Muharram Night", "Arbaeen Walk", "Fatimiyya Evening", "Ramadan Nights", "Eid Feast")));
        idle(500);
        assertEquals(5, list.adapter.getItemCount());
        assertFalse(swipe.isRefreshing());

        failRequests();
        PoemsManagment cached = start(PoemsManagment.class);
        waitUntil(() -> "--".equals(text(cached, R.id.txt_smsSub)));
        // Only inclusion is checked, since the cache may hold rows beyond the refreshed list.
        assertTrue(titles(cached).containsAll(titles(list)));
        assertEquals("--", text(cached, R.id.txt_dateSub));
    }

    /**
     * Cancelling the swipe's dialog keeps all five rows and the server event; confirming removes
     * the row at once and then the server event together with its event_poems.
     */
    @Test
    public void aSwipedSessionIsDeletedWithItsPoemsOnlyWhenConfirmed() throws Exception {
        login("1");
        PoemsManagment list = start(PoemsManagment.class);
        RecyclerView rec = list.findViewById(R.id.rec_poemManage);
        waitUntil(() -> list.adapter.getItemCount() == 5 && rec.findViewHolderForAdapterPosition(0) != null);
        // The swipe is sent straight to the touch helper's callback, with no gesture.
        swipeLeft(rec, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertEquals(5, list.adapter.getItemCount());
        assertNotNull(State.find("events", "id", 1));

        swipeLeft(rec, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals("Ghadir Feast", titles(list).get(0));
        // The row leaves the list before the server delete is done, so the server state is waited
        // for.
        waitUntil(() -> State.find("events", "id", 1) == null);
        assertNull(State.find("event_poems", "event_id", 1));
        assertEquals(4, list.adapter.getItemCount());
    }

    /**
     * A failing sessions refresh keeps the five cached rows, and a failing delete puts the swiped
     * session back at the top.
     */
    @Test
    public void aFailedSessionsAnswerShowsTheCacheAndAFailedDeleteBringsTheSessionBack() throws Exception {
        login("1");
        PoemsManagment list = start(PoemsManagment.class);
        RecyclerView rec = list.findViewById(R.id.rec_poemManage);
        waitUntil(() -> list.adapter.getItemCount() == 5 && rec.findViewHolderForAdapterPosition(0) != null);
        StubServer.Handler events = routes().get("event/get_events");
        routes().put("event/get_events", r -> null);
        AtomicInteger refused = countAnswers("event/get_events");
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipe_poems_maddah);
        pull(swipe);
        waitUntil(() -> refused.get() >= 2 && !swipe.isRefreshing() && list.adapter.getItemCount() == 5); // page 1, then the next page

        routes().put("event/get_events", events);
        routes().put("event/delete_event", r -> null);
        swipeLeft(rec, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        waitUntil(() -> titles(list).size() == 5 && titles(list).get(0).equals("Muharram Night"));
    }

    /**
     * The texts answer is held until the first screen is destroyed and must still reach its left
     * tab; later the tabs keep three rows each through fragment detach and attach, recreation and
     * a failing refresh.
     */
    @Test
    public void sessionTabsOutliveLeavingViewsMadeAgainAndRecreationAndReadTheCacheOnAnErrorStatus() throws Exception {
        login("1");
        Intent intent = new Intent(app, PoemsManagmentFragment.class).putExtra("event_id", 1);
        CountDownLatch hold = new CountDownLatch(1);
        StubServer.Handler texts = routes().get("event/get_event_poems");
        routes().put("event/get_event_poems", r -> {
            // The handler waits on hold, so the texts answer cannot arrive until the first screen
            // has been destroyed.
            hold.await();
            return texts.handle(r);
        });
        ActivityController<PoemsManagmentFragment> left = Robolectric.buildActivity(PoemsManagmentFragment.class, intent).setup();
        waitUntil(() -> left.get().findViewById(R.id.progress_rec_subdiv) != null);
        View leftSpinner = left.get().findViewById(R.id.progress_rec_subdiv);
        left.pause().stop().destroy();
        hold.countDown();
        waitUntil(() -> leftSpinner.getVisibility() == View.GONE); // the answer reached the texts tab that was left

        ActivityController<PoemsManagmentFragment> screen = Robolectric.buildActivity(PoemsManagmentFragment.class, intent).setup();
        waitUntil(() -> loaded(screen.get()));
        FragmentManager fm = screen.get().getSupportFragmentManager();
        // Detaching and attaching each fragment makes its view again while the fragment itself
        // lives on.
        for (Fragment f : fm.getFragments()) {
            fm.beginTransaction().detach(f).commitNow();
            fm.beginTransaction().attach(f).commitNow();
        }
        waitUntil(() -> loaded(screen.get()));
        assertEquals(List.of(3, 3), counts(screen.get()));

        screen.recreate();
        waitUntil(() -> loaded(screen.get()));
        assertEquals(List.of(3, 3), counts(screen.get()));
        routes().put("event/get_event_poems", r -> null);
        SwipeRefreshLayout swipe = screen.get().findViewById(R.id.swipe_refresh_fragment_sub_div);
        pull(swipe);
        waitUntil(() -> !swipe.isRefreshing() && counts(screen.get()).equals(List.of(3, 3)));
    }

    /**
     * The play icon turns to pause, back to play once playback ends, and to pause on a second
     * click; clicking the guide's background leaves it, and a click on the next row then opens
     * ShowRawPoem.
     */
    @Test
    public void aSessionPoemPlaysAgainAfterItEndsAndOpensOnceTheGuideIsLeftByItsBackground() {
        login("1");
        RecyclerView poems = session().findViewById(R.id.rec_div);
        waitUntil(() -> poems.getAdapter().getItemCount() == 3 && poems.findViewHolderForAdapterPosition(1) != null);
        ImageView play = row(poems, 0).findViewById(R.id.play_rec);
        play.performClick();
        waitUntil(() -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.icon_pause);
        // 1100 ms is left for playback to end, which the icon returning to icon_play shows.
        idle(1100);
        assertEquals(R.drawable.icon_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        waitUntil(() -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.icon_pause);

        row(poems, 0).performClick();
        ViewGroup decor = (ViewGroup) poems.getRootView();
        // The guide is the last child of the decor view; clicking it only closes it here.
        decor.getChildAt(decor.getChildCount() - 1).performClick();
        row(poems, 1).performClick();
        assertEquals(ShowRawPoem.class.getName(), next().getComponent().getClassName());
    }

    /**
     * The three poems show title and poet joined by "*", in the session's order; the guide's first
     * child opens ShowPoem for article 3, a row without a stored poem passes its body to
     * ShowRawPoem, and the poet popup follows and lists three poems online and offline.
     */
    @Test
    public void sessionPoemsComeInTheSessionsOrderPlayOpenAndFollowTheirPoet() {
        login("1");
        RecyclerView poems = session().findViewById(R.id.rec_div);
        waitUntil(() -> poems.getAdapter().getItemCount() == 3 && poems.findViewHolderForAdapterPosition(2) != null);
        assertEquals(List.of("Thirst by the River*Hasan Sabouri", "Birth of Light*Maryam Karimi", "Noon of Ashura*Maryam Karimi"),
                column(poems, R.id.txt_poem));

        ImageView play = row(poems, 0).findViewById(R.id.play_rec);
        play.performClick();
        waitUntil(() -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.icon_pause);

        row(poems, 0).performClick();
        ViewGroup decor = (ViewGroup) poems.getRootView();
        ((ViewGroup) decor.getChildAt(decor.getChildCount() - 1)).getChildAt(0).performClick();
        Intent shown = next();
        assertEquals(ShowPoem.class.getName(), shown.getComponent().getClassName());
        assertEquals("3", shown.getStringExtra("article_id"));
        ShowPoem poem = Robolectric.buildActivity(ShowPoem.class, shown).setup().get();
        waitUntil(() -> text(poem, R.id.txt_body_poem).equals("By the river they stood thirsty\nand the water wept"));
        row(poems, 1).performClick();
        shown = next();
        assertEquals(ShowRawPoem.class.getName(), shown.getComponent().getClassName());
        assertEquals("A light was born in the house\nof the Kaaba at dawn", shown.getStringExtra("body"));

        row(poems, 0).findViewById(R.id.img_rec_teacher).performClick();
        Dialog poet = ShadowDialog.getLatestDialog();
        assertEquals("Hasan Sabouri", text(poet.findViewById(R.id.name_poet_popup)));
        TextView count = poet.findViewById(R.id.count_follower_popup);
        count.setText("");
        waitUntil(() -> count.length() > 0); // the status reply, which would else land after the follow's
        poet.findViewById(R.id.btn_follow).performClick();
        waitUntil(() -> "1".equals(text(poet.findViewById(R.id.count_follower_popup))));
        assertNotNull(State.find("follows", "user_id", 1));
        assertEquals(View.VISIBLE, poet.findViewById(R.id.btn_unfollow).getVisibility());
        poet.findViewById(R.id.btn_poems).performClick();
        RecyclerPoem online = follow(RecyclerPoem.class);
        waitUntil(() -> online.adapter.getItemCount() == 3);
        failRequests();
        poet.findViewById(R.id.btn_poems).performClick();
        RecyclerPoem offline = follow(RecyclerPoem.class);
        waitUntil(() -> offline.adapter.getItemCount() == 3);
    }

    /**
     * A text linked to event 2 must not appear among the first session's three; the texts are
     * listed in order, and the offline cache matches them column for column.
     */
    @Test
    public void sessionTextsAreListedInOrderAndReadFromTheCacheWhenOffline() {
        login("1");
        State.table("event_poems").add(new Gson().fromJson("{id: 7, event_id: 2, article_id: 3, ordering: 1}", JsonObject.class));
        RecyclerView texts = session().findViewById(R.id.rec_subDiv);
        waitUntil(() -> texts.getAdapter().getItemCount() == 3 && texts.findViewHolderForAdapterPosition(2) != null);
        assertEquals(List.of("Thirst by the River", "Birth of Light", "Noon of Ashura"), column(texts, R.id.title_managePoem));
        assertEquals("By the river they stood thirsty\nand the water wept", text(row(texts, 0), R.id.body_managePoem));
        RecyclerView other = session(1).findViewById(R.id.rec_subDiv);
        waitUntil(() -> other.getAdapter().getItemCount() == 2);
        failRequests();
        RecyclerView cached = session().findViewById(R.id.rec_subDiv);
        waitUntil(() -> cached.getAdapter().getItemCount() == 3 && cached.findViewHolderForAdapterPosition(2) != null);
        for (int id : new int[]{R.id.title_managePoem, R.id.name_managePoem, R.id.body_managePoem}) assertEquals(column(texts, id), column(cached, id));
    }

    /**
     * Saves a user with the given id plus a name and mobile built from it.
     */
    private void login(String id) {
        new AppPreferenceTools(app).saveUserAuthenticationInfo(new Gson().fromJson(
                "{user_id: '" + id + "', name: 'User " + id + "', mobile: '0912000000" + id + "'}", AuthResp.class));
    }

    /** Opens the user's first session from the sessions list. */
    private static PoemsManagmentFragment session() {
        return session(0);
    }

    /**
     * Waits for the row, clicks its cons view and returns the session screen that the click
     * started.
     */
    private static PoemsManagmentFragment session(int position) {
        PoemsManagment list = start(PoemsManagment.class);
        RecyclerView rec = list.findViewById(R.id.rec_poemManage);
        waitUntil(() -> rec.findViewHolderForAdapterPosition(position) != null);
        rec.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cons).performClick();
        return follow(PoemsManagmentFragment.class);
    }

    /**
     * Adds an event for the user with the next free id from State.
     */
    private static void event(int user, String title) {
        JsonObject e = new JsonObject();
        e.addProperty("id", State.nextId("events"));
        e.addProperty("user_id", user);
        e.addProperty("title", title);
        State.table("events").add(e);
    }

    /**
     * Reads ItemTouchHelper's private mCallback through reflection from the list's first item
     * decoration and calls onSwiped directly; this assumes the touch helper is decoration 0.
     */
    private static void swipeLeft(RecyclerView rec, int position) throws Exception {
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(rec.getItemDecorationAt(0))).onSwiped(rec.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
    }

    /**
     * Read from the activity's backing list, not from views, so rows off screen count as well.
     */
    private static List<String> titles(PoemsManagment list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.arrayNotePoem.size(); i++) out.add(list.arrayNotePoem.get(i).getDivText());
        return out;
    }

    /** The number of rows in the session's poems tab and in its texts tab. */
    /** Whether both tabs of the session have had their answer: their spinners are hidden. */
    private static boolean loaded(PoemsManagmentFragment screen) {
        View poems = screen.findViewById(R.id.progress_rec_div), texts = screen.findViewById(R.id.progress_rec_subdiv);
        return poems != null && texts != null && poems.getVisibility() == View.GONE && texts.getVisibility() == View.GONE;
    }

    private static List<Integer> counts(PoemsManagmentFragment screen) {
        RecyclerView poems = screen.findViewById(R.id.rec_div), texts = screen.findViewById(R.id.rec_subDiv);
        return List.of(poems.getAdapter().getItemCount(), texts.getAdapter().getItemCount());
    }

    /**
     * Every row must already be laid out, so callers first wait for the last position's holder.
     */
    private static List<String> column(RecyclerView rec, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rec.getAdapter().getItemCount(); i++) out.add(text(row(rec, i), id));
        return out;
    }

    /**
     * Does not scroll, unlike PoetJobsTest's row; a row that is not laid out gives a null holder.
     */
    private static View row(RecyclerView rec, int position) {
        return rec.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static String text(View v, int id) {
        return text(v.findViewById(id));
    }

    private static String text(android.app.Activity a, int id) {
        return text(a.findViewById(id));
    }

    /**
     * Skips intents whose class name starts with PoemsManagment's, which also covers
     * PoemsManagmentFragment, and returns null once nothing is left.
     */
    private static Intent next() {
        Intent i;
        do {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (i != null && i.getComponent().getClassName().startsWith(PoemsManagment.class.getName()));
        return i;
    }
}
