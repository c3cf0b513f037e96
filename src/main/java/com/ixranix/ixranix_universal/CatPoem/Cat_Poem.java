/*
 * Activity that lists the poem categories belonging to one section. It applies the day or night
 * theme from preferences, reads the section id and title from the launching intent, then opens the
 * local database and loads every category row. Only rows whose section column matches are kept,
 * and CatPoemAdapter is attached to the filled list. The toolbar shows the section title passed
 * in.
 */
package com.ixranix.ixranix_universal.CatPoem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.ixranix.ixranix_universal.CatPoem.Adapter.CatPoemAdapter;
import com.ixranix.ixranix_universal.Database.Database;
import com.ixranix.ixranix_universal.Model.CatPoem;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Cat_Poem extends AppCompatActivity {

    RecyclerView recyclerView;
    Database database;
    Cursor cat_cursor;
    CatPoemAdapter adapter;
    RecyclerView.LayoutManager layoutManager;
    ArrayList<CatPoem> catPoems = new ArrayList<>();
    DrawerLayout drawerLayout;
    Toolbar toolbar;
    AppPreferenceTools appPreferenceTools;
    String title,cat_title,catid;
    /**
     * sectionid comes from the intent; section_id holds each cursor row's value, which is compared
     * against it.
     */
    private int sectionid, section_id;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        appPreferenceTools = new AppPreferenceTools(this);

        // The theme is chosen before setContentView, because the layout takes its styling from the
        // theme in force when it is inflated.
        if (appPreferenceTools.loadNightState()) {
            setTheme(R.style.darkTheme);
            Log.i("modemode", "ok1");
        } else {
            setTheme(R.style.AppTheme);
            Log.i("modemode", "ok2");
        }


        setContentView(R.layout.activity_cat_poem);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        findView();

        // getInt returns 0 for a missing key, so without extras sectionid is 0 and title is null,
        // and only rows with section 0 are listed.
        Bundle mBunble = getIntent().getExtras();
        if (mBunble != null) {

            sectionid = mBunble.getInt("sectionid");
            title = mBunble.getString("title");

        }


        adapter = new CatPoemAdapter(catPoems, this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        setToolbar();

        // useable and open are called before load_from_category queries the database.
        database = new Database(this);
        database.useable();
        database.open();
        cat_cursor = database.load_from_category();

        setData_DB();


    }


    /**
     * Walks the whole cursor once, reading columns by index: 0 id, 1 title, 2 description, 3
     * count, 4 section id. With sectionid 2, a row whose column 4 is 2 is added and a row with 3
     * is skipped.
     */
    private void setData_DB() {


        while (cat_cursor.moveToNext()) {

            ArrayList<CatPoem> poemArrayList = new ArrayList<>();
            catid = cat_cursor.getString(0);

            section_id = cat_cursor.getInt(4);

            cat_title = cat_cursor.getString(1);


            String description_cat = cat_cursor.getString(2);
            String counts_cat = cat_cursor.getString(3);


            if (section_id == sectionid) {
                catPoems.add(new CatPoem(catid, cat_title, description_cat, counts_cat,section_id));
            }


        }

        // The adapter is attached only after the list is filled, so the first layout already has
        // every row and no notify call is needed.
        recyclerView.setAdapter(adapter);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        // setSupportActionBar runs first; otherwise getSupportActionBar would return null.
        getSupportActionBar().setTitle(title);

    }

    private void findView() {
        recyclerView = findViewById(R.id.rec_cat);
        toolbar = findViewById(R.id.toolbar_cat);
        drawerLayout = findViewById(R.id.drawer_cat);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font settings to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        Animatoo.animateSlideRight(this);

    }
}
