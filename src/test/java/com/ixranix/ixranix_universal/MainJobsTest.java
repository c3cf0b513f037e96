/*
 * Drives the logged-in main screen and the screens it opens through Robolectric. Each test checks
 * which activity a tap starts, what the views show, and what lands in the local SQLite tables, the
 * server-side State tables and shared preferences. Every test first stores a user and starts
 * MainActivity through loggedIn. It then clicks views, waits on conditions that settle
 * asynchronously, and takes started intents one at a time from the application shadow with next.
 * Server behaviour is changed by swapping a route handler or by failing all requests. Each swapped
 * handler is put back before the test needs live responses again. The private helpers at the end
 * find nested widgets, adapter rows, toasts and database columns, so the test bodies read as user
 * actions.
 */
package com.ixranix.ixranix_universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixranix.ixranix_universal.CatPoem.Cat_Poem;
import com.ixranix.ixranix_universal.Database.Database;
import com.ixranix.ixranix_universal.Education.EduActivity;
import com.ixranix.ixranix_universal.Library.LibraryActivity;
import com.ixranix.ixranix_universal.MainActivity.About_us;
import com.ixranix.ixranix_universal.MainActivity.Contact_us;
import com.ixranix.ixranix_universal.MainActivity.FeedbackUser;
import com.ixranix.ixranix_universal.MainActivity.MainActivity;
import com.ixranix.ixranix_universal.MainActivity.MyFavPoem;
import com.ixranix.ixranix_universal.MainActivity.SearchActivity;
import com.ixranix.ixranix_universal.Model.AuthResp;
import com.ixranix.ixranix_universal.PoemsManagment.PoemsManagment;
import com.ixranix.ixranix_universal.PoetPage.MaddahPage;
import com.ixranix.ixranix_universal.PoetPage.PoetPage;
import com.ixranix.ixranix_universal.RecyclerPoem.RecyclerPoem;
import com.ixranix.ixranix_universal.SecPoem.Sec_Poem;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.net.ProxySelector;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.State;
import standin.StubServer;

/**
 * Test bodies combine helpers inherited from AppTestBase (start, follow, waitUntil, idle, pull,
 * click, type, routes, failRequests, texts) with the private helpers declared at the end of this
 * class.
 */
