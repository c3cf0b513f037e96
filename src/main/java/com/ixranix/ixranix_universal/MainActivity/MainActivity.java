/*
 * Hosts four tabs as fragments in one container and switches between them by hiding the current
 * fragment and showing the chosen one, so each tab keeps its views and state. onCreate applies the
 * stored theme, adds the fragments or takes over the restored ones, and runs the local database
 * table setup. It then wires the search view and the bottom bar and, on a first launch on a large
 * enough screen, offers the guide. activeF must always point at the visible fragment, because
 * setFragment hides whatever it is given as current. The toolbar's theme toggle flips the stored
 * night state and relaunches the activity, and an "addCart" intent extra makes onResume jump once
 * to the cart tab.
 */
package com.ixranix.ixranix_universal.MainActivity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.ixranix.ixranix_universal.Database.Database;
import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.MainActivity.Fragment.FragmentCart;
import com.ixranix.ixranix_universal.MainActivity.Fragment.FragmentMain;
import com.ixranix.ixranix_universal.MainActivity.Fragment.FragmentSetting;
import com.ixranix.ixranix_universal.MainActivity.Fragment.FragmentShop;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.ConnectionDetector;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.gauravk.bubblenavigation.BubbleNavigationConstraintView;
import com.gauravk.bubblenavigation.listener.BubbleNavigationChangeListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.pushpole.sdk.PushPole;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity {
    /**
     * Starts at 1. It becomes 2 when the guide offer is declined or cancelled, and is then saved
     * under "int_sharedPref".
     */
    public int user_used_app=1;
    AppPreferenceTools appPreferenceTools;
    private Dialog payDialog;
    Database db;
    private ImageView nightMode;
    FrameLayout frameLayout;
    public static final String app_name = "universal";
    /**
     * Shown in the title of the app-changes bottom sheet.
     */
    public static final String app_version = "3.6";
    Toolbar toolbar;
    MaterialSearchView searchView;
    BubbleNavigationConstraintView bottomBar;
    BottomSheetDialog bottomSheetDialog;
    private TextView bottomVersionName;
    /**
     * The fragments are created once at field initialisation; when the system restores the
     * activity, onCreate replaces them with the restored ones. activeF starts at fragmentMain
     * because that is the one added visible.
     */
    Fragment fragmentMain = new FragmentMain(this);
    Fragment fragmentShop = new FragmentShop(this);
    Fragment fragmentCart = new FragmentCart(this);
    Fragment fragmentSetting = new FragmentSetting(this);
    final FragmentManager fm = getSupportFragmentManager();
    Fragment activeF = fragmentMain;
    /**
     * Tab indices that match the bottom bar positions 0 to 3. setFragment uses them only to decide
     * whether the toolbar is shown, which happens only for fMain.
     */
    private final int fMain = 0;
    private final int fShop = 1;
    private final int fCart = 2;
    private final int fSetting = 3;
    private int active;
    private double inch;
    DrawerLayout drawerLayout;
    ConnectionDetector connectionDetector;
    /**
     * Holds the "add_cart" intent extra. onResume compares it with "addCart" and then empties it,
     * so the jump to the cart happens once per value.
     */
    String mode_sale="";
    private BottomNavigationView.OnNavigationItemSelectedListener listener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            item.getItemId();
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is chosen from the stored night state before super.onCreate, so that the
        // restart after a theme toggle inflates with the new style.
        appPreferenceTools = new AppPreferenceTools(this);
        if (appPreferenceTools.loadNightState() == true) {
            setTheme(R.style.darkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        PushPole.initialize(this, true);
        // Locks the screen to portrait and keeps the soft keyboard hidden when the activity opens.
        this.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findView();
        connectionDetector = new ConnectionDetector(this);
        payDialog = new Dialog(this);
        bottomSheetDialog = new BottomSheetDialog(this);
        //getting add-to-cart mode from the intent
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getString returns null when the extra is absent. onResume calls equals on the
            // constant, so a null value simply does not match.
            mode_sale = bundle.getString("add_cart");

        }

        //initialize fragments in fragment manager
        if (savedInstanceState == null) {
            // Each fragment is added in its own commit with a tag, so that it can be found again
            // on restore. Setting, Cart and Shop are added hidden, and Main is added last and left
            // visible, which is why activeF starts at fragmentMain.
            fm.beginTransaction().add(R.id.frame_main, fragmentSetting, "fragment_setting").hide(fragmentSetting).commit();
            fm.beginTransaction().add(R.id.frame_main, fragmentCart, "fragment_cart").hide(fragmentCart).commit();
            fm.beginTransaction().add(R.id.frame_main, fragmentShop, "fragment_shop").hide(fragmentShop).commit();
            fm.beginTransaction().add(R.id.frame_main, fragmentMain, "fragment_main").commit();
        } else {
            // The system has restored the four fragments with their hidden state, so they are
            // taken over rather than added again, and the shown one becomes activeF.
            fragmentMain = fm.findFragmentByTag("fragment_main");
            fragmentShop = fm.findFragmentByTag("fragment_shop");
            fragmentCart = fm.findFragmentByTag("fragment_cart");
            fragmentSetting = fm.findFragmentByTag("fragment_setting");
            Fragment[] tabs = {fragmentMain, fragmentShop, fragmentCart, fragmentSetting};
            // The index i lines up with the bottom bar positions, so the visible fragment also
            // selects its bar item and decides whether the toolbar is shown. If more than one
            // fragment were visible, the last one found would win.
            for (int i = 0; i < tabs.length; i++) {
                if (!tabs[i].isHidden()) {
                    activeF = tabs[i];
                    bottomBar.setCurrentActiveItem(i);
                    toolbar.setVisibility(i == fMain ? View.VISIBLE : View.GONE);
                }
            }
        }


        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // The requests use request code 1 whenever either storage permission is not yet granted.
        if (!MultiplePermissions(MainActivity.this, permissions)) {

            ActivityCompat.requestPermissions(MainActivity.this, permissions, 1);
        }

        // The database is opened writable, every table-creation method is called on each launch,
        // and the database is closed again before the UI setup continues.
        db= new Database(getApplicationContext());
        db.writable();
        db.open();
        db.createTableContents();
        db.createTableContentsEbook();
        db.createTable_detailsApp();
        db.createTable_bannerApp();
        db.createTable_calenderApp();
        db.createTable_contentFavorite();
        db.createTable_contentCatFavorite();
        db.createTable_poets();
        db.createTable_maddahan();
        db.createTable_poemsMaddahan();
        db.create_table_events();
        db.createTable_poemsManage();
        db.createTable_poemsManagePivot();
        db.createTable_poemsManageSubDiv();
        db.close();

        searchView.setHint("متن جستجو خود را وارد کنید");
        // The search suggestions come from the stepLabels string array resource.
        searchView.setSuggestions(getResources().getStringArray(R.array.stepLabels));
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submission shows the "null_Search" cue and stays on this screen. Any
                // other query opens SearchActivity with the query in the "txt_search" extra.
                if (query.length() == 0) {
                    Cue cue = new Cue();
                    cue.cue(MainActivity.this, "null_Search");
                    return false;
                }
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                intent.putExtra("txt_search", query);
                startActivity(intent);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                return false;
            }
        });
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                Log.i("searchh", "show");
            }

            @Override
            public void onSearchViewClosed() {
                Log.i("searchh", "close");

            }
        });
        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            }
        });
        setToolbar();

        bottomBar.setNavigationChangeListener(new BubbleNavigationChangeListener() {
            @Override
            public void onNavigationChanged(View view, int position) {
                // Each case passes the old activeF to setFragment before overwriting it; swapping
                // these two steps would hide the fragment that is about to be shown. Position 3
                // switches only when the device is connected or the stored subscription status is
                // true, and otherwise the current fragment stays visible.
                switch (position) {
                    case 0:
                        setFragment(fragmentMain, fMain, activeF);
                        activeF = fragmentMain;
                        break;
                    case 1:
                        setFragment(fragmentShop, fShop, activeF);
                        activeF = fragmentShop;
                        break;
                    case 2:
                        setFragment(fragmentCart, fCart, activeF);
                        activeF = fragmentCart;
                        break;
                    case 3:
                        if (connectionDetector.is_connected() || appPreferenceTools.getSubscription_status()) {
                            setFragment(fragmentSetting, fSetting, activeF);
                            activeF = fragmentSetting;
                        }
                        break;
                }
            }
        });

        //on the first run, offer the app guide on screens larger than 4.5 inches
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // screen diagonal in inches
        inch = Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2) + Math.pow(dm.heightPixels / dm.ydpi, 2));

        // round to one decimal place
        inch = Math.round(inch * 10) / 10.0;
        if (inch > 4.5) {
            // The "FirstRun" flag defaults to true and is written false right after the dialog is
            // shown. The question is therefore asked only on the first launch that meets the
            // screen-size check.
            if (getSharedPreferences("IsFirstRun", MODE_PRIVATE).getBoolean("FirstRun", true)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("آیا می خواهید از راهنمای این نرم افزار استفاده کنید؟");
                // The positive answer only dismisses the dialog and leaves user_used_app at 1.
                // Declining or cancelling stores 2 instead.
                builder.setPositiveButton("بله", (dialog, which) -> dialog.dismiss());

                builder.setNegativeButton("خیر", (dialog, which) -> {
                    user_used_app = 2;
                    saveSharedPreferencesShowcase(user_used_app);
                });
                builder.setOnCancelListener(dialog -> {
                    user_used_app = 2;
                    saveSharedPreferencesShowcase(user_used_app);
                });
                builder.create().show();
                getSharedPreferences("IsFirstRun", MODE_PRIVATE).edit().putBoolean("FirstRun", false).apply();

            }
        }

    }

    /**
     * The parameter activeF shadows the field, so callers must assign the field themselves
     * afterwards. The hide and the show are done in a single transaction so the two fragments swap
     * together.
     */
    private void setFragment(Fragment fragment, int index, Fragment activeF) {
        if (index != fMain) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }

        fm.beginTransaction().hide(activeF).show(fragment).commit();
    }

    private void findView() {
        drawerLayout = findViewById(R.id.drawer_main);
        toolbar = findViewById(R.id.toolbar_main);
        searchView = findViewById(R.id.materialToolbar_recmain);
        frameLayout = findViewById(R.id.frame_main);
        bottomBar = findViewById(R.id.top_navigation_constraint);
    }



    /**
     * Fills a bottom sheet with the app-changes layout and a title that ends in app_version.
     * ColorDrawable(0) is fully transparent ARGB, so only the layout's own background shows behind
     * the sheet.
     */
    private void showAppChanges() {
        bottomSheetDialog.setContentView(R.layout.layout_bottom_app_changes);
        bottomVersionName = bottomSheetDialog.findViewById(R.id.txt_appChanges);
        bottomVersionName.setText("تغییرات نسخه " + app_version);
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        bottomSheetDialog.show();
    }


    private void setToolbar() {
        setSupportActionBar(toolbar);
    }

    /**
     * On API 23 and above it returns false at the first permission that is not granted. Below M,
     * or with a null context or permission array, it returns true without checking, since runtime
     * permissions exist only from M on.
     */
    public static boolean MultiplePermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Confirming plays the slide-right transition and finishes the activity. Declining just closes
     * the dialog.
     */
    private void confirmExit() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage("آیا مطمئن به خروج هستید؟");
        builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Animatoo.animateSlideRight(MainActivity.this);
                finish();
            }
        });
        builder.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that views inflated by this activity get its
        // font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent ev) {
        // Only back is consumed here; other keys, such as volume, go on to the default handling.
        // Back first closes an open search, and only then asks to exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {

            confirmExit();


        }
        // Returning true for back consumes the key, so the default back handling never finishes
        // the activity directly; only confirmExit can. Any other key returns whatever the default
        // handler returns.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, ev);
    }

    private void saveSharedPreferencesShowcase(int iUsersAppPreference) {
        // The value goes into the default shared preferences, separate from the "IsFirstRun"
        // preferences file.
        SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(this).edit();
        preferences.putInt("int_sharedPref", iUsersAppPreference);
        preferences.apply();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_main, menu);
        // The theme menu item uses an ImageView as its action view, and that view gets the click
        // listener.
        nightMode = (ImageView) menu.findItem(R.id.action_theme_toolbar_recmain).getActionView();
        nightMode.setImageResource(R.drawable.theme_light_dark);

        nightMode.setOnClickListener(v -> {
            // Flips both the app-wide night mode and the stored state. The relaunch then lets
            // onCreate choose the matching style from the stored state.
            if(appPreferenceTools.loadNightState()==true) {

                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

                appPreferenceTools.setNightModeState(false);

                }

            else {

                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

                appPreferenceTools.setNightModeState(true);

                }

            // Recreate MainActivity
            restartApp();


        });
        MenuItem item = menu.findItem(R.id.action_search_toolbar_recmain);
        // Connecting the search menu item to the search view lets the view open from the toolbar.
        searchView.setMenuItem(item);

        return true;
    }

    /**
     * Relaunches the activity with its own launching intent, extras included. The transition is
     * set to none both before and after finish so no animation plays. CLEAR_TOP and NEW_TASK are
     * added before startActivity.
     */
    private void restartApp() {
        Intent i = getIntent();
        overridePendingTransition(0, 0);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        overridePendingTransition(0, 0);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(i);

    }

    @Override
    protected void onResume() {
        super.onResume();
        Animatoo.animateZoom(this);
        // The cart tab is selected on the bar and shown through setFragment, and activeF is
        // updated in the same order as in the bar listener.
        if ("addCart".equals(mode_sale)) {
            mode_sale = "";
            bottomBar.setCurrentActiveItem(fCart);
            setFragment(fragmentCart, fCart, activeF);
            activeF = fragmentCart;
        }
    }
}
