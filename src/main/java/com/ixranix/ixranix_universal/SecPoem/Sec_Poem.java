/*
 * Builds a list of sections from a local database, each section holding its categories. onCreate
 * picks the theme from a stored night flag and opens the database. When no section is stored, it
 * starts an asynchronous download; on success, the download writes the sections and runs
 * setData_DB again. setData_DB walks the section cursor and, for each section row, the whole
 * category cursor, grouping categories by section id into catCompanies for the adapter. The
 * cursors and catCompanies are fields that both runs share.
 */
package com.ixranix.ixranix_universal.SecPoem;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.ixranix.ixranix_universal.Database.Database;
import com.ixranix.ixranix_universal.Model.Exp_Cat_Company;
import com.ixranix.ixranix_universal.Model.Exp_Cat_Product;
import com.ixranix.ixranix_universal.Model.Exp_List_Cat_company;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.SecPoem.Adapter.ProductCatAdapter;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Sec_Poem extends AppCompatActivity {
    Toolbar toolbar;
    AppPreferenceTools appPreferenceTools;
    public RecyclerView recyclerView;
    public ProductCatAdapter adapter;
    public ArrayList<Exp_Cat_Company>catCompanies=new ArrayList<>();
    Database database;
    Cursor sec_cursor, cat_cursor;
    private String title;
    private String  cat_title;
    String table_name = "section";
    int flag=0;
    private String body;

    Integer id;
    Integer section_id;

    int ordering;
    int catid;
    int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appPreferenceTools = new AppPreferenceTools(this);
        // The theme has to be set before setContentView, since the views it inflates take their
        // styles from the theme active at that moment.
        if (appPreferenceTools.loadNightState()) {
            setTheme(R.style.darkTheme);
            Log.i("modemode","ok1");
        } else {
            setTheme(R.style.AppTheme);
            Log.i("modemode","ok2");
        }
        setContentView(R.layout.activity_sec_poem);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            title = extras.getString("title_toolbar");
        }
        recyclerView=findViewById(R.id.rec_sec);
        toolbar=findViewById(R.id.toolbar_sec);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        database=new Database(this);
        database.useable();
        database.open();
        // Sections are downloaded only when the table has none. The request is asynchronous, so
        // its answer loads the cursors again once its rows are stored.
        if (!database.check_section_added()){
            setData();
        }

        // When a download has just started, the table may still be empty here, so this first walk
        // adds no section.
        sec_cursor = database.load_from_section();
        cat_cursor = database.load_from_category();
        setData_DB();
        setToolbar();

    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("اشعار فارسی");
    }

    private void setData_DB() {

        // Section rows give id, title, count and ordering in columns 0 to 3. Category rows give id
        // in column 0, title in 1 and section id in 4. With sections 1 and 2 and categories 10
        // (section 1), 11 (section 2) and 12 (section 1), section 1 gets 10 then 12 and section 2
        // gets 11. The walk reads every category once per section.
        while (sec_cursor.moveToNext()) {
            ArrayList<Exp_Cat_Product> products=new ArrayList<>();
            id = sec_cursor.getInt(0);
            title = sec_cursor.getString(1);
            count = sec_cursor.getInt(2);
            ordering = sec_cursor.getInt(3);
            // rewind so the loop below also visits the first category row
            cat_cursor.moveToPosition(-1);
            while (cat_cursor.moveToNext()) {
                catid = cat_cursor.getInt(0);
                section_id = cat_cursor.getInt(4);
                cat_title = cat_cursor.getString(1);
                // Both values are boxed, so equals compares the numbers, where == would compare
                // object identity.
                if (section_id.equals(id)) {
                    products.add(new Exp_Cat_Product(cat_title,catid));
                }
            }

            catCompanies.add(new Exp_Cat_Company(title,products));
        }
        // Each call makes a new adapter over the same catCompanies list, and a second walk appends
        // to that list rather than replacing it.
        adapter=new ProductCatAdapter(catCompanies);
        recyclerView.setAdapter(adapter);
    }
    private void setData() {
        // Gson turns the JSON reply into a list of Exp_List_Cat_company, and callSec's path
        // resolves against this base URL.
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl("https://poems.example/api/apps/universal/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HashMap<String,String> header1=new HashMap<>();
        header1.put("content-type","application/json");
        RetroService myservice= retrofit.create(RetroService.class);
        Call<List<Exp_List_Cat_company>> call=myservice.callSec(header1);
        // enqueue returns at once. On Android, Retrofit runs these callbacks on the main thread,
        // which is why onResponse can call setData_DB and set the RecyclerView's adapter.
        call.enqueue(new Callback<List<Exp_List_Cat_company>>() {
            @Override
            public void onResponse(Call<List<Exp_List_Cat_company>> call, Response<List<Exp_List_Cat_company>> response) {
               // An error status, a null body or a failure stores nothing, and the list stays as
               // the first walk built it.
               if (response.isSuccessful()){
                   if (response.body()!=null){
                       for (Exp_List_Cat_company model:response.body()){

                           database.add_to_section(model.getId(),model.getTitle(),
                                   model.getCount(),model.getOrdering());
                           // The same value 1 is written once per downloaded row, and an empty
                           // body writes nothing.
                           flag=1;
                           saveSharedPreferencesShowcase(flag);
                       }
                       // The cursors from onCreate were read before these rows existed, so fresh
                       // ones are needed to see them.
                       sec_cursor = database.load_from_section();
                       cat_cursor = database.load_from_category();
                       setData_DB();

                   }

               }

            }

            @Override
            public void onFailure(Call<List<Exp_List_Cat_company>> call, Throwable t) {

            }
        });

    }
    private void saveSharedPreferencesShowcase(int i) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("sec_saveDatabase", i);
        editor.apply();
    }
    /**
     * Returns 1 when the key was never written, and also stores the result in flag.
     */
    private int loadSharedPreferencesShowcase(){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        flag = preferences.getInt("sec_saveDatabase", 1);
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to views inflated through it.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Plays a slide animation when the user returns to this activity.
        Animatoo.animateSlideRight(this);
    }
}