public class MainJobsTest extends AppTestBase {
    @Test
    public void mainTabMenuOpensEveryScreenShowsBannersCalendarLinksAndSyncsOnce() {
        MainActivity main = loggedIn();
        RecyclerView menu = main.findViewById(R.id.rec_main);
        // Clicks the first four menu groups from last to first, so expanding one group never
        // shifts the positions of the groups still to be clicked; afterwards the list is read as
        // twenty adapter positions.
        for (int g = 3; g >= 0; g--) row(menu, g).performClick();
        // Position 19 is the last row read below, so its holder existing means the fully expanded
        // list has been laid out.
        waitUntil(() -> menu.findViewHolderForAdapterPosition(19) != null);
        List<String> opened = new ArrayList<>();
        // Only rows that have a txt_product child, and whose click reaches a listener, add an
        // entry; performClick returns false without one, so group headers drop out and sixteen of
        // the twenty positions yield a screen.
        for (int i = 0; i < 20; i++) {
            View child = row(menu, i).findViewById(R.id.txt_product);
            if (child != null && child.performClick()) opened.add(next().getComponent().getClassName());
        }
        assertEquals(names(RecyclerPoem.class, MyFavPoem.class, RecyclerPoem.class, Sec_Poem.class, Cat_Poem.class, RecyclerPoem.class,
                Cat_Poem.class, PoetPage.class, MaddahPage.class, SendPoem.class, PoemsManagment.class, EduActivity.class,
                EduActivity.class, EduActivity.class, LibraryActivity.class, Payment.class), opened);
        // Tapping the first group again collapses only that group; the count falls from twenty to
        // nine, so that group alone contributed eleven rows.
        row(menu, 0).performClick();
        waitUntil(() -> menu.getAdapter().getItemCount() == 9);

        ViewPager banners = banners(main);
        // Both the slider adapter and its laid-out pages must reach two before a page's image can
        // be clicked.
        waitUntil(() -> banners.getAdapter().getCount() == 2 && banners.getChildCount() == 2);
        banners.getChildAt(0).findViewById(R.id.imageSliderMain).performClick();
        assertEquals("https://ixranix.com/muharram", next().getDataString());
        // With activity checking on, starting an intent that no declared activity resolves throws,
        // so the second banner's tap must not start an unresolvable activity; checking is switched
        // off again straight after.
        shadowOf(main.getApplication()).checkActivities(true);
        banners.getChildAt(1).findViewById(R.id.imageSliderMain).performClick();
        shadowOf(main.getApplication()).checkActivities(false);

        RecyclerView calendar = calendar(main);
        // The adapter is checked for null before its count because the carousel can exist before
        // an adapter is attached.
        waitUntil(() -> calendar.getAdapter() != null && calendar.getAdapter().getItemCount() == 2 && row(calendar, 0) != null);
        assertEquals("Eid al-Ghadir", ((TextView) row(calendar, 0).findViewById(R.id.txt_carouselDate)).getText().toString());
        // An event image opens the poem list for that event, carrying the event id as catid and
        // its name as title.
        row(calendar, 0).findViewById(R.id.img_carouselMain).performClick();
        Intent day = next();
        assertEquals(RecyclerPoem.class.getName(), day.getComponent().getClassName());
        assertEquals("1", day.getStringExtra("catid"));
        assertEquals("Eid al-Ghadir", day.getStringExtra("title"));

        List<String> links = new ArrayList<>();
        // Each social link should start a view intent; only the host is compared, so paths and
        // query strings can change without failing the test.
        for (int id : new int[]{R.id.link_instagram, R.id.link_telegram, R.id.link_ita, R.id.link_soroush}) {
            click(main, id);
            links.add(next().getData().getHost());
        }
        assertEquals(List.of("instagram.com", "telegram.me", "eitaa.com", "sapp.ir"), links);

        // All four tables are checked in one condition because the sync fills them asynchronously;
        // the pivot column repeats event ids because one event links to several articles, e.g.
        // event 1 appears three times.
        waitUntil(() -> column("events", "event_id").equals(List.of("1", "2", "3", "4", "5"))
                && column("contents", "article_id").equals(List.of("1", "2", "3", "4", "7"))
                && column("poemsManagePivot", "event_id").equals(List.of("1", "1", "1", "2", "4"))
                && column("contentFavorite", "article_id").equals(List.of("3")));
        // An intUser value of 1 marks that the first sync finished; the failed-sync test below
        // expects 0 while requests fail.
        assertEquals(1, main.getSharedPreferences("sync_user", Context.MODE_PRIVATE).getInt("intUser", 0));
    }

    /**
     * Tab positions 0 to 3 map to the main, shop, cart and setting fragments. With no active
     * network and no subscription, tapping tab 3 leaves cart shown. Once a subscription is stored,
     * tab 3 opens settings even though the network is still absent.
     */
    @Test
    public void bottomBarSwitchesTabsSettingsNeedsNetworkOrSubscriptionAndAddCartOpensTheCartOnce() {
        MainActivity main = loggedIn();
        FragmentManager fm = main.getSupportFragmentManager();
        tab(main, 1);
        assertEquals("fragment_shop", shown(fm));
        // The shop tab hides the main toolbar.
        assertEquals(View.GONE, main.findViewById(R.id.toolbar_main).getVisibility());
        tab(main, 2);
        assertEquals("fragment_cart", shown(fm));
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        tab(main, 3);
        assertEquals("fragment_cart", shown(fm));
        new AppPreferenceTools(main).setSubscription(true, 0);
        tab(main, 0);
        tab(main, 3);
        assertEquals("fragment_setting", shown(fm));

        // A fresh main screen started with the add_cart extra set to addCart opens on the cart
        // tab.
        ActivityController<MainActivity> cart = Robolectric.buildActivity(MainActivity.class,
                new Intent(main, MainActivity.class).putExtra("add_cart", "addCart")).setup();
        assertEquals("fragment_cart", shown(cart.get().getSupportFragmentManager()));
        tab(cart.get(), 0);
        // After the switch to tab 0, a pause and resume must not bring the cart back, so the extra
        // only decides the tab shown at start.
        cart.pause().resume();
        assertEquals("fragment_main", shown(cart.get().getSupportFragmentManager()));
    }

