package com.ixranix.ixranix_universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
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
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.State;
import standin.StubServer;

public class PoemJobsTest extends AppTestBase {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final Map<String, StubServer.Handler> saved = new java.util.HashMap<>();

    @Before
    public void login() {
        new AppPreferenceTools(ctx).saveUserAuthenticationInfo(new Gson().fromJson(
                "{\"user_id\":\"1\",\"name\":\"Ali Rezaei\",\"mobile\":\"09120000001\"}", AuthResp.class));
    }

    @After
    public void restoreRoutes() throws Exception {
        routes().putAll(saved);
    }

    @Test
    public void newestPoemsComePageByPageAndRefreshKeepsThem() throws Exception {
        RecyclerPoem a = list("mode_sher", "last_poems");
        waitUntil(() -> a.adapter.getItemCount() == 8);
        assertEquals(List.of("Return on Arbaeen*Hasan Sabouri", "Noon of Ashura*Maryam Karimi", "Gul Ali*Reza Tabrizi"), titles(a, 3));
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        SwipeRefreshLayout refresh = a.findViewById(R.id.refresh_rec);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(refresh)).onRefresh();
        waitUntil(() -> !refresh.isRefreshing());
        assertEquals(8, a.adapter.getItemCount());
    }

    @Test
    public void groupingAndPoetModesAskForTheirPoemsAndAFailedRequestReadsTheCache() throws Exception {
        RecyclerPoem group = list("title", "سبک های محرم 99", "gid", "367", "mode", "all", "mode_sher", "sabk98");
        waitUntil(() -> group.adapter.getItemCount() == 3);
        assertEquals(List.of("Moon of Ghadir*Hasan Sabouri", "Birth of Light*Maryam Karimi", "Gul Ali*Reza Tabrizi"), titles(group, 3));
        RecyclerPoem poet = list("poet_id", "3", "mode", "poet", "mode_sher", "poet", "gid", "0", "catid", "0");
        waitUntil(() -> poet.adapter.getItemCount() == 3);
        assertEquals(List.of("Door and Wall*Reza Tabrizi", "Ey Vay Hussein*Reza Tabrizi", "Gul Ali*Reza Tabrizi"), titles(poet, 3));

        breakRoute("poem_list/offline");
        RecyclerPoem cached = list("catid", "6", "mode", "all", "gid", "0", "mode_sher", "catId");
        waitUntil(() -> cached.adapter.getItemCount() == 1);
        assertEquals(List.of("Gul Ali*Reza Tabrizi"), titles(cached, 1));
    }

    @Test
    public void searchSortAndFilterReplaceOrReorderTheList() {
        RecyclerPoem a = list("mode_sher", "last_poems");
        waitUntil(() -> a.adapter.getItemCount() == 8);
        click(a, R.id.action_search_toolbar_rec);
        TextView field = (TextView) ((android.view.ViewGroup) a.findViewById(R.id.materialToolbar_rec)).getChildAt(0);
        field.setText("caravan");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> a.adapter.getItemCount() == 2);
        assertEquals(List.of("Return on Arbaeen*Hasan Sabouri", "Noon of Ashura*Maryam Karimi"), titles(a, 2));

        RecyclerPoem b = list("mode_sher", "last_poems");
        waitUntil(() -> b.adapter.getItemCount() == 8);
        click(b, R.id.action_sort_toolbar_rec);
        ListView menu = findList(ShadowApplication.getInstance().getLatestPopupWindow().getContentView());
        menu.performItemClick(null, 1, 1);
        idle(10);
        assertEquals(List.of("Noon of Ashura*Maryam Karimi", "Birth of Light*Maryam Karimi"), titles(b, 2));

        click(b, R.id.action_filter_toolbar_rec);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView row1 = sheet.findViewById(R.id.recyclerView_filter1), row2 = sheet.findViewById(R.id.recyclerView_filter2);
        waitUntil(() -> row1.getAdapter().getItemCount() == 2 && row2.getAdapter().getItemCount() == 1);
        tick(row1, "سبک های افغانستانی");
        sheet.findViewById(R.id.set_filter).performClick();
        waitUntil(() -> b.adapter.getItemCount() == 5);
        assertEquals(List.of("Return on Arbaeen*Hasan Sabouri", "Noon of Ashura*Maryam Karimi"), titles(b, 2));

        click(b, R.id.action_filter_toolbar_rec);
        Dialog favSheet = ShadowDialog.getLatestDialog();
        RecyclerView favRow1 = favSheet.findViewById(R.id.recyclerView_filter1);
        waitUntil(() -> favRow1.getAdapter().getItemCount() == 2);
        tick(favRow1, "سبک های افغانستانی");
        favSheet.findViewById(R.id.radio_myFav).performClick();
        favSheet.findViewById(R.id.set_filter).performClick();
        waitUntil(() -> b.adapter.getItemCount() == 1);
        assertEquals(List.of("Thirst by the River*Hasan Sabouri"), titles(b, 1));
    }

    @Test
    public void poemRowPlaysLikesShowsItsPoetAndOpensThePoem() {
        RecyclerPoem a = list("title", "سبک های محرم 99", "gid", "367", "mode", "all", "mode_sher", "sabk98");
        waitUntil(() -> a.adapter.getItemCount() == 3);
        View withSabk = row(a, 0), withoutSabk = row(a, 1);
        assertEquals(View.INVISIBLE, withoutSabk.findViewById(R.id.play_rec).getVisibility());
        withSabk.findViewById(R.id.play_rec).performClick();
        waitUntil(() -> a.mediaPlayer.isPlaying());
        withSabk.findViewById(R.id.play_rec).performClick();
        assertFalse(a.mediaPlayer.isPlaying());

        withSabk.findViewById(R.id.like_rec).performClick();
        waitUntil(() -> localFav("1"));
        assertEquals(5, State.find("poems", "id", 1).get("total_fav").getAsInt());
        assertEquals("به لیست علاقه مندی ها اضافه شد", toast());
        withSabk.findViewById(R.id.like_rec).performClick();
        waitUntil(() -> !localFav("1"));
        assertEquals(4, State.find("poems", "id", 1).get("total_fav").getAsInt());

        withSabk.findViewById(R.id.img_rec_teacher).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Hasan Sabouri", ((TextView) popup.findViewById(R.id.name_poet_popup)).getText().toString());
        assertEquals("3", ((TextView) popup.findViewById(R.id.count_poems_popup)).getText().toString());
        assertEquals("2", ((TextView) popup.findViewById(R.id.count_sabk)).getText().toString());
        popup.findViewById(R.id.btn_follow).performClick();
        waitUntil(() -> ((TextView) popup.findViewById(R.id.count_follower_popup)).getText().toString().equals("1"));

        withSabk.findViewById(R.id.lnr_recc).performClick();
        assertEquals("1", follow(ShowPoem.class).getIntent().getStringExtra("article_id"));
        withoutSabk.findViewById(R.id.lnr_recc).performClick();
        assertEquals("2", follow(ShowRawPoem.class).getIntent().getStringExtra("article_id"));
    }

    @Test
    public void sectionsFillTheirTableThenExpandToTheirCategoriesWhichOpenTheirPoems() {
        Sec_Poem first = Robolectric.buildActivity(Sec_Poem.class, new Intent().putExtra("title", "اشعار فارسی")).setup().get();
        waitUntil(() -> {
            Database db = new Database(ctx);
            db.useable();
            db.open();
            boolean added = db.check_section_added();
            db.close();
            return added;
        });
        first.finish();
        Sec_Poem a = Robolectric.buildActivity(Sec_Poem.class, new Intent().putExtra("title", "اشعار فارسی")).setup().get();
        assertTrue(texts(a).containsAll(List.of("اعیاد", "سوگواری", "اشعار ترکی", "متن مقاتل")));
        RecyclerView rv = a.findViewById(R.id.rec_sec);
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(10);
        assertTrue(texts(a).containsAll(List.of("نوحه ترکی", "مدح ترکی")));
        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        RecyclerPoem poems = follow(RecyclerPoem.class);
        waitUntil(() -> poems.adapter.getItemCount() == 1);
        assertEquals(List.of("Ey Vay Hussein*Reza Tabrizi"), titles(poems, 1));

        Cat_Poem cat = Robolectric.buildActivity(Cat_Poem.class, new Intent().putExtra("title", "متن مقاتل").putExtra("sectionid", 30)).setup().get();
        assertEquals(List.of("متن مقاتل", "مقتل عاشورا", "2", "مقتل اربعین", "2"), texts(cat));
        ((RecyclerView) cat.findViewById(R.id.rec_cat)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lnr_catPoem).performClick();
        RecyclerPoem catPoems = follow(RecyclerPoem.class);
        waitUntil(() -> catPoems.adapter.getItemCount() == 1);
        assertEquals(List.of("Return on Arbaeen*Hasan Sabouri"), titles(catPoems, 1));
    }

    @Test
    public void aPoemShowsItsTextPlaysAndTakesComments() {
        RecyclerPoem list = list("catid", "3", "mode", "all", "gid", "0", "mode_sher", "catId");
        waitUntil(() -> list.adapter.getItemCount() == 1);
        row(list, 0).findViewById(R.id.lnr_recc).performClick();
        ShowPoem a = follow(ShowPoem.class);
        waitUntil(() -> texts(a).contains("Very moving"));
        assertTrue(texts(a).containsAll(List.of("Thirst by the River", "Hasan Sabouri", "By the river they stood thirsty\nand the water wept")));
        click(a, R.id.play_poem);
        waitUntil(() -> a.mediaPlayer.isPlaying());
        click(a, R.id.play_poem);
        assertFalse(a.mediaPlayer.isPlaying());

        click(a, R.id.btn_send_comment_showPoem);
        assertEquals(a.getString(R.string.empty_field), toast());
        type(a, R.id.edt_comment_showPoem, "Beautiful");
        click(a, R.id.btn_send_comment_showPoem);
        waitUntil(() -> texts(a).contains("Beautiful"));
        assertEquals(2, State.table("comments").size());

        ShowRawPoem raw = Robolectric.buildActivity(ShowRawPoem.class, new Intent().putExtra("article_id", "2")
                .putExtra("state", "1").putExtra("title", "Birth of Light").putExtra("body", "A light")).setup().get();
        assertTrue(texts(raw).containsAll(List.of("A light", raw.getString(R.string.no_comment))));
    }

    @Test
    public void anUnboughtEbookPoemKeepsItsTextHidden() {
        ShowRawPoem a = Robolectric.buildActivity(ShowRawPoem.class, new Intent().putExtra("article_id", "2")
                .putExtra("state", "0").putExtra("title", "Birth of Light").putExtra("body", "A light")).setup().get();
        assertFalse(texts(a).contains("A light"));
        assertEquals("برای استفاده از تمامی اشعار باید آن را خریداری نمایید", toast());
    }

    @Test
    public void sendingAPoemChecksItStoresItUnapprovedAndOffersARecitation() {
        SendPoem a = Robolectric.buildActivity(SendPoem.class, new Intent().putExtra("poet_id", "1")).setup().get();
        type(a, R.id.title_sendPoem, " a ");
        click(a, R.id.btn_sendPoem);
        assertEquals("عنوان شعر خود را وارد کنید", toast());
        type(a, R.id.title_sendPoem, "Dawn");
        type(a, R.id.desc_sendPoem, "abcd");
        click(a, R.id.btn_sendPoem);
        assertEquals("متن شعر خود را وارد کنید", toast());
        ((Spinner) a.findViewById(R.id.spinner_sendPoem)).setSelection(3);
        type(a, R.id.desc_sendPoem, "Light came at dawn");
        click(a, R.id.btn_sendPoem);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        JsonObject poem = State.find("poems", "id", 9);
        assertEquals(List.of("Dawn", "Light came at dawn", "3", "1", "0"), List.of(poem.get("title").getAsString(),
                poem.get("body").getAsString(), poem.get("catid").getAsString(), poem.get("user_id").getAsString(), poem.get("approved").getAsString()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(9, follow(SendSabk.class).getIntent().getIntExtra("poem_id", 0));

        click(a, R.id.btn_sendPoem);
        waitUntil(() -> State.find("poems", "id", 10) != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(a.isFinishing());
        assertEquals("در صورت تایید به لیست اشعار اضافه خواهد شد", toast());
    }

    @Test
    public void aRecitationIsRecordedPlayedUploadedAndDeleted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        SendSabk a = Robolectric.buildActivity(SendSabk.class, new Intent().putExtra("poem_id", 2)).setup().get();
        click(a, R.id.record);
        click(a, R.id.stop1);
        assertEquals(a.file.getName().replace(".mp3", ".3gp"), ((TextView) a.findViewById(R.id.name_filevoice)).getText().toString());
        Files.write(a.file.toPath(), new byte[]{1, 2, 3, 4});
        click(a, R.id.play_voice);
        assertTrue(a.mediaPlayer.isPlaying());
        click(a, R.id.pause_voice);
        assertFalse(a.mediaPlayer.isPlaying());

        click(a, R.id.sendSabk1);
        waitUntil(() -> "آپلود انجام شد".equals(toast()));
        assertEquals("uploads/sabk/2_" + a.file.getName(), State.find("poems", "id", 2).get("sabk").getAsString());

        File recorded = a.file;
        click(a, R.id.delete_voice);
        assertFalse(recorded.exists());
        assertEquals(View.VISIBLE, a.findViewById(R.id.record).getVisibility());
    }

    private RecyclerPoem list(String... extras) {
        Intent i = new Intent(ctx, RecyclerPoem.class);
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return Robolectric.buildActivity(RecyclerPoem.class, i).setup().get();
    }

    private static View row(Activity a, int pos) {
        RecyclerView rv = a.findViewById(R.id.rec_rec);
        waitUntil(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static List<String> titles(Activity a, int n) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < n; i++) out.add(((TextView) row(a, i).findViewById(R.id.txt_poem)).getText().toString());
        return out;
    }

    private static void tick(RecyclerView rv, String title) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            int pos = i;
            waitUntil(() -> rv.findViewHolderForAdapterPosition(pos) != null);
            TextView box = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.filter_checkbox);
            if (box.getText().toString().equals(title)) box.performClick();
        }
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private boolean localFav(String id) {
        Database db = new Database(ctx);
        db.useable();
        db.open();
        boolean fav = db.check_add_contentFavorite(id);
        db.close();
        return fav;
    }

    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(com.fxn.cue.R.id.custom_text)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, StubServer.Handler> routes() throws Exception {
        Field f = StubServer.class.getDeclaredField("routes");
        f.setAccessible(true);
        return (Map<String, StubServer.Handler>) f.get(null);
    }

    /** The route answers 200 with a body that is no list, so the app's request fails. */
    private void breakRoute(String path) throws Exception {
        saved.put(path, routes().get(path));
        routes().put(path, r -> new JsonObject());
    }
}
