/*
 * Lists sections from the local database in a vertical RecyclerView, each with the categories that
 * belong to it. onCreate opens the Database and takes one cursor over sections and one over
 * categories. setData_DB then joins them in memory into Exp_Cat_Company groups of Exp_Cat_Product
 * children, which ProductCatAdapter displays. Both cursors must be loaded before setData_DB runs,
 * and the toolbar gets a fixed title.
 */
package com.ixranix.ixranix_universal;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;

import com.ixranix.ixranix_universal.Adapter.ProductCatAdapter;
import com.ixranix.ixranix_universal.Database.Database;
import com.ixranix.ixranix_universal.Model.Exp_Cat_Company;
import com.ixranix.ixranix_universal.Model.Exp_Cat_Product;
import com.ixranix.ixranix_universal.Model.Exp_List_Cat_company;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Sec_Poem extends AppCompatActivity {

    public RecyclerView recyclerView;
    public ProductCatAdapter adapter;
    /**
     * Holds one entry per section row, in the order the section cursor returns them, and is filled
     * by setData_DB.
     */
    public ArrayList<Exp_Cat_Company> catCompanies = new ArrayList<Exp_Cat_Company>();
    public ArrayList<Exp_List_Cat_company> exp_list_cat_companies = new ArrayList<Exp_List_Cat_company>();

    private List<ArrayList<Exp_Cat_Product>> pr;
    private ArrayList<String> companyList = new ArrayList<String>();
    private ArrayList<String> productList = new ArrayList<String>();

    Toolbar toolbar;

    // DATABASE
    String table_name = "section";
    Database database;
    Cursor cat_cursor, sec_cursor;
    Integer id, section_id;
    int count, ordering, catid;
    String title, cat_title;
    private String body;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sec_poem);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            title = extras.getString("title_toolbar");

        }

        recyclerView = findViewById(R.id.rec_sec);
        toolbar = findViewById(R.id.toolbar_sec);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        database = new Database(this);
        database.useable();
        database.open();
        sec_cursor = database.load_from_section();
        cat_cursor = database.load_from_category();

        setData_DB();
        setToolbar();

    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        getSupportActionBar().setTitle("اشعار فارسی");

    }

    // Groups the categories under their sections
    private void setData_DB() {
        // Each section row is visited once, so this loop uses up sec_cursor. A second call would
        // find it at the end and add nothing.
        while (sec_cursor.moveToNext()) {
            // Each section gets a fresh child list. A section with no matching categories is still
            // added, with an empty list.
            ArrayList<Exp_Cat_Product> childExp = new ArrayList<Exp_Cat_Product>();
            id = sec_cursor.getInt(0);
            title = sec_cursor.getString(1);
            count = sec_cursor.getInt(2);
            ordering = sec_cursor.getInt(3);

            // rewind before the first row so the loop below also reads it
            cat_cursor.moveToPosition(-1);

            // Every category row is scanned for each section, so 3 sections and 10 categories read
            // 30 category rows.
            while (cat_cursor.moveToNext()) {
                catid = cat_cursor.getInt(0);
                section_id = cat_cursor.getInt(4);
                cat_title = cat_cursor.getString(1);

                // Column 4 of a category row is matched against column 0 of the section row.
                // equals compares the boxed values, whereas == would compare Integer identities.
                // For example, categories with section_id 1, 1 and 2 put two children under
                // section 1 and one under section 2.
                if (section_id.equals(id)) {
                    childExp.add(new Exp_Cat_Product(cat_title, catid));

                }
            }
            catCompanies.add(new Exp_Cat_Company(title, childExp));

        }

        // The adapter is built only after all the groups are collected, so it receives the
        // complete list.
        adapter = new ProductCatAdapter(catCompanies);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
