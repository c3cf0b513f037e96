/*
 * Robolectric tests that drive the poem screens from start to finish: lists opened from the main
 * menu, search, sort and filter, the poet popup, reading and commenting on a poem, sending a poem,
 * and recording its recitation. The @Before method stores a logged-in user. Most tests then open
 * MainActivity through main(), tap a menu item with menu(), and wait on adapter counts before
 * reading rows through row() and titles(). Server replies are shaped by editing the State tables
 * and by routes() entries that make a path answer null or a non-list body. Assertions check the
 * screen (counts, titles, toasts, visibility) and also the State rows or the local Database.
 */
package com.ixranix.ixranix_universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixranix.ixranix_universal.CatPoem.Cat_Poem;
import com.ixranix.ixranix_universal.Database.Database;
import com.ixranix.ixranix_universal.Model.AuthResp;
import com.ixranix.ixranix_universal.RecyclerPoem.RecyclerPoem;
import com.ixranix.ixranix_universal.SecPoem.Sec_Poem;
import com.ixranix.ixranix_universal.MainActivity.MainActivity;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.State;
import standin.StubServer;

/**
 * Helpers such as start, follow, waitUntil, idle, click, type, texts, pull, routes and
 * failRequests are called unqualified, so they come from AppTestBase.
 */
public class PoemJobsTest extends AppTestBase {
    /**
     * The application context is shared by the preferences, the Database helpers and every Intent
     * built here.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test and saves an authenticated user with user_id 1, so liking, following,
     * commenting and sending act as that user; the send test later expects "1" in the stored
     * poem's user_id.
     */
    @Before
    public void login() {
        new AppPreferenceTools(ctx).saveUserAuthenticationInfo(new Gson().fromJson(
                "{\"user_id\":\"1\",\"name\":\"Ali Rezaei\",\"mobile\":\"09120000001\"}", AuthResp.class));
    }

    /**
     * Menu item 3 opens the newest-poems list, which should hold all 8 rows of the poems table.
     */
    @Test
    public void newestPoemsComePageByPageAndRefreshReloadsThem() throws Exception {
        RecyclerPoem a = menu(main(), 3, RecyclerPoem.class);
        waitUntil(() -> a.adapter.getItemCount() == 8);
        // Each row's text joins the poem title and the poet name with '*', so one string checks
        // both.
        assertEquals(List.of("Return on Arbaeen*Hasan Sabouri", "Noon of Ashura*Maryam Karimi", "Gul Ali*Reza Tabrizi"), titles(a, 3));
        // deepCopy leaves poem 1's own State row unchanged; the copy gets id 9 and a new title so
        // it sorts first as the newest poem after the refresh.
        JsonObject added = State.find("poems", "id", 1).deepCopy();
        added.addProperty("id", 9);
        added.addProperty("title", "New Moon");
        State.table("poems").add(added);
        SwipeRefreshLayout refresh = a.findViewById(R.id.refresh_rec);
        pull(refresh);
        // The wait needs two things: the refresh spinner must have stopped and the ninth row must
        // have arrived.
        waitUntil(() -> !refresh.isRefreshing() && a.adapter.getItemCount() == 9);
        // Idling longer and then asserting the count again shows that the count stays at 9, so no
        // late reply adds rows a second time.
        idle(500);
        assertEquals(9, a.adapter.getItemCount());
        assertEquals(List.of("New Moon*Hasan Sabouri", "Return on Arbaeen*Hasan Sabouri", "Noon of Ashura*Maryam Karimi"), titles(a, 3));
    }

    /**
     * Covers the grouping list (menu item 1), a poet's own list reached through the popup, the
     * favourites of one category, and the fallback to the local cache when the list request fails.
     */
    @Test
    public void groupingPoetAndFavouriteCategoryListsAndAFailedRequestReadsTheCache() throws Exception {
        MainActivity m = main();
        RecyclerPoem group = menu(m, 1, RecyclerPoem.class);
        waitUntil(() -> group.adapter.getItemCount() == 3);
        assertEquals(List.of("Moon of Ghadir*Hasan Sabouri", "Birth of Light*Maryam Karimi", "Gul Ali*Reza Tabrizi"), titles(group, 3));
        // Tapping the poet image of the third row opens the poet popup, and its btn_poems button
        // opens that poet's poem list.
        row(group, 2).findViewById(R.id.img_rec_teacher).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_poems).performClick();
        RecyclerPoem poet = follow(RecyclerPoem.class);
        waitUntil(() -> poet.adapter.getItemCount() == 3);
        assertEquals(List.of("Door and Wall*Reza Tabrizi", "Ey Vay Hussein*Reza Tabrizi", "Gul Ali*Reza Tabrizi"), titles(poet, 3));