    /**
     * Each tap on the theme action flips the stored night flag, sets the global night mode and
     * finishes the activity. The next screen is built from the intent that was started, so its
     * theme resource shows the new mode: the first tap gives darkTheme and the second gives
     * AppTheme.
     */
    @Test
    public void themeItemStoresTheChoiceAndRestartsInTheOtherTheme() {
        MainActivity main = loggedIn();
        menuItem(main, R.id.action_theme_toolbar_recmain).getActionView().performClick();
        assertTrue(new AppPreferenceTools(main).loadNightState());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(main.isFinishing());
        MainActivity dark = Robolectric.buildActivity(MainActivity.class, next()).setup().get();
        assertEquals(R.style.darkTheme, dark.getThemeResId());
        menuItem(dark, R.id.action_theme_toolbar_recmain).getActionView().performClick();
        assertFalse(new AppPreferenceTools(main).loadNightState());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(R.style.AppTheme, Robolectric.buildActivity(MainActivity.class, next()).setup().get().getThemeResId());
    }

    /**
     * An empty query is refused with a toast, and the search box is reopened for the next step. A
     * volume-up key is not consumed and leaves the search open. The query river is then searched
     * against a route that returns nothing, and a pull with the real route lists one match. The
     * expected title has a capital R, so matching ignores case.
     */
    @Test
    public void toolbarSearchRefusesAnEmptyQueryAndListsThePoemsThatContainTheTerm() throws Exception {
        MainActivity main = loggedIn();
        TextView query = openSearch(main);
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("متن جستجو نباید خالی باشد", toast());
        query = openSearch(main);
        assertFalse(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(((MaterialSearchView) main.findViewById(R.id.materialToolbar_recmain)).isSearchOpen());
        query.setText("river");
        // put hands back the previous handler, which is kept so the real route can be restored
        // after the empty first search.
        StubServer.Handler real = routes().put("search/poems", r -> null);
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchActivity search = follow(SearchActivity.class);
        RecyclerView list = search.findViewById(R.id.rec_search);
        // The hidden spinner is the sign that the first, empty search has finished before the real
        // route comes back.
        waitUntil(() -> !search.findViewById(R.id.progress_search).isShown());
        routes().put("search/poems", real);
        pull(search.findViewById(R.id.refresh_search));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(search).toString().contains("Thirst by the River"));

        // deepCopy keeps poem 2 in the State table unchanged while the copy gets id 99 and a title
        // that also contains the term.
        JsonObject poem = State.find("poems", "id", 2).deepCopy();
        poem.addProperty("id", 99);
        poem.addProperty("title", "Down the river");
        State.table("poems").add(poem);
        pull(search.findViewById(R.id.refresh_search));
        // The added poem makes two matches, and row 1 must be bound before its heart can be
        // tapped.
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && row(list, 1) != null);
        row(list, 1).findViewById(R.id.like_rec).performClick();
        // Liking row 1 must write a server favourite for poem 99, the copy just added.
        waitUntil(() -> State.find("poem_favs", "poem_id", 99) != null);
        // With every request failing, a pull must still end the refresh indicator instead of
        // leaving it spinning.
        failRequests();
        SwipeRefreshLayout refresh = search.findViewById(R.id.refresh_search);
        pull(refresh);
        waitUntil(() -> !refresh.isRefreshing());
    }

    /**
     * The profile fields come from the user saved by loggedIn. The wait for five cached contents
     * rows makes the last statistic stable: of the expected 8, 7, 4, 2, 5, the final 5 is the
     * offline poem count and equals those five rows.
     */
    @Test
    public void settingsShowsTheUserInvitesOpensSupportAboutAndTheAppStatistics() {
        MainActivity main = loggedIn();
        waitUntil(() -> column("contents", "article_id").size() == 5);
        tab(main, 3);
        assertEquals("Ali Rezaei", text(main.findViewById(R.id.name_profile)));
        assertEquals("09120000001", text(main.findViewById(R.id.number_profile)));

        // Granting SMS permission first lets the invite dialog's confirm button lead straight to
        // the SMS intent.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        click(main, R.id.invite_profile);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent sms = next();
        assertEquals("sms", sms.getData().getScheme());
        // The SMS body must carry the app's download link.
        assertTrue(sms.getStringExtra("sms_body").contains("http://app-link.example/dl"));
        click(main, R.id.support_profile);
        assertEquals(Contact_us.class.getName(), next().getComponent().getClassName());
        click(main, R.id.about_profile);
        assertEquals(About_us.class.getName(), next().getComponent().getClassName());

        click(main, R.id.app_details);
        Dialog stats = ShadowDialog.getLatestDialog();
        // The users field being filled is the sign that the dialog's statistics have arrived.
        waitUntil(() -> !text(stats.findViewById(R.id.txt_users_details)).isEmpty());
        assertEquals(List.of("8", "7", "4", "2", "5"), statistics(stats));
    }

    /**
     * Row 0 holds the newest of the two existing comments. An empty send is refused with a toast
     * and leaves the button enabled for a retry. A real send stores the comment under the saved
     * user's name with today's date in ISO year-month-day form. After a refresh it appears first
     * among three rows.
     */
    @Test
    public void feedbackListsTheNewestCommentsFirstAndSendsOneUnderTheUsersName() {
        MainActivity main = loggedIn();
        tab(main, 3);
        click(main, R.id.send_comments_setting);
        FeedbackUser feedback = follow(FeedbackUser.class);
        RecyclerView list = feedback.findViewById(R.id.rec_comment_setting);
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && row(list, 0) != null);
        assertEquals("The recitations are great", text(row(list, 0).findViewById(R.id.bodyCommentCo_setting)));

        click(feedback, R.id.btn_send_comment_setting);
        assertEquals("فیلد نظر نباید خالی باشد", toast());
        assertTrue(feedback.findViewById(R.id.btn_send_comment_setting).isEnabled());
        type(feedback, R.id.edt_comment_setting, "Nice app");
        click(feedback, R.id.btn_send_comment_setting);
        waitUntil(() -> toast().equals("پیام شما با موفقیت ارسال گردید"));
        JsonObject sent = State.find("app_comments", "comment", "Nice app");
        assertEquals("Ali Rezaei", sent.get("name").getAsString());
        assertEquals(LocalDate.now().toString(), sent.get("date").getAsString());
        pull(feedback.findViewById(R.id.refresh_comments_setting));
        waitUntil(() -> list.getAdapter().getItemCount() == 3 && row(list, 0) != null
                && text(row(list, 0).findViewById(R.id.bodyCommentCo_setting)).equals("Nice app"));
    }

    /**
     * A server like for poem 2 is added, so favourites hold article 3 and poem 2. Row 0 opens
     * ShowPoem for article 3, and row 1 opens ShowRawPoem. The poet dialog's follow and unfollow
     * buttons add and remove a follows row for user 1. Its poems button opens that poet's list in
     * poet mode.
     */
    @Test
    public void favouritesOpenAPoemUnlikeItFollowItsPoetRefreshAndListTheirCategories() throws Exception {
        MainActivity main = loggedIn();
        JsonObject like = new JsonObject();
        like.addProperty("user_id", 1);
        like.addProperty("poem_id", 2);
        State.table("poem_favs").add(like);
        MyFavPoem favs = openFavourites(main);
        RecyclerView list = favs.findViewById(R.id.rec_fav);
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && row(list, 1) != null);
        row(list, 0).findViewById(R.id.lnr_recc).performClick();
        Intent read = next();
        assertEquals(ShowPoem.class.getName(), read.getComponent().getClassName());
        assertEquals("3", read.getStringExtra("article_id"));
        row(list, 1).findViewById(R.id.lnr_recc).performClick();
        assertEquals(ShowRawPoem.class.getName(), next().getComponent().getClassName());

        row(list, 0).findViewById(R.id.img_rec_teacher).performClick();
        Dialog poet = ShadowDialog.getLatestDialog();
        poet.findViewById(R.id.btn_follow).performClick();
        waitUntil(() -> State.find("follows", "user_id", 1) != null);
        poet.findViewById(R.id.btn_unfollow).performClick();
        waitUntil(() -> State.find("follows", "user_id", 1) == null);
        poet.findViewById(R.id.btn_poems).performClick();
        Intent poems = next();
        assertEquals("1", poems.getStringExtra("poet_id"));
        assertEquals("poet", poems.getStringExtra("mode"));

        View heart = row(list, 1).findViewById(R.id.like_rec);
        // Two taps in a row must still end with poem 2 unliked on the server and its row gone,
        // while local favourites keep only article 3.
        heart.performClick();
        heart.performClick();
        waitUntil(() -> State.find("poem_favs", "poem_id", 2) == null && column("contentFavorite", "article_id").equals(List.of("3")));
        assertEquals(1, list.getAdapter().getItemCount());
        // The same object can be reused because the wait above showed that no poem 2 like remains
        // in the table.
        like.addProperty("poem_id", 4);
        State.table("poem_favs").add(like);
        pull(favs.findViewById(R.id.refresh_fav));
        waitUntil(() -> list.getAdapter().getItemCount() == 2);

        RecyclerView cats = favs.findViewById(R.id.rec_fav_divisons);
        waitUntil(() -> cats.getAdapter().getItemCount() == 2 && row(cats, 0) != null);
        // With the offline favourites route returning nothing, both pulls must stop refreshing,
        // and each list must match the row count of its local table.
        StubServer.Handler real = routes().put("load_fav/offline", r -> null);
        SwipeRefreshLayout poemsRefresh = favs.findViewById(R.id.refresh_fav), catsRefresh = favs.findViewById(R.id.refresh_catfav);
        pull(poemsRefresh);
        pull(catsRefresh);
        waitUntil(() -> !poemsRefresh.isRefreshing() && !catsRefresh.isRefreshing()
                && list.getAdapter().getItemCount() == column("contentFavorite", "article_id").size()
                && cats.getAdapter().getItemCount() == column("contentCatFavorite", "id").size());
        // Once the real route is restored, a category pull fills the second category row; row 0
        // must show the category name of poem 3.
        routes().put("load_fav/offline", real);
        pull(favs.findViewById(R.id.refresh_catfav));
        waitUntil(() -> row(cats, 1) != null && text(row(cats, 1).findViewById(R.id.txt_catFav)).equals("اشعار شهادت و مصائب اهل بیت"));
        assertEquals(State.find("poems", "id", 3).get("cname").getAsString(), text(row(cats, 0).findViewById(R.id.txt_catFav)));
        row(cats, 0).findViewById(R.id.txt_catFav).performClick();
        RecyclerPoem cat = follow(RecyclerPoem.class);
        // A category opened from favourites passes the cat_fav mode, and its list shows the one
        // favourite poem in that category.
        assertEquals("cat_fav", cat.getIntent().getStringExtra("mode_sher"));
        RecyclerView catPoems = cat.findViewById(R.id.rec_rec);
        waitUntil(() -> catPoems.getAdapter().getItemCount() == 1 && row(catPoems, 0) != null);
        assertTrue(texts(cat).toString().contains("Thirst by the River"));
    }

    /**
     * An online run first fills the caches: banners, calendar, statistics and one favourite
     * category. Then, with requests failing, a new main screen must show the same banners,
     * calendar and statistics from cache. An unlike fails with an error toast and keeps its row
     * and local table. The poet's list is built from cached contents.
     */
    @Test
    public void withoutNetworkTheMainTabStatisticsAndFavouritesShowTheCachedCopies() {
        MainActivity main = loggedIn();
        waitUntil(() -> banners(main).getAdapter().getCount() == 2 && calendar(main).getAdapter() != null);
        tab(main, 3);
        click(main, R.id.app_details);
        Dialog stats = ShadowDialog.getLatestDialog();
        waitUntil(() -> !text(stats.findViewById(R.id.txt_users_details)).isEmpty());
        List<String> counts = statistics(stats);
        tab(main, 0);
        MyFavPoem favs = openFavourites(main);
        waitUntil(() -> ((RecyclerView) favs.findViewById(R.id.rec_fav_divisons)).getAdapter().getItemCount() == 1);

        failRequests();
        MainActivity offline = loggedIn();
        waitUntil(() -> banners(offline).getAdapter().getCount() == 2);
        waitUntil(() -> calendar(offline).getAdapter() != null && calendar(offline).getAdapter().getItemCount() == 2);
        tab(offline, 3);
        click(offline, R.id.app_details);
        Dialog cached = ShadowDialog.getLatestDialog();
        waitUntil(() -> !text(cached.findViewById(R.id.txt_users_details)).isEmpty());
        assertEquals(counts, statistics(cached));
        tab(offline, 0);
        MyFavPoem cachedFavs = openFavourites(offline);
        waitUntil(() -> ((RecyclerView) cachedFavs.findViewById(R.id.rec_fav)).getAdapter().getItemCount() == 1
                && ((RecyclerView) cachedFavs.findViewById(R.id.rec_fav_divisons)).getAdapter().getItemCount() == 1);
        row(cachedFavs.findViewById(R.id.rec_fav), 0).findViewById(R.id.like_rec).performClick();
        waitUntil(() -> toast().equals("عملیات با خطا مواجه شد") && row(cachedFavs.findViewById(R.id.rec_fav), 0) != null);
        assertEquals(List.of("3"), column("contentFavorite", "article_id"));
        row(cachedFavs.findViewById(R.id.rec_fav), 0).findViewById(R.id.img_rec_teacher).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_poems).performClick();
        RecyclerPoem poetsPoems = follow(RecyclerPoem.class);
        int cachedOfPoet = Collections.frequency(column("contents", "poet_id"), "1");
        // The count is required to be above zero, so the test cannot pass with an empty cache and
        // an empty adapter.
        waitUntil(() -> cachedOfPoet > 0 && poetsPoems.adapter.getItemCount() == cachedOfPoet);
        // Offline, the poet's list falls back to the app name as its toolbar title.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), poetsPoems.getSupportActionBar().getTitle());
    }

    /**
     * The icon shows pause while audio plays and play while it is stopped. After the refresh, the
     * next tap shows play, and taps then alternate between the two icons. Idling sixty seconds
     * reaches the end of the track and restores the play icon. After an activity pause and resume,
     * a tap starts playback again.
     */
    @Test
    public void favouritesAudioPausesResumesAndPlaysAgainAfterARefreshItsEndAndAPause() {
        // Every data source reports a 60,000 ms duration with no preparation delay, so the idle
        // below can play a track to its end.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        loggedIn();
        // loggedIn is called only to store the user and start the main screen; favourites are then
        // built directly.
        ActivityController<MyFavPoem> favs = Robolectric.buildActivity(MyFavPoem.class).setup();
        RecyclerView list = favs.get().findViewById(R.id.rec_fav);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && row(list, 0) != null);
        play(list, R.drawable.icon_pause);
        pull(favs.get().findViewById(R.id.refresh_fav));
        waitUntil(() -> !((SwipeRefreshLayout) favs.get().findViewById(R.id.refresh_fav)).isRefreshing() && row(list, 0) != null);
        play(list, R.drawable.icon_play);
        play(list, R.drawable.icon_pause);
        play(list, R.drawable.icon_play);
        play(list, R.drawable.icon_pause);
        idle(60_000);
        assertEquals(R.drawable.icon_play, icon(row(list, 0)));
        play(list, R.drawable.icon_pause);
        favs.pause().resume();
        play(list, R.drawable.icon_pause);
    }

    @Test
    public void aFailedFirstSyncRunsAgainAndRecreatedFavouritesListTheirRows() {
        // The default ProxySelector is saved first because restoring it is what lets requests
        // through again after failRequests.
        ProxySelector online = ProxySelector.getDefault();
        failRequests();
        MainActivity main = loggedIn();
        // Fifty idles of 10 ms give the failing sync 500 ms to run before the flag is checked and
        // found still 0.
        for (int i = 0; i < 50; i++) idle(10);
        assertEquals(0, main.getSharedPreferences("sync_user", Context.MODE_PRIVATE).getInt("intUser", 0));
        ProxySelector.setDefault(online);
        // A second login starts another main screen, whose sync must now succeed, fill favourites
        // and set the flag to 1.
        loggedIn();
        waitUntil(() -> column("contentFavorite", "article_id").equals(List.of("3"))
                && main.getSharedPreferences("sync_user", Context.MODE_PRIVATE).getInt("intUser", 0) == 1);

        // Favourites must still list their rows after the activity is recreated right after setup.
        ActivityController<MyFavPoem> favs = Robolectric.buildActivity(MyFavPoem.class).setup().recreate();
        waitUntil(() -> ((RecyclerView) favs.get().findViewById(R.id.rec_fav)).getAdapter().getItemCount() == 1
                && ((RecyclerView) favs.get().findViewById(R.id.rec_fav_divisons)).getAdapter().getItemCount() == 1);
    }

    /**
     * After recreation exactly four fragments exist, so the restored tabs are not duplicated. The
     * settings tab stays shown with its toolbar hidden and profile filled, and switching to main
     * still loads the banners.
     */
    @Test
    public void aRecreatedMainScreenKeepsOneOfEachTabAndShowsTheSameOne() {
        loggedIn();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        tab(c.get(), 3);
        MainActivity main = c.recreate().get();
        FragmentManager fm = main.getSupportFragmentManager();
        assertEquals(4, fm.getFragments().size());
        assertEquals("fragment_setting", shown(fm));
        assertEquals(View.GONE, main.findViewById(R.id.toolbar_main).getVisibility());
        assertEquals("Ali Rezaei", text(main.findViewById(R.id.name_profile)));
        tab(main, 0);
        assertEquals("fragment_main", shown(fm));
        waitUntil(() -> banners(main).getAdapter().getCount() == 2);
    }

    /**
     * Gson parses leniently here, accepting the unquoted keys and single-quoted values. Each call
     * saves the same user id 1 and then starts a new MainActivity.
     */
    private static MainActivity loggedIn() {
        new AppPreferenceTools(RuntimeEnvironment.getApplication()).saveUserAuthenticationInfo(new Gson().fromJson(
                "{user_id: '1', name: 'Ali Rezaei', mobile: '09120000001', email: 'ali@example.com'}", AuthResp.class));
        return start(MainActivity.class);
    }

    /**
     * With only the first group expanded, position 0 is its header and position 2 is the
     * favourites entry.
     */
    private static MyFavPoem openFavourites(MainActivity main) {
        RecyclerView menu = main.findViewById(R.id.rec_main);
        waitUntil(() -> row(menu, 0) != null);
        row(menu, 0).performClick();
        waitUntil(() -> row(menu, 2) != null);
        row(menu, 2).findViewById(R.id.txt_product).performClick();
        return follow(MyFavPoem.class);
    }

    /**
     * performIdentifierAction runs the search item as if tapped. The query field is taken as the
     * search view's first child, so the cast fails if that child changes.
     */
    private static TextView openSearch(MainActivity main) {
        ((Toolbar) main.findViewById(R.id.toolbar_main)).getMenu().performIdentifierAction(R.id.action_search_toolbar_recmain, 0);
        MaterialSearchView search = main.findViewById(R.id.materialToolbar_recmain);
        assertTrue(search.isSearchOpen());
        return (TextView) search.getChildAt(0);
    }

    /**
     * findItem returns null until the toolbar menu holds the item, so the item is fetched only
     * after the wait succeeds.
     */
    private static android.view.MenuItem menuItem(MainActivity main, int id) {
        Toolbar bar = main.findViewById(R.id.toolbar_main);
        waitUntil(() -> bar.getMenu().findItem(id) != null);
        return bar.getMenu().findItem(id);
    }

    /**
     * The slider widget wraps its ViewPager as its first child, and the carousel below wraps its
     * RecyclerView the same way.
     */
    private static ViewPager banners(MainActivity main) {
        return (ViewPager) ((ViewGroup) main.findViewById(R.id.imageSlider)).getChildAt(0);
    }

    private static RecyclerView calendar(MainActivity main) {
        return (RecyclerView) ((ViewGroup) main.findViewById(R.id.carouselMain)).getChildAt(0);
    }

    /**
     * Returns null while the position is not bound to a holder; callers wait for a non-null row
     * before clicking.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * The id order fixes the order of every expected list: poems, poets, sabks, users, then
     * offline poems.
     */
    private static List<String> statistics(Dialog stats) {
        List<String> out = new ArrayList<>();
        for (int id : new int[]{R.id.txt_poems_details, R.id.txt_poets_details, R.id.txt_sabks_details, R.id.txt_users_details, R.id.txt_poems_details_offline}) {
            out.add(text(stats.findViewById(id)));
        }
        return out;
    }

    /**
     * Asserting on performClick fails the test when a tab has no click listener; the short idle
     * lets the fragment switch run.
     */
    private static void tab(MainActivity main, int position) {
        assertTrue(((ViewGroup) main.findViewById(R.id.top_navigation_constraint)).getChildAt(position).performClick());
        idle(10);
    }

    /**
     * findFragmentByTag must find all four tags, or the isHidden call throws. The assertion fails
     * if two tabs are visible at once, and null is returned when all four are hidden.
     */
    private static String shown(FragmentManager fm) {
        idle(10);
        String tag = null;
        for (String t : new String[]{"fragment_main", "fragment_shop", "fragment_cart", "fragment_setting"}) {
            if (!fm.findFragmentByTag(t).isHidden()) {
                assertEquals(null, tag);
                tag = t;
            }
        }
        return tag;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call consumes one start.
     * Permission-request intents are skipped because requestPermissions starts one through the
     * same queue. The one-element array lets the lambda assign the result.
     */
    private static Intent next() {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(started[0].getAction()));
        return started[0];
    }

    /** Taps the first row's play button; waits for its icon and a hidden spinner. */
    private static void play(RecyclerView list, int icon) {
        row(list, 0).findViewById(R.id.play_rec).performClick();
        // The icon is compared by the resource id the drawable was created from.
        waitUntil(() -> icon(row(list, 0)) == icon && !row(list, 0).findViewById(R.id.progress_recPoem).isShown());
    }

    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.play_rec)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns an empty string before any toast, so waits can call equals on the result at once;
     * the text is read from the custom toast layout's text view.
     */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? ""
                : text(ShadowToast.getLatestToast().getView().findViewById(com.fxn.cue.R.id.custom_text));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Reads one column from every row as strings, in the order SQLite returns them;
     * try-with-resources closes the cursor on each poll.
     */
    private static List<String> column(String table, String column) {
        List<String> out = new ArrayList<>();
        try (Cursor c = new Database(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery("SELECT " + column + " FROM " + table, null)) {
            while (c.moveToNext()) out.add(c.getString(0));
        }
        return out;
    }

    /**
     * Converts classes to the names that intent components report, so the opened screens can be
     * compared in order.
     */
    private static List<String> names(Class<?>... classes) {
        List<String> out = new ArrayList<>();
        for (Class<?> c : classes) out.add(c.getName());
        return out;
    }
}
