/*
 * Keeps the app's local SQLite cache. The helper makes the section and category tables when the
 * file is first created; every other table is made on demand by its createTable method and then
 * filled, changed and read through the small private helpers. open() must run before any table
 * method, since all of them use the db field it sets. The check_add methods tell whether a row
 * with a given key is stored, so a caller can choose between an add and an update method, because
 * most tables have no key that would stop a duplicate insert. Inserts and updates bind values by
 * position, so each argument list must follow its table's column order.
 */
package com.ixranix.ixranix_universal.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

/**
 * Local cache of the app. Each table but detailsApp (a single row) is keyed by its first column; the
 * column orders are the ones the callers read by index. The section and category tables are made on first open, the categories
 * from assets/category.csv.
 */
public class Database extends SQLiteOpenHelper {

    /**
     * Column list shared by contents, contentFavorite and poemsManage, and by contentsEbook with
     * gid appended. Its 20 columns are in the order that the add and update arguments and
     * add_fav's SELECT * depend on. Only article_id is a key, so a second plain insert of the same
     * poem fails with a constraint error.
     */
    private static final String POEM = "article_id TEXT PRIMARY KEY, title TEXT, body TEXT, poet_id TEXT, poet_name TEXT,"
            + " section_id INTEGER, cat_id INTEGER, section_name TEXT, cat_name TEXT, sabk TEXT, state TEXT, is_visited INTEGER,"
            + " profile TEXT, total_fav INTEGER, hits INTEGER, followers INTEGER, sabk_num INTEGER, poem_num INTEGER,"
            + " updated_add TEXT, count_comment INTEGER";

    /**
     * Kept so onCreate can read category.csv from the assets.
     */
    private final Context context;
    /**
     * Null until open() runs; every table method below uses it, so calling one before open()
     * throws a NullPointerException.
     */
    private SQLiteDatabase db;

    public Database(Context context) {
        // Schema version 1; the file name picks the database file the helper creates or opens.
        super(context, "ixranix_universal.db", null, 1);
        this.context = context;
    }

    /**
     * Runs once, when getReadableDatabase or getWritableDatabase first creates the file, so only
     * section and category exist until a createTable method is called.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE section (id INTEGER, title TEXT, count INTEGER, ordering INTEGER)");
        sqLiteDatabase.execSQL("CREATE TABLE category (id INTEGER, title TEXT, description TEXT, count INTEGER, section_id INTEGER)");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("category.csv"), StandardCharsets.UTF_8))) {
            // Skips the header row of the CSV.
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line is split on every comma, so no field may contain one, and Java's split
                // drops trailing empty fields. The values are bound as text and the INTEGER
                // columns convert numeric text, so a field of 12 is stored as the number 12.
                sqLiteDatabase.execSQL("INSERT INTO category VALUES (?,?,?,?,?)", line.split(","));
            }
        } catch (IOException e) {
            // A missing or unreadable asset aborts creation; SQLiteOpenHelper runs onCreate in a
            // transaction and records the version only on success, so the next open tries again.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    /**
     * Opens or creates the database only for its side effect, which runs onCreate on first use.
     * The returned handle is not kept, so open() is still needed before the other methods.
     */
    public void useable() {
        getReadableDatabase();
    }

    public void writable() {
        getWritableDatabase();
    }

    /**
     * Must be called before any other table method; a second call gets the helper's already open
     * handle.
     */
    public void open() {
        db = getWritableDatabase();
    }

    private void create(String table, String columns) {
        // IF NOT EXISTS makes each createTable call repeatable, but a table that already exists
        // keeps its old columns even if the list here changes.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + columns + ")");
    }

    private void drop(String table) {
        // Dropping an absent table does nothing; the matching createTable method must run again
        // before the table is used.
        db.execSQL("DROP TABLE IF EXISTS " + table);
    }

    private boolean exists(String table, String column, String value) {
        // Counts the matching rows instead of loading them. The value is bound as text; against an
        // INTEGER column SQLite applies numeric affinity, so a value of 5 given as text matches a
        // stored 5.
        return DatabaseUtils.queryNumEntries(db, table, column + "=?", new String[]{value}) > 0;
    }