        // mode_sher "cat_fav" with catid "2" lists the logged-in user's favourites in that
        // category; only one poem qualifies.
        Intent favCat = new Intent(ctx, RecyclerPoem.class).putExtra("title", "محرم").putExtra("catid", "2").putExtra("mode", "all")
                .putExtra("gid", "0").putExtra("mode_sher", "cat_fav");
        RecyclerPoem fav = Robolectric.buildActivity(RecyclerPoem.class, favCat).setup().get();
        waitUntil(() -> fav.adapter.getItemCount() == 1);
        assertEquals(List.of("Thirst by the River*Hasan Sabouri"), titles(fav, 1));

        // After this route breaks, opening the grouping list again must fill it from the local
        // Database instead of the server.
        breakRoute("poem_list/offline");
        RecyclerPoem cached = menu(m, 1, RecyclerPoem.class);
        waitUntil(() -> cached.adapter.getItemCount() > 0);
        Database db = new Database(ctx);
        db.useable();
        db.open();
        // Comparing against countData shows that the cached list holds exactly the rows stored
        // locally.
        assertEquals(db.countData(), cached.adapter.getItemCount());
        db.close();
        List<String> seen = titles(cached, cached.adapter.getItemCount());
        assertTrue(seen.containsAll(List.of("Door and Wall*Reza Tabrizi", "Ey Vay Hussein*Reza Tabrizi")));
        // The cached order is not asserted, so the row is found by its title's index.
        row(cached, seen.indexOf("Door and Wall*Reza Tabrizi")).findViewById(R.id.img_rec_teacher).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_poems).performClick();
        RecyclerPoem poetCached = follow(RecyclerPoem.class);
        // A poet list opened from a cached row still loads that poet's three poems.
        waitUntil(() -> poetCached.adapter.getItemCount() == 3);
    }

    /**
     * Shows that search replaces the list, a sort choice reorders it, and filter choices narrow
     * it, including a choice restricted to favourites.
     */
    @Test
    public void searchSortAndFilterReplaceOrReorderTheList() {
        MainActivity m = main();
        RecyclerPoem a = menu(m, 3, RecyclerPoem.class);
        waitUntil(() -> a.adapter.getItemCount() == 8);
        click(a, R.id.action_search_toolbar_rec);
        // Once the search action is tapped, the search field is the toolbar's first child.
        TextView field = (TextView) ((ViewGroup) a.findViewById(R.id.materialToolbar_rec)).getChildAt(0);
        field.setText("caravan");
        // The IME search action sends the query; "caravan" matches two of the eight poems.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> a.adapter.getItemCount() == 2);
        assertEquals(List.of("Return on Arbaeen*Hasan Sabouri", "Noon of Ashura*Maryam Karimi"), titles(a, 2));

        RecyclerPoem b = menu(m, 3, RecyclerPoem.class);
        waitUntil(() -> b.adapter.getItemCount() == 8);
        click(b, R.id.action_sort_toolbar_rec);
        // The sort choices appear in a popup window, and findList digs the ListView out of its
        // content view; position 1 picks the second choice.
        ListView sort = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        sort.performItemClick(null, 1, 1);
        idle(10);
        assertEquals(List.of("Noon of Ashura*Maryam Karimi", "Birth of Light*Maryam Karimi"), titles(b, 2));

        click(b, R.id.action_filter_toolbar_rec);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet holds two filter lists; with the seeded groupings the first has 2 entries and
        // the second has 1.
        RecyclerView row1 = sheet.findViewById(R.id.recyclerView_filter1), row2 = sheet.findViewById(R.id.recyclerView_filter2);
        waitUntil(() -> row1.getAdapter().getItemCount() == 2 && row2.getAdapter().getItemCount() == 1);
        tick(row1, "سبک های افغانستانی");
        sheet.findViewById(R.id.set_filter).performClick();
        // Ticking one style in the first list and applying narrows the 8 poems to 5.
        waitUntil(() -> b.adapter.getItemCount() == 5);
        assertEquals(List.of("Return on Arbaeen*Hasan Sabouri", "Noon of Ashura*Maryam Karimi"), titles(b, 2));

        // The same sheet dialog is shown again, so its views are looked up on the earlier sheet
        // object.
        click(b, R.id.action_filter_toolbar_rec);
        RecyclerView again = sheet.findViewById(R.id.recyclerView_filter1);
        waitUntil(() -> again.getAdapter().getItemCount() == 2);
        tick(again, "سبک های افغانستانی");
        // The second pass taps the same style row again and also switches on the favourites radio;
        // the result is the single favourite poem.
        sheet.findViewById(R.id.radio_myFav).performClick();
        sheet.findViewById(R.id.set_filter).performClick();
        waitUntil(() -> b.adapter.getItemCount() == 1);
        assertEquals(List.of("Thirst by the River*Hasan Sabouri"), titles(b, 1));
    }

    /**
     * Shows that ticks follow their own rows through recycling, and that closing the sheet without
     * applying leaves no filter behind.
     */
    @Test
    public void filterTicksStayWithTheirRowsAndAClosedSheetKeepsNone() throws Exception {
        // Adds 60 groupings, 30 for each object_type (even i gives poem, odd i gives nava), so the
        // lists grow from 2 to 32 and from 1 to 31 entries and must be scrolled.
        for (int i = 0; i < 60; i++) {
            State.table("groupings").add(new Gson().fromJson("{id: " + (400 + i) + ", title: 'g" + i + "', object_type: '"
                    + (i % 2 == 0 ? "poem" : "nava") + "'}", JsonObject.class));
        }
        RecyclerPoem a = menu(main(), 3, RecyclerPoem.class);
        waitUntil(() -> a.adapter.getItemCount() == 8);
        click(a, R.id.action_filter_toolbar_rec);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView row1 = sheet.findViewById(R.id.recyclerView_filter1), row2 = sheet.findViewById(R.id.recyclerView_filter2);
        waitUntil(() -> row1.getAdapter().getItemCount() == 32 && row2.getAdapter().getItemCount() == 31);
        // tick returns every row shown ticked after a full scroll, so a list with one entry proves
        // that no recycled row shows a stale tick.
        assertEquals(List.of("سبک های محرم 99"), tick(row1, "سبک های محرم 99"));
        assertEquals(List.of("نوای کوتاه"), tick(row2, "نوای کوتاه"));
        // Closing with txt_close_filter discards the ticks; reopening and applying then keeps all
        // 8 poems.
        sheet.findViewById(R.id.txt_close_filter).performClick();
        click(a, R.id.action_filter_toolbar_rec);
        RecyclerView again = sheet.findViewById(R.id.recyclerView_filter1);
        waitUntil(() -> again.getAdapter().getItemCount() == 32);
        sheet.findViewById(R.id.set_filter).performClick();
        // The filter's own progress view going GONE marks that the applied filter has been
        // handled.
        waitUntil(() -> a.findViewById(R.id.progress_recFilter).getVisibility() == View.GONE);
        assertEquals(8, a.adapter.getItemCount());
    }

    /**
     * Covers the pull refresh of an event session's poem list, an ebook list whose route answers
     * null, and a search while every request fails.
     */
    @Test
    public void aFailedSearchOrEbookStopsItsSpinnerAndASessionsPoemsListRefreshes() throws Exception {
        MainActivity m = main();
        RecyclerPoem session = Robolectric.buildActivity(RecyclerPoem.class, new Intent(ctx, RecyclerPoem.class).putExtra("event_id", 1)
                .putExtra("mode_sher", "manage_poem").putExtra("search_flag", 1)).setup().get();
        // The session list, opened with event_id 1 and mode_sher "manage_poem", fills with its 3
        // poems after a pull refresh.
        pull(session.findViewById(R.id.refresh_rec));
        waitUntil(() -> session.adapter.getItemCount() == 3);

        // The ebook route answers null; the test passes only when the list's progress view goes
        // GONE anyway.
        routes().put("ebook/list/poems", r -> null);
        RecyclerPoem ebook = Robolectric.buildActivity(RecyclerPoem.class, new Intent(ctx, RecyclerPoem.class).putExtra("gid", "501")
                .putExtra("mode", "ebook").putExtra("mode_sher", "ebook")).setup().get();
        waitUntil(() -> ebook.findViewById(R.id.progress_rec).getVisibility() == View.GONE);

        RecyclerPoem a = menu(m, 3, RecyclerPoem.class);
        waitUntil(() -> a.adapter.getItemCount() == 8);
        // From here every request fails, so the search must show the connection-error toast and
        // hide its spinner.
        failRequests();
        click(a, R.id.action_search_toolbar_rec);
        TextView field = (TextView) ((ViewGroup) a.findViewById(R.id.materialToolbar_rec)).getChildAt(0);
        field.setText("caravan");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> "خطا در ارتباط با سرور".equals(toast()));
        assertEquals(View.GONE, a.findViewById(R.id.progress_rec).getVisibility());
    }

    /**
     * Uses the grouping list, where the first poem has a recitation and the second has none.
     */
    @Test
    public void poemRowPlaysLikesShowsItsPoetAndOpensThePoem() {
        RecyclerPoem a = menu(main(), 1, RecyclerPoem.class);
        waitUntil(() -> a.adapter.getItemCount() == 3);
        View withSabk = row(a, 0), withoutSabk = row(a, 1);
        // A row without a recitation keeps its play button INVISIBLE, which keeps its place in the
        // layout.
        assertEquals(View.INVISIBLE, withoutSabk.findViewById(R.id.play_rec).getVisibility());
        // The first tap starts the activity's mediaPlayer and a second tap stops it.
        withSabk.findViewById(R.id.play_rec).performClick();
        waitUntil(() -> a.mediaPlayer.isPlaying());
        withSabk.findViewById(R.id.play_rec).performClick();
        assertFalse(a.mediaPlayer.isPlaying());

        // A like marks poem 1 in the local favourites table and raises its server total_fav from 4
        // to 5; a second tap undoes both.
        withSabk.findViewById(R.id.like_rec).performClick();
        waitUntil(() -> localFav("1"));
        assertEquals(5, State.find("poems", "id", 1).get("total_fav").getAsInt());
        assertEquals("به لیست علاقه مندی ها اضافه شد", toast());
        withSabk.findViewById(R.id.like_rec).performClick();
        waitUntil(() -> !localFav("1"));
        assertEquals(4, State.find("poems", "id", 1).get("total_fav").getAsInt());

        withSabk.findViewById(R.id.img_rec_teacher).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The popup shows the poet's name, a poem count of 3 and a recitation count of 2.
        assertEquals(List.of("Hasan Sabouri", "3", "2"), List.of(text(popup, R.id.name_poet_popup), text(popup, R.id.count_poems_popup),
                text(popup, R.id.count_sabk)));
        TextView count = popup.findViewById(R.id.count_follower_popup);
        // Clearing the follower count lets the next wait detect when the popup's status reply has
        // been written.
        count.setText("");
        waitUntil(() -> count.length() > 0); // the status reply, which would else land after the follow's
        popup.findViewById(R.id.btn_follow).performClick();
        // Following the poet raises the follower count to 1.
        waitUntil(() -> text(popup, R.id.count_follower_popup).equals("1"));

        // A row with a recitation opens ShowPoem, and a row without one opens ShowRawPoem; both
        // pass the poem id as the string extra article_id.
        withSabk.findViewById(R.id.lnr_recc).performClick();
        assertEquals("1", follow(ShowPoem.class).getIntent().getStringExtra("article_id"));
        withoutSabk.findViewById(R.id.lnr_recc).performClick();
        assertEquals("2", follow(ShowRawPoem.class).getIntent().getStringExtra("article_id"));
    }

    /**
     * Menu item 4 lists sections, and menu item 7 lists categories with their poem counts.
     */
    @Test
    public void sectionsFillTheirTableThenExpandToTheirCategoriesWhichOpenTheirPoems() {
        MainActivity m = main();
        Sec_Poem a = menu(m, 4, Sec_Poem.class);
        waitUntil(() -> texts(a).containsAll(List.of("اعیاد", "سوگواری", "اشعار ترکی", "متن مقاتل")));
        RecyclerView rv = a.findViewById(R.id.rec_sec);
        // Tapping section position 1 expands its categories in place instead of opening a new
        // screen.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(10);
        assertTrue(texts(a).contains("اشعار شهادت و مصائب اهل بیت"));
        // Position 2 is now the first category of the expanded section, and tapping it opens a
        // poem list titled with the app name.
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        RecyclerPoem poems = follow(RecyclerPoem.class);
        waitUntil(() -> poems.adapter.getItemCount() > 0);
        idle(500);
        assertEquals(List.of("Door and Wall*Reza Tabrizi"), titles(poems, poems.adapter.getItemCount()));
        assertEquals(ctx.getString(R.string.app_name), poems.getSupportActionBar().getTitle());

        Cat_Poem cat = menu(m, 7, Cat_Poem.class);
        // The category screen's texts are a section title followed by category titles, each
        // category followed by its count of 1.
        assertEquals(List.of("متن مقاتل", "متن مقاتل و گریزهای مداحی", "1", "ذکر مصائب", "1"), texts(cat));
        ((RecyclerView) cat.findViewById(R.id.rec_cat)).findViewHolderForAdapterPosition(1).itemView.performClick();
        RecyclerPoem catPoems = follow(RecyclerPoem.class);
        waitUntil(() -> catPoems.adapter.getItemCount() == 1);
        assertEquals(List.of("Return on Arbaeen*Hasan Sabouri"), titles(catPoems, 1));
        assertEquals("ذکر مصائب", catPoems.getSupportActionBar().getTitle());
    }

    /**
     * Opens the sixth newest poem in ShowPoem, then the seventh, which has no recitation, in
     * ShowRawPoem.
     */
    @Test
    public void aPoemShowsItsTextPlaysAndTakesComments() {
        RecyclerPoem list = menu(main(), 3, RecyclerPoem.class);
        waitUntil(() -> list.adapter.getItemCount() == 8);
        row(list, 5).findViewById(R.id.lnr_recc).performClick();
        ShowPoem a = follow(ShowPoem.class);
        // Comments arrive after the poem text, so the wait is on a known comment before the text
        // is checked.
        waitUntil(() -> texts(a).contains("Very moving"));
        assertTrue(texts(a).containsAll(List.of("Thirst by the River", "Hasan Sabouri", "By the river they stood thirsty\nand the water wept")));
        click(a, R.id.play_poem);
        waitUntil(() -> a.mediaPlayer.isPlaying());
        click(a, R.id.play_poem);
        assertFalse(a.mediaPlayer.isPlaying());

        // An empty comment is refused with a toast and sends nothing.
        click(a, R.id.btn_send_comment_showPoem);
        assertEquals("فیلد نظر نباید خالی باشد", toast());
        type(a, R.id.edt_comment_showPoem, "Beautiful");
        click(a, R.id.btn_send_comment_showPoem);
        // A sent comment clears the field, appears on screen, and is stored as the second row of
        // the comments table.
        waitUntil(() -> ((TextView) a.findViewById(R.id.edt_comment_showPoem)).length() == 0);
        assertTrue(texts(a).contains("Beautiful"));
        assertEquals("Beautiful", State.table("comments").get(1).get("body").getAsString());

        row(list, 6).findViewById(R.id.lnr_recc).performClick();
        ShowRawPoem raw = follow(ShowRawPoem.class);
        assertTrue(texts(raw).containsAll(List.of("A light was born in the house\nof the Kaaba at dawn", raw.getString(R.string.no_comment))));
    }

    /**
     * Validation refuses a bad title and then a bad body; a valid poem is then stored unapproved,
     * and the dialog that follows offers to record a recitation.
     */
    @Test
    public void sendingAPoemChecksItStoresItUnapprovedAndOffersARecitation() {
        SendPoem a = menu(main(), 10, SendPoem.class);
        // A one-letter title padded with spaces is refused with the title toast.
        type(a, R.id.title_sendPoem, " a ");
        click(a, R.id.btn_sendPoem);
        assertEquals("عنوان شعر خود را وارد کنید", toast());
        type(a, R.id.title_sendPoem, "Dawn");
        // The body "abcd" is refused with the body toast.
        type(a, R.id.desc_sendPoem, "abcd");
        click(a, R.id.btn_sendPoem);
        assertEquals("متن شعر خود را وارد کنید", toast());
        ((Spinner) a.findViewById(R.id.spinner_sendPoem)).setSelection(3);
        idle(50); // the pick is laid out, as on a screen
        type(a, R.id.desc_sendPoem, "Light came at dawn");
        click(a, R.id.btn_sendPoem);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // The new poem takes id 9 after the eight seeded poems, with approved "0".
        JsonObject poem = State.find("poems", "id", 9);
        assertEquals(List.of("Dawn", "Light came at dawn", "اشعار غزلیات و مدایح اهل بیت", "1", "0"), List.of(poem.get("title").getAsString(),
                poem.get("body").getAsString(), poem.get("cname").getAsString(), poem.get("user_id").getAsString(), poem.get("approved").getAsString()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(9, follow(SendSabk.class).getIntent().getIntExtra("poem_id", 0));

        // Sending again stores poem 10; the negative button then closes the screen with the
        // pending-approval toast.
        click(a, R.id.btn_sendPoem);
        waitUntil(() -> State.find("poems", "id", 10) != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertTrue(a.isFinishing());
        assertEquals("در صورت تایید به لیست اشعار اضافه خواهد شد", toast());
    }

    @Test
    public void aPoemSentWithoutAnAccountOrAnsweredWithAnErrorIsRefused() throws Exception {
        // All preferences are removed, so no user is logged in, and poet_id is empty.
        new AppPreferenceTools(ctx).removeAllPrefs();
        SendPoem a = Robolectric.buildActivity(SendPoem.class, new Intent().putExtra("poet_id", "")).setup().get();
        type(a, R.id.title_sendPoem, "Dawn");
        type(a, R.id.desc_sendPoem, "Light came at dawn");
        click(a, R.id.btn_sendPoem);
        waitUntil(() -> "ارسال شعر با خطا مواجهه شد".equals(toast()));
        // The refused send adds nothing to the poems table, which still holds the 8 seeded rows.
        assertEquals(8, State.table("poems").size());
        // With the send_poem route answering null, the progress view must still return to
        // INVISIBLE.
        routes().put("send_poem", r -> null);
        click(a, R.id.btn_sendPoem);
        waitUntil(() -> a.findViewById(R.id.progress_sendPoem).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void aRecitationIsRecordedPlayedUploadedAndDeleted() throws Exception {
        // Recording and playback need storage and microphone permissions, granted here before the
        // screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        SendSabk a = Robolectric.buildActivity(SendSabk.class, new Intent().putExtra("poem_id", 2)).setup().get();
        click(a, R.id.record);
        click(a, R.id.stop1);
        // The shown name swaps ".mp3" in the file's name for ".3gp".
        assertEquals(a.file.getName().replace(".mp3", ".3gp"), text(a, R.id.name_filevoice));
        // A few bytes give the player an existing file to open.
        Files.write(a.file.toPath(), new byte[]{1, 2, 3, 4});
        click(a, R.id.play_voice);
        assertTrue(a.mediaPlayer.isPlaying());
        click(a, R.id.pause_voice);
        assertFalse(a.mediaPlayer.isPlaying());
        click(a, R.id.record2);
        click(a, R.id.stop2);
        click(a, R.id.play_voice2);
        // Playing the second recording must use file2's path as the player's data source.
        assertEquals(DataSource.toDataSource(a, Uri.parse(a.file2.getPath())), shadowOf(a.mediaPlayer).getDataSource());

        click(a, R.id.sendSabk1);
        waitUntil(() -> "آپلود انجام شد".equals(toast()));
        // The upload stores the path uploads/sabk/ plus the poem id, an underscore and the file
        // name in poem 2's sabk column.
        assertEquals("uploads/sabk/2_" + a.file.getName(), State.find("poems", "id", 2).get("sabk").getAsString());

        // The file is kept in a local variable so its existence can be checked after the delete.
        File recorded = a.file;
        click(a, R.id.delete_voice);
        assertFalse(recorded.exists());
        // After the delete, the record button is VISIBLE again.
        assertEquals(View.VISIBLE, a.findViewById(R.id.record).getVisibility());
    }

    /** The recorder of a device, whose stop() throws when it has captured no valid audio. */
    @Implements(MediaRecorder.class)
    public static class ShadowQuickStopRecorder extends ShadowMediaRecorder {
        @Implementation
        protected void stop() {
            throw new RuntimeException("stop failed");
        }
    }

    /**
     * A recorder whose stop() throws must be released, its file deleted and the recorded-file row
     * hidden.
     */
    @Test
    @Config(shadows = ShadowQuickStopRecorder.class)
    public void aRecordingWhoseStopFailsIsReleasedAndNotShownAsRecorded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        SendSabk a = Robolectric.buildActivity(SendSabk.class, new Intent().putExtra("poem_id", 2)).setup().get();
        click(a, R.id.record);
        MediaRecorder recorder = a.mediaRecorder;
        // Writing the file first makes its deletion observable.
        Files.write(a.file.toPath(), new byte[]{1});
        click(a, R.id.stop1);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertFalse(a.file.exists());
        assertEquals(View.GONE, a.findViewById(R.id.rltv_filevoice).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.record).getVisibility());
    }

    /**
     * Starts MainActivity, waits for the first menu item to bind and taps it; the menu() helper
     * then taps items inside that group.
     */
    private MainActivity main() {
        MainActivity m = start(MainActivity.class);
        RecyclerView rv = m.findViewById(R.id.rec_main);
        waitUntil(() -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        return m;
    }

    /** Taps item id of the main menu's poem group and returns the screen it opens. */
    private static <T extends Activity> T menu(MainActivity m, int id, Class<T> screen) {
        RecyclerView rv = m.findViewById(R.id.rec_main);
        // Scrolling first makes sure the RecyclerView binds a holder for a position that may be
        // off screen.
        rv.scrollToPosition(id);
        waitUntil(() -> rv.findViewHolderForAdapterPosition(id) != null);
        // The tap goes to the txt_product view inside the item rather than to the item view.
        rv.findViewHolderForAdapterPosition(id).itemView.findViewById(R.id.txt_product).performClick();
        return follow(screen);
    }

    /**
     * Returns the item view at pos in the rec_rec list, scrolling and waiting until it is bound.
     */
    private static View row(Activity a, int pos) {
        RecyclerView rv = a.findViewById(R.id.rec_rec);
        rv.scrollToPosition(pos);
        waitUntil(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Reads the txt_poem text of the first n rows in order; each row is scrolled into view through
     * row().
     */
    private static List<String> titles(Activity a, int n) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < n; i++) out.add(((TextView) row(a, i).findViewById(R.id.txt_poem)).getText().toString());
        return out;
    }

    /** Ticks the row of the title, scrolling through them all, and returns the titles of the rows shown ticked. */
    private static List<String> tick(RecyclerView rv, String title) {
        List<String> ticked = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // The lambda needs an effectively final copy of the loop index.
            int pos = i;
            rv.scrollToPosition(i);
            waitUntil(() -> rv.findViewHolderForAdapterPosition(pos) != null);
            CheckBox box = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.filter_checkbox);
            if (box.getText().toString().equals(title)) box.performClick();
            // The check comes after any click, so the result holds the new tick plus any stale
            // tick that a recycled row shows.
            if (box.isChecked()) ticked.add(box.getText().toString());
        }
        return ticked;
    }

    /**
     * Searches the view tree depth first and returns the first ListView found, or null.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Opens the local Database for each call, asks whether the id is a favourite, and closes it
     * again, so polling does not hold it open.
     */
    private boolean localFav(String id) {
        Database db = new Database(ctx);
        db.useable();
        db.open();
        boolean fav = db.check_add_contentFavorite(id);
        db.close();
        return fav;
    }

    /**
     * Works for an Activity or for a Dialog; any other object is cast to Dialog.
     */
    private static String text(Object in, int id) {
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((Dialog) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /**
     * Reads the text view of the latest toast's custom layout, or returns null when no toast has
     * been shown.
     */
    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(com.fxn.cue.R.id.custom_text)).getText().toString();
    }

    /** The route answers 200 with a body that is no list, so the app's request fails. */
    private void breakRoute(String path) throws Exception {
        // Replaces any earlier handler for this path with one that answers an empty JSON object.
        routes().put(path, r -> new JsonObject());
    }
}