    private void insert(String table, Object... values) {
        // Builds one placeholder per value, so three values give VALUES (?,?,?). The count must
        // equal the table's column count and the order its column order, or SQLite rejects the
        // statement.
        db.execSQL("INSERT INTO " + table + " VALUES (" + TextUtils.join(",", Collections.nCopies(values.length, "?")) + ")", values);
    }

    /** Writes every column of the row whose first column equals values[0]. */
    private void update(String table, Object... values) {
        // A LIMIT 0 query returns no rows but still reports the table's column names in order.
        Cursor cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
        String[] columns = cursor.getColumnNames();
        cursor.close();
        // The copy has one extra slot for the WHERE value. For bannerApp with values (5, img, url)
        // the statement becomes UPDATE bannerApp SET id=?,image=?,url=? WHERE id=? with the
        // arguments (5, img, url, 5).
        Object[] args = Arrays.copyOf(values, values.length + 1);
        args[values.length] = values[0];
        // Every row whose first column matches is overwritten, so in a table without a key all
        // rows with that id change together; if no row matches, nothing is written.
        db.execSQL("UPDATE " + table + " SET " + TextUtils.join("=?,", columns) + "=? WHERE " + columns[0] + "=?", args);
    }

    /** A null argument matches no row, as an SQL null would. */
    private Cursor load(String query, String... args) {
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(args[i]);
        }
        return db.rawQuery(query, args);
    }

    // ---------------- create / drop ----------------

    public void createTableContents() {
        // Tables other than section and category exist only after their createTable method has
        // run, and the add, check and load methods for them fail before that.
        create("contents", POEM);
    }

    public void createTableContentsEbook() {
        // Same columns as contents plus gid, which load_from_contentsTable(String) filters on.
        create("contentsEbook", POEM + ", gid TEXT");
    }

    public void createTable_detailsApp() {
        // Has no id column and is kept as a single row, which is why its update method uses its
        // own statement.
        create("detailsApp", "users INTEGER, sabks INTEGER, poems INTEGER, poets INTEGER");
    }

    public void createTable_bannerApp() {
        create("bannerApp", "id INTEGER, image TEXT, url TEXT");
    }

    public void createTable_calenderApp() {
        create("calenderApp", "id INTEGER, catid TEXT, title TEXT, day TEXT, month TEXT, year TEXT, image TEXT, ordering INTEGER");
    }

    public void createTable_contentFavorite() {
        // Same columns as contents, in the same order, which add_fav's INSERT ... SELECT * needs.
        create("contentFavorite", POEM);
    }

    public void createTable_contentCatFavorite() {
        create("contentCatFavorite", "id INTEGER, cname TEXT");
    }

    public void createTable_poets() {
        create("poets", "id INTEGER, title TEXT, name TEXT, family TEXT, gender TEXT, profile TEXT, profile_visited INTEGER,"
                + " poems INTEGER, sabk INTEGER, total_hits INTEGER, location TEXT, followers INTEGER");
    }

    public void createTable_maddahan() {
        create("maddahan", "id INTEGER, name TEXT, profile TEXT");
    }

    public void createTable_poemsMaddahan() {
        create("poemsMaddahan", "id INTEGER, maddah_id INTEGER, name TEXT, title TEXT, url TEXT, fav_num INTEGER, article_id TEXT, image TEXT");
    }

    public void create_table_events() {
        create("events", "event_id INTEGER, txt_div TEXT, user_id TEXT, state INTEGER");
    }

    public void createTable_poemsManage() {
        create("poemsManage", POEM);
    }

    public void createTable_poemsManagePivot() {
        create("poemsManagePivot", "id INTEGER, article_id TEXT, event_id INTEGER, ordering INTEGER, user_id TEXT");
    }

    public void createTable_poemsManageSubDiv() {
        create("poemsManageSubDiv", "article_id INTEGER, event_id INTEGER, hits INTEGER, title TEXT, body TEXT, full_name TEXT, ordering INTEGER");
    }

    public void dropTable_events() {
        drop("events");
    }

    public void dropTable_contentFav() {
        drop("contentFavorite");
    }

    public void dropTable_contentCatFav() {
        drop("contentCatFavorite");
    }

    public void dropTable_poemsManage() {
        drop("poemsManage");
    }

    public void dropTable_poemsManage_subDiv() {
        drop("poemsManageSubDiv");
    }

    public void dropTable_poemsManagePivot() {
        drop("poemsManagePivot");
    }

    // ---------------- contents ----------------

    public boolean check_add_contents(String article_id) {
        // True when a row with this article_id is cached; since article_id is the key, a true
        // result means a plain insert of it would fail.
        return exists("contents", "article_id", article_id);
    }

    public boolean check_add_contents_forPoemMng(String article_id) {
        // Runs the same query as check_add_contents.
        return exists("contents", "article_id", article_id);
    }

    public void add_to_contents(String article_id, String title, String body, String poet_id, String poet_name, int section_id,
                                int cat_id, String section_name, String cat_name, String sabk, String state, int is_visited,
                                String profile, int total_fav, int hits, int followers, int sabk_num, int poem_num,
                                String updated_add, int count_comment) {
        // Plain INSERT: a second call with the same article_id throws a constraint error and does
        // not replace the row. The arguments follow the POEM order.
        insert("contents", article_id, title, body, poet_id, poet_name, section_id, cat_id, section_name, cat_name, sabk, state,
                is_visited, profile, total_fav, hits, followers, sabk_num, poem_num, updated_add, count_comment);
    }

    public void updateContentsTable(String article_id, String title, String body, String poet_id, String poet_name, int section_id,
                                    int cat_id, String section_name, String cat_name, String sabk, String state, int is_visited,
                                    String profile, int total_fav, int hits, int followers, int sabk_num, int poem_num,
                                    String updated_add, int count_comment) {
        // Overwrites all 20 columns of the row keyed by article_id; if no row has it, nothing
        // changes.
        update("contents", article_id, title, body, poet_id, poet_name, section_id, cat_id, section_name, cat_name, sabk, state,
                is_visited, profile, total_fav, hits, followers, sabk_num, poem_num, updated_add, count_comment);
    }

    /** Adds a poem that is not stored yet; the three columns it lacks stay empty. */
    public void add_to_app_contents(String article_id, String title, String body, String section_name, String cat_name,
                                    String cat_id, String section_id, String state, String sabk, String poet_id,
                                    String poet_name, String is_visited, int total_fav, int hits, int followers,
                                    int sabk_num, int poem_num) {
        // OR IGNORE leaves an existing row with the same article_id untouched, so this call never
        // refreshes cached values. cat_id and section_id arrive as strings, and INTEGER affinity
        // stores numeric ones as numbers.
        db.execSQL("INSERT OR IGNORE INTO contents (article_id, title, body, section_name, cat_name, cat_id, section_id, state,"
                        + " sabk, poet_id, poet_name, is_visited, total_fav, hits, followers, sabk_num, poem_num)"
                        + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{article_id, title, body, section_name, cat_name, cat_id, section_id, state, sabk, poet_id, poet_name,
                        is_visited, total_fav, hits, followers, sabk_num, poem_num});
    }

    public Cursor load_from_contentsTable() {
        return load("SELECT * FROM contents");
    }

    public Cursor load_from_contentsTableByCatId(String cat_id) {
        // cat_id is bound as text and compared with the INTEGER column after numeric conversion,
        // so 7 given as text finds rows with cat_id 7.
        return load("SELECT * FROM contents WHERE cat_id=?", cat_id);
    }

    public Cursor load_from_contentsTableByPoetId(String poet_id) {
        return load("SELECT * FROM contents WHERE poet_id=?", poet_id);
    }

    public int countData() {
        // Counts every cached poem, whatever its section or category.
        return (int) DatabaseUtils.queryNumEntries(db, "contents");
    }

    // ---------------- ebook contents ----------------

    public boolean check_add_contentsEbook(String article_id) {
        // Looks in contentsEbook, not in contents.
        return exists("contentsEbook", "article_id", article_id);
    }

    public void add_to_contents(String article_id, String title, String body, String poet_id, String poet_name, int section_id,
                                int cat_id, String section_name, String cat_name, String sabk, String state, int is_visited,
                                String profile, int total_fav, int hits, int followers, int sabk_num, int poem_num,
                                String updated_add, int count_comment, String gid) {
        // This overload is picked by the extra gid argument, 21 values in all, and writes to
        // contentsEbook; the article_id key again makes a repeated insert fail.
        insert("contentsEbook", article_id, title, body, poet_id, poet_name, section_id, cat_id, section_name, cat_name, sabk, state,
                is_visited, profile, total_fav, hits, followers, sabk_num, poem_num, updated_add, count_comment, gid);
    }

    public void updateContentsTable(String article_id, String title, String body, String poet_id, String poet_name, int section_id,
                                    int cat_id, String section_name, String cat_name, String sabk, String state, int is_visited,
                                    String profile, int total_fav, int hits, int followers, int sabk_num, int poem_num,
                                    String updated_add, int count_comment, String gid) {
        // Like the 20-argument update, but on contentsEbook, where gid is overwritten too.
        update("contentsEbook", article_id, title, body, poet_id, poet_name, section_id, cat_id, section_name, cat_name, sabk, state,
                is_visited, profile, total_fav, hits, followers, sabk_num, poem_num, updated_add, count_comment, gid);
    }

    public Cursor load_from_contentsTable(String gid) {
        // Returns the ebook rows with this gid; the overload without arguments reads contents
        // instead.
        return load("SELECT * FROM contentsEbook WHERE gid=?", gid);
    }

    // ---------------- favourites ----------------

    public boolean check_add_contentFavorite(String article_id) {
        return exists("contentFavorite", "article_id", article_id);
    }

    public void add_to_contentFavorite(String article_id, String title, String body, String poet_id, String poet_name, int section_id,
                                       int cat_id, String section_name, String cat_name, String sabk, String state, int is_visited,
                                       String profile, int total_fav, int hits, int followers, int sabk_num, int poem_num,
                                       String updated_add, int count_comment) {
        // Plain INSERT into the favourites; a duplicate article_id throws a constraint error.
        insert("contentFavorite", article_id, title, body, poet_id, poet_name, section_id, cat_id, section_name, cat_name, sabk, state,
                is_visited, profile, total_fav, hits, followers, sabk_num, poem_num, updated_add, count_comment);
    }

    public void updateContentFavoriteTable(String article_id, String title, String body, String poet_id, String poet_name, int section_id,
                                           int cat_id, String section_name, String cat_name, String sabk, String state, int is_visited,
                                           String profile, int total_fav, int hits, int followers, int sabk_num, int poem_num,
                                           String updated_add, int count_comment) {
        update("contentFavorite", article_id, title, body, poet_id, poet_name, section_id, cat_id, section_name, cat_name, sabk, state,
                is_visited, profile, total_fav, hits, followers, sabk_num, poem_num, updated_add, count_comment);
    }

    /** Copies the poem's row from contents into the favourites. */
    public void add_fav(String article_id) {
        // Writes a row only when the article_id is in contents. A poem already in the favourites
        // is replaced by the current contents row through the article_id key, and SELECT * lines
        // up because both tables share the POEM column order.
        db.execSQL("INSERT OR REPLACE INTO contentFavorite SELECT * FROM contents WHERE article_id=?", new Object[]{article_id});
    }

    public void del_fav(String article_id) {
        // Deleting an article that is not a favourite changes nothing.
        db.execSQL("DELETE FROM contentFavorite WHERE article_id=?", new Object[]{article_id});
    }

    public Cursor load_from_contentFavrite() {
        return load("SELECT * FROM contentFavorite");
    }

    public Cursor load_from_contentFavriteByCatid(String cat_id) {
        return load("SELECT * FROM contentFavorite WHERE cat_id=?", cat_id);
    }

    public boolean check_add_contentCatFavorite(String id) {
        // contentCatFavorite has no key, so add_to_contentCatFavorite stores a second row for an
        // id that is already present; this check reports that case.
        return exists("contentCatFavorite", "id", id);
    }

    public void add_to_contentCatFavorite(String id, String cname) {
        insert("contentCatFavorite", id, cname);
    }

    public Cursor load_from_contentCatFavrite() {
        return load("SELECT * FROM contentCatFavorite");
    }

    // ---------------- banner, calendar, app details ----------------

    public boolean check_add_banner(String id) {
        return exists("bannerApp", "id", id);
    }

    public void add_to_bannerApp(int id, String image, String url) {
        // bannerApp has no key, so each call adds a row even when the id is already stored.
        insert("bannerApp", id, image, url);
    }

    public void updateTable_bannerApp(int id, String image, String url) {
        // Goes through update(), which keys on id, the first column.
        update("bannerApp", id, image, url);
    }

    public Cursor load_from_bannerAppTable() {
        return load("SELECT * FROM bannerApp");
    }

    public boolean check_add_calender(String id) {
        return exists("calenderApp", "id", id);
    }

    public void add_to_calenderApp(int id, String catid, String title, String day, String month, String year, String image, int ordering) {
        insert("calenderApp", id, catid, title, day, month, year, image, ordering);
    }

    public void updateTable_calenderApp(int id, String catid, String title, String day, String month, String year, String image, int ordering) {
        update("calenderApp", id, catid, title, day, month, year, image, ordering);
    }

    public Cursor load_from_calenderAppTable() {
        // Sorted by ordering; rows with equal ordering come back in no set order.
        return load("SELECT * FROM calenderApp ORDER BY ordering");
    }

    /** The table holds a single row, whatever the counts. */
    public boolean check_add_detailsApp(String users) {
        return DatabaseUtils.queryNumEntries(db, "detailsApp") > 0;
    }

    public void add_to_detailsApp(int users, int sabks, int poems, int poets) {
        // Plain insert with no key, so each call adds another row.
        insert("detailsApp", users, sabks, poems, poets);
    }

    public void updateTable_detailsApp(int users, int sabks, int poems, int poets) {
        // No WHERE clause, so every row gets the new counts, which suits the single-row table.
        // update() can't serve here because it would key on users, the first column.
        db.execSQL("UPDATE detailsApp SET users=?, sabks=?, poems=?, poets=?", new Object[]{users, sabks, poems, poets});
    }

    public Cursor load_from_detailsAppTable() {
        return load("SELECT * FROM detailsApp");
    }

    // ---------------- poets and maddahan ----------------

    public boolean check_add_poets(String id) {
        return exists("poets", "id", id);
    }

    public void add_to_poets(int id, String title, String name, String family, String gender, String profile, int profile_visited,
                             int poems, int sabk, int total_hits, String location, int followers) {
        // Twelve values in the poets column order, with no key to reject a repeated id.
        insert("poets", id, title, name, family, gender, profile, profile_visited, poems, sabk, total_hits, location, followers);
    }

    public void updateTable_poets(int id, String title, String name, String family, String gender, String profile, int profile_visited,
                                  int poems, int sabk, int total_hits, String location, int followers) {
        update("poets", id, title, name, family, gender, profile, profile_visited, poems, sabk, total_hits, location, followers);
    }

    public Cursor load_from_poets() {
        return load("SELECT * FROM poets");
    }

    public boolean check_add_maddahan(String id) {
        return exists("maddahan", "id", id);
    }

    public void add_to_maddahan(int id, String name, String profile) {
        insert("maddahan", id, name, profile);
    }

    public void updateTable_maddahan(int id, String name, String profile) {
        update("maddahan", id, name, profile);
    }

    public Cursor load_from_maddahan() {
        return load("SELECT * FROM maddahan");
    }

    public boolean check_add_poemsMaddahan(String id) {
        return exists("poemsMaddahan", "id", id);
    }

    public void add_to_poemsMaddahan(int id, int maddah_id, String name, String title, String url, int fav_num, String article_id, String image) {
        insert("poemsMaddahan", id, maddah_id, name, title, url, fav_num, article_id, image);
    }

    public void updateTable_poemsMaddahan(int id, int maddah_id, String name, String title, String url, int fav_num, String article_id, String image) {
        update("poemsMaddahan", id, maddah_id, name, title, url, fav_num, article_id, image);
    }

    public Cursor load_from_poemsMaddahanByID(String maddah_id) {
        // Only the poems of one maddah_id, compared numerically with the INTEGER column.
        return load("SELECT * FROM poemsMaddahan WHERE maddah_id=?", maddah_id);
    }

    // ---------------- events (poems management) ----------------

    public boolean check_add_event(int event_id) {
        // The int id becomes text for exists, and SQLite converts it back for the INTEGER column.
        return exists("events", "event_id", String.valueOf(event_id));
    }

    public void add_to_events(int event_id, String txt_div, String user_id, int state) {
        insert("events", event_id, txt_div, user_id, state);
    }

    public void updateTable_events(int event_id, String txt_div, String user_id, int state) {
        // Overwrites every row keyed by event_id.
        update("events", event_id, txt_div, user_id, state);
    }

    public Cursor load_from_events() {
        return load("SELECT * FROM events");
    }

    public boolean check_add_poemsManagePivot(String id) {
        return exists("poemsManagePivot", "id", id);
    }

    public void add_to_poemsManagePivot(int id, String article_id, int event_id, int ordering, String user_id) {
        insert("poemsManagePivot", id, article_id, event_id, ordering, user_id);
    }

    // A poem may be in several sessions: its rows are keyed on the session and the poem.
    public boolean check_add_poemsManageSubDiv(String article_id, String event_id) {
        // Both ids are bound as text and compared numerically with the INTEGER columns.
        return DatabaseUtils.queryNumEntries(db, "poemsManageSubDiv", "article_id=? AND event_id=?", new String[]{article_id, event_id}) > 0;
    }

    public void add_to_poemsManage_subDiv(int article_id, int event_id, int hits, String title, String body, String full_name, int ordering) {
        insert("poemsManageSubDiv", article_id, event_id, hits, title, body, full_name, ordering);
    }

    public void updateTable_poemsManageSubDiv(int article_id, int event_id, int hits, String title, String body, String full_name, int ordering) {
        // Has its own WHERE on both ids because update() would key on article_id alone and
        // overwrite that poem's rows in every other session. article_id and event_id themselves
        // are not rewritten.
        db.execSQL("UPDATE poemsManageSubDiv SET hits=?, title=?, body=?, full_name=?, ordering=? WHERE article_id=? AND event_id=?",
                new Object[]{hits, title, body, full_name, ordering, article_id, event_id});
    }

    public Cursor load_from_poems_manage_subDiv(String event_id) {
        // Returns the rows of one session, sorted by ordering.
        return load("SELECT * FROM poemsManageSubDiv WHERE event_id=? ORDER BY ordering", event_id);
    }

    // ---------------- sections and categories ----------------

    public boolean check_section_added() {
        // True once any section row is stored; onCreate leaves the table empty, so it is first
        // filled through add_to_section.
        return DatabaseUtils.queryNumEntries(db, "section") > 0;
    }

    public void add_to_section(int id, String title, int count, int ordering) {
        // section has no key, so repeated calls store duplicate rows.
        insert("section", id, title, count, ordering);
    }

    public Cursor load_from_section() {
        return load("SELECT * FROM section ORDER BY ordering");
    }

    public Cursor load_from_category() {
        // Returns the rows loaded from category.csv in onCreate, with no ORDER BY.
        return load("SELECT * FROM category");
    }
}
