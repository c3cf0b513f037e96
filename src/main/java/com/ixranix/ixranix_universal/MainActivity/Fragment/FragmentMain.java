/*
 * Builds the home screen: an expandable list of four fixed category groups made in onCreate, a
 * banner slider and a calendar carousel filled from remote requests, and four social link icons.
 * Each of the six request methods builds its own Retrofit client with Gson against one base URL,
 * and Retrofit on Android delivers the callbacks on the main thread after onCreateView has
 * returned. Rows from a successful answer go to the local Database: a row is inserted when its key
 * is missing and, except for pivot rows, then updated. A failed banner or calendar request reads
 * its cached table instead. Four per-user sync requests run until the "sync_user" preference holds
 * 1; they share the counter syncAnswered, and the answer that brings it to 4 writes that flag
 * through saveSyncUser.
 */
package com.ixranix.ixranix_universal.MainActivity.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.ixranix.ixranix_universal.Database.Database;
import com.ixranix.ixranix_universal.MainActivity.Adapter.ProductAdapter;
import com.ixranix.ixranix_universal.MainActivity.Adapter.SliderAdapter;
import com.ixranix.ixranix_universal.Model.CalenderModel;
import com.ixranix.ixranix_universal.Model.Exp_Company;
import com.ixranix.ixranix_universal.Model.Exp_Product;
import com.ixranix.ixranix_universal.Model.ResEventPoems;
import com.ixranix.ixranix_universal.Model.ResPoemsManagePivot;
import com.ixranix.ixranix_universal.Model.ResPoemsModel;
import com.ixranix.ixranix_universal.Model.SliderMainModel;
import com.ixranix.ixranix_universal.Model.SliderMainRes;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.RecyclerPoem.RecyclerPoem;
import com.ixranix.ixranix_universal.Services.ConnectionDetector;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.jama.carouselview.CarouselView;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FragmentMain extends Fragment implements View.OnClickListener {

    private View view;
    private RecyclerView recyclerView;
    private ProductAdapter adapter;
    /**
     * Group list built by onCreate; ProductAdapter receives this same instance in onCreateView,
     * and onCreate runs before it, so the four groups are in place when the adapter is attached.
     */
    private ArrayList<Exp_Company> companies = new ArrayList<>();
    private SliderView sliderView;
    private SliderAdapter sliderAdapter;
    /**
     * Cursor over the cached banner table, assigned in the banner onFailure just before
     * load_db_bannerApp walks it; it stays null until that path runs.
     */
    private Cursor bannerCursor;
    /**
     * Shared handle reassigned by the banner, poem-event, pivot and favorite callbacks and by both
     * failure paths; each of them opens and closes its own instance before the next assignment,
     * all on the main thread.
     */
    Database db;
    private AppPreferenceTools appPreferenceTools;
    private ConnectionDetector connectionDetector;

    /**
     * user_id is read once in onCreateView from AppPreferenceTools, then sent with each of the
     * four sync requests; event rows and pivot rows are also stored with it.
     */
    private String user_id, txtSearch;

    /**
     * calId holds the id of the calendar row being handled; ordering holds the last poem-event
     * row's ordering and is also logged when a calendar row is inserted.
     */
    int calId, ordering;
    /**
     * Last value read by loadSyncUser: 1 after a completed sync, otherwise the stored int, or 0
     * when the key is absent.
     */
    private int syncUser;
    // How many of the four user sync requests have answered with their rows.
    private int syncAnswered;
    /**
     * Scratch values for the calendar row being processed, overwritten per row by the network loop
     * and the cache loop, and calImage and calCatid again whenever a carousel page is bound;
     * image_pathCal holds the last full image URL built.
     */
    String caltitle, calYear, calDay, calMonth, calImage, image_pathCal;
    String calCatid;
    int callOrdering;
    /**
     * Scratch values for one banner row, filled either from the response or from the cached cursor
     * before being copied into a SliderMainModel.
     */
    private String urlBanner, imageBanner;
    private int idBanner;

    /**
     * Scratch copy of the poem-event row being written by getPoemEventsUser; countComment is
     * shared with getContentFavUser, which assigns it as well.
     */
    private String articleId, Title, Body, PoetId, Poet, SectionName, CatName, Sabk, State, Profile, UpdatedAdd;
    private int SectionId, CatId, IsVisited, TotalFav, Hits, Followers, SabkNum, PoemNum;
    private int countComment;

    /**
     * Scratch copy of the favorite row being written by getContentFavUser, kept apart from the
     * poem-event fields above.
     */
    private String articleIdPoem, titlePoem, bodyPoem, poetIdPoem, poetNamePoem, sectionNamePoem, catNamePoem,
            sabkPoem, statePoem, profilePoem, updatedAddPoem;
    private int sectionIdPoem, catIdPoem, totalFavPoem, hitsPoem, followersPoem, sabkNumPoem, poemNumPoem;

    CarouselView carouselView;
    /**
     * Backing list of sliderAdapter; the network loop and the cache loop append to it and then
     * call notifyDataSetChanged, and onCreateView empties it before each new request.
     */
    private ArrayList<SliderMainModel> arrayListBanner = new ArrayList<>();

    /**
     * Social icons, given click handlers in onCreateView and animated by timerTask.
     */
    private ImageView img_instagram, img_telegram, img_ita, img_soroush;

    private AVLoadingIndicatorView progress1, progress2, progress3, progress4;

    Context context;
    Cursor calenderCursor;

    /**
     * Models read by the carousel: its size is set from this list and each bound page reads the
     * model at its position, so pages and list entries stay one to one.
     */
    ArrayList<CalenderModel> calmodel = new ArrayList<>();

    private TextView txt_version;

    /**
     * Views of the most recently bound carousel page; each bind reassigns them before they are
     * used.
     */
    ImageView img_calender;
    TextView txt_calTitle, txt_calDate;

    private TextView txtPoems, txtPoemsOffline, txtUsers, txtPoets, txtSabks;

    /**
     * Phase of the icon animation: 0 means the next run zooms in and sets 1, and 1 means it zooms
     * out and sets 0.
     */
    private int flag = 0;

    // Alternately zooms the social icons in and out
    private TimerTask timerTask = new TimerTask() {
        // Loads the animation through getContext on every run, so it needs the fragment attached;
        // anything thrown while loading or starting is printed and leaves flag unchanged, so the
        // same phase is tried again on the next run.
        @Override
        public void run() {
            try {
                if (flag == 0) {
                    // One Animation instance is started on all four icons so they scale in step.
                    Animation zoomIn = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in_social);
                    img_instagram.startAnimation(zoomIn);
                    img_telegram.startAnimation(zoomIn);
                    img_soroush.startAnimation(zoomIn);
                    img_ita.startAnimation(zoomIn);
                    flag = 1;
                } else {
                    Animation zoomOut = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_out_social);
                    img_instagram.startAnimation(zoomOut);
                    img_telegram.startAnimation(zoomOut);
                    img_soroush.startAnimation(zoomOut);
                    img_ita.startAnimation(zoomOut);
                    flag = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Argument-free constructor used when the framework re-creates the fragment.
     */
    public FragmentMain() {
    }

    /**
     * Stores the caller's context, which later builds Database instances, opens RecyclerPoem and
     * reads preferences in saveSyncUser.
     */
    public FragmentMain(Context context) {
        this.context = context;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The system re-creates the fragment through the constructor without arguments, so the
        // host it is attached to stands in for the context a caller passes.
        if (this.context == null) this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false: the container only supplies layout parameters and the
        // fragment manager attaches the returned view.
        view = inflater.inflate(R.layout.fragment_main, container, false);

        // Helpers built from the current host context; only the user id is read from the
        // preferences here.
        appPreferenceTools = new AppPreferenceTools(getContext());
        connectionDetector = new ConnectionDetector(getContext());

        user_id = appPreferenceTools.getUserId();

        recyclerView = view.findViewById(R.id.rec_main);
        sliderView = view.findViewById(R.id.imageSlider);
        img_instagram = view.findViewById(R.id.link_instagram);
        img_telegram = view.findViewById(R.id.link_telegram);
        img_ita = view.findViewById(R.id.link_ita);
        img_soroush = view.findViewById(R.id.link_soroush);
        carouselView = view.findViewById(R.id.carouselMain);

        // Vertical list backed by companies, which onCreate has filled by now because it runs
        // before onCreateView.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ProductAdapter(companies);
        recyclerView.setAdapter(adapter);

        // The slider starts cycling while its list is still empty; pages appear once the banner
        // callback or the cache load appends items and notifies the adapter.
        sliderView.setIndicatorAnimation(IndicatorAnimations.COLOR);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.startAutoCycle();

        sliderAdapter = new SliderAdapter(arrayListBanner, getActivity());
        sliderView.setSliderAdapter(sliderAdapter);
        sliderView.setOnClickListener(this);

        // setPackage limits the view intent to one app package; when that app is missing,
        // startActivity throws ActivityNotFoundException and the catch opens the same link with no
        // package, so any handler of the link can take it.
        img_instagram.setOnClickListener(view -> {
            Uri uri = Uri.parse("http://instagram.com/sample_account");
            Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

            likeIng.setPackage("com.instagram.android");

            try {
                startActivity(likeIng);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://instagram.com/sample_account")));
            }
        });

        // The other three icons open their links through whichever app handles a view intent for
        // that URL.
        img_telegram.setOnClickListener(view -> {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://telegram.me/sample_account")));
        });

        img_ita.setOnClickListener(view -> {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://eitaa.com/sample_account")));
        });

        img_soroush.setOnClickListener(view -> {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://sapp.ir/sample_account")));
        });

        // The banner request runs on every view creation. Its results are appended to
        // arrayListBanner, which a new view starts empty, as it does calmodel.
        arrayListBanner.clear();
        calmodel.clear();
        getImageSlider();

        // The four sync requests run only while the "intUser" preference is not 1. The flag is
        // written once all four have answered with their rows, so a first sync that fails is
        // attempted again when the view is next created.
        if (loadSyncUser() != 1) {
            // Reset so only answers from this round count: with three successes and one failed
            // request the counter stops at 3 and the flag stays 0, so all four run again on the
            // next view.
            syncAnswered = 0;
            getEventsUser();
            getPoemEventsUser();
            getContentFavUser();
            getPoemEventPivotUser();
        }

        // Runs on every view creation like the banner request; its rows go into calmodel, which
        // was just emptied.
        setCalenderData();

        return view;
    }

    /**
     * Builds the four groups once per fragment instance. Every Exp_Product takes a title and an
     * int id, and every Exp_Company takes a title, its product list and a drawable icon. Ids run 1
     * to 11 in the first group, 12 to 14 in the second, 16 in the third and 17 in the fourth.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Emptied first so a repeated call on this instance does not leave eight groups.
        companies.clear();

        // created products data
        ArrayList<Exp_Product> productsList_sher_madahy = new ArrayList<>();
        productsList_sher_madahy.add(new Exp_Product("سبک های محرم 99", 1));
        productsList_sher_madahy.add(new Exp_Product("علاقه مندی های من", 2));
        productsList_sher_madahy.add(new Exp_Product("جدیدترین اشعار", 3));
        productsList_sher_madahy.add(new Exp_Product("شعر و سبک فارسی", 4));
        productsList_sher_madahy.add(new Exp_Product("شعر و سبک ترکی", 5));
        productsList_sher_madahy.add(new Exp_Product("شعر و سبک های افغانستانی", 6));
        productsList_sher_madahy.add(new Exp_Product("متن مقتل و گریزهای مداحی", 7));
        productsList_sher_madahy.add(new Exp_Product("صفحه شاعران", 8));
        productsList_sher_madahy.add(new Exp_Product("صفحه مداحان", 9));
        productsList_sher_madahy.add(new Exp_Product("ارسال شعر", 10));
        productsList_sher_madahy.add(new Exp_Product("مدیریت جلسات و اشعار", 11));

        companies.add(new Exp_Company("شعر و سبک مداحی", productsList_sher_madahy, R.drawable.icon_sher_madahi));

        // created products data
        ArrayList<Exp_Product> productsList_movie = new ArrayList<>();
        productsList_movie.add(new Exp_Product("آموزش صدا سازی 1", 12));
        productsList_movie.add(new Exp_Product("آموزش صدا سازی 2", 13));
        productsList_movie.add(new Exp_Product("آموزش مداحی", 14));

        companies.add(new Exp_Company("دوره های آموزشی", productsList_movie, R.drawable.icon_movie));

        // created products data
        ArrayList<Exp_Product> productsList_book = new ArrayList<>();
        productsList_book.add(new Exp_Product("کتابخانه", 16));

        companies.add(new Exp_Company("کتابخانه", productsList_book, R.drawable.ic_library_books));

        // created products data
        ArrayList<Exp_Product> productsList_buy_subscription = new ArrayList<>();
        productsList_buy_subscription.add(new Exp_Product("خرید اشتراک", 17));

        companies.add(new Exp_Company("خرید اشتراک", productsList_buy_subscription, R.drawable.icon_payment));
    }

    /**
     * Fetches calendar rows, turns each into a CalenderModel in calmodel, shows them in the
     * carousel and mirrors them into the calendar table; when the request fails, the cached table
     * drives the carousel instead.
     */
    private void setCalenderData() {
        //------------------creates an object of retrofit with a base url
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://app-host.example/api/apps/universal/")
                .addConverterFactory(GsonConverterFactory.create()) //add factory
                .build();
        
        // Retrofit builds the service implementation from the RetroService interface; the base URL
        // ends in a slash, which Retrofit requires for relative endpoint paths.
        RetroService retroService = retrofit.create(RetroService.class);
        
              // Map handed to the RetroService call with a single content-type entry of
              // application/json; each request method builds its own.
              HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("content-type", "application/json");
        Call<List<CalenderModel> > call = retroService.calenderInfo(hashMap);
        call.enqueue(new Callback<List<CalenderModel>>() {
            @Override
            public void onResponse(Call<List<CalenderModel>> call, Response<List<CalenderModel>> response) {
                // A response with an error status or a null body does nothing: the carousel stays
                // empty and, unlike onFailure, the cached table is not read.
                if (response.isSuccessful() && response.body() != null) {
                    for (CalenderModel calenderModel : response.body()) {

                        calId = calenderModel.getId();
                        calImage = calenderModel.getImage();
                        calDay =  calenderModel.getDay();
                        calMonth  = calenderModel.getMonth();
                        calYear  = calenderModel.getYear();
                        caltitle =  calenderModel.getTitle();
                        calCatid  = calenderModel.getCatid();
                        callOrdering =  calenderModel.getOrdering();
                        calmodel.add(new CalenderModel(calId,caltitle,calDay,calMonth,calYear,calImage,calCatid,callOrdering));

                        // The carousel is reconfigured and shown inside the loop, once per row;
                        // with three rows setSize receives 1, 2, then 3, and the final call
                        // matches calmodel.size().
                        carouselView.hideIndicator(true);
                        carouselView.setSize(calmodel.size());
                        carouselView.setResource(R.layout.carousel_calender);
                        carouselView.setIndicatorSelectedColor(Color.YELLOW);
                        // Binds one carousel page: the page is the inflated carousel_calender
                        // layout, and position indexes calmodel, which holds every row appended so
                        // far.
                        carouselView.setCarouselViewListener((view, position) -> {

                            img_calender = view.findViewById(R.id.img_carouselMain);
                            txt_calDate = view.findViewById(R.id.txt_calender_date);
                            txt_calTitle = view.findViewById(R.id.txt_carouselDate);

                            CalenderModel model = calmodel.get(position);

                            // Day, month and year are stacked on three lines, so the values 12, 5
                            // and 1400 show as three separate lines in that order.
                            txt_calDate.setText(model.getDay()+"\n"+model.getMonth()+"\n"+model.getYear());

                            calImage = model.getImage();
                            calCatid = model.getCatid();

                            // Image paths that are null or shorter than 8 characters fall back to
                            // the app logo path; for example, an empty string or "/a.png" (6
                            // characters) gets the logo, while "/img/c1.png" (11 characters) is
                            // kept.
                            if (calImage == null || calImage.length()<8) {
                                calImage = "/images/icons/app_logo_orange.png";
                            }
                            // The host has no trailing slash, so the stored path supplies its own
                            // leading slash, as the fallback path does.
                            image_pathCal = "https://app-host.example" + calImage;
                            Uri uri = Uri.parse(image_pathCal);
                            Log.i("logg1", "" + image_pathCal);
                            // fit() makes Picasso wait for the ImageView's measured size and scale
                            // the image to it.
                            Picasso.get().load(uri).fit().into(img_calender);
                            txt_calTitle.setText(model.getTitle());

                            img_calender.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Built with the stored context rather than the page view's
                                    // context; mode, gid and mode_sher are the same fixed strings
                                    // for every page.
                                    Intent intent = new Intent(context , RecyclerPoem.class);
                                    intent.putExtra("title",model.getTitle());
                                    // The category and title come from the model at this position.
                                    intent.putExtra("catid",model.getCatid());
                                    intent.putExtra("mode","all");
                                    intent.putExtra("gid","0");
                                    intent.putExtra("mode_sher","catId");
                                    context.startActivity(intent);
                                    Animatoo.animateSlideLeft(context);
                                }
                            });
                        });

                        Log.i("logg2", "" + calImage);
                        carouselView.show();


                        // A fresh Database per row, opened and made writable, then an upsert keyed
                        // by calId as a string: the insert runs only when the id is absent and the
                        // update runs in every case, so a new row is written twice with the same
                        // values.
                        Database database = new Database(context);
                        database.open();
                        database.writable();
                        if (!database.check_add_calender(String.valueOf(calId))) {
                            database.add_to_calenderApp(calId,calCatid,caltitle,calDay,calMonth,calYear,calImage,callOrdering);
                            Log.i("updateee",""+calId+"--"+ordering+"--"+caltitle);
                        }
                        database.updateTable_calenderApp(calId,calCatid,caltitle,calDay,calMonth,calYear,calImage,callOrdering);
                        database.close();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<CalenderModel>> call, Throwable t) {
                // Fallback to the cached table: load_db_calenderApp reads the cursor to the end
                // before the database is closed.
                db = new Database(context);
                db.useable();
                db.open();
                calenderCursor = db.load_from_calenderAppTable();
                load_db_calenderApp();
                db.close();
            }
        });
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Lets the adapter write its own state into the bundle the system saves for this fragment.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        adapter.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // On a first creation savedInstanceState is null and is handed to the adapter as is.
        adapter.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fetches banner rows into arrayListBanner and the banner table, then notifies the slider; on
     * failure the cached table fills the list instead. No step here empties the list, which is why
     * onCreateView clears it first.
     */
    private void getImageSlider() {
        //------------------creates an object of retrofit with a base url
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://app-host.example/api/apps/universal/")
                .addConverterFactory(GsonConverterFactory.create()) //add factory
                .build();

        //----create a object of retroService
        RetroService retroService = retrofit.create(RetroService.class);

        //---------to provide httpcontent
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("content-type", "application/json");

        //-----------call method from IRetrofit interface
        Call<List<SliderMainRes>> call = retroService.get_banner(hashMap);
        //--------to enqueue to handle request
        call.enqueue(new Callback<List<SliderMainRes>>() {
            @Override
            public void onResponse(Call<List<SliderMainRes>> call, Response<List<SliderMainRes>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    for (SliderMainRes sliderMainRes : response.body()) {
                        //get data from object
                        idBanner = (sliderMainRes.getId());
                        // Stored image URLs are absolute: the host with a trailing slash is
                        // prefixed to the relative path from the response, and the cache loop uses
                        // the stored values unchanged.
                        imageBanner = "https://app-host.example/" + sliderMainRes.getImageUrl();
                        urlBanner = sliderMainRes.getClick_url();

                        arrayListBanner.add(new SliderMainModel(idBanner, imageBanner, urlBanner));

                        // Per-row upsert keyed by idBanner as a string, as in the calendar path:
                        // insert when absent, then update in every case.
                        db = new Database(context);
                        db.writable();
                        db.open();

                        //---check is data exists of not
                        if (!db.check_add_banner(String.valueOf(idBanner))) {
                            db.add_to_bannerApp(idBanner, imageBanner, urlBanner);
                        }
                        db.updateTable_bannerApp(idBanner, imageBanner, urlBanner);
                        db.close();
                    }
                    // A single notify after the whole loop, so the slider redraws once per answer.
                    sliderAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<SliderMainRes>> call, Throwable t) {
                // Runs only for a failed request; the rows appended are whatever earlier
                // successful answers stored in the banner table.
                db = new Database(context);
                db.useable();
                db.open();
                bannerCursor = db.load_from_bannerAppTable();
                load_db_bannerApp();
                db.close();
            }
        });
    }

    /**
     * Fetches the user's events and upserts each by its int event_id together with user_id and the
     * fixed value 1. It counts toward the sync counter only when the response is successful with a
     * body.
     */
    private void getEventsUser() {

        //------------------creates an object of retrofit with a base url
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://app-host.example/api/apps/universal/")
                .addConverterFactory(GsonConverterFactory.create()) //add factory
                .build();

        //----create a object of retroService
        RetroService retroService = retrofit.create(RetroService.class);

        //---------to provide content
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("content-type", "application/json");

        //-----------call method from IRetrofit interface
        Call<List<ResEventPoems>> call = retroService.getEventUser(hashMap, user_id);
        //--------to enqueue to handle request
        call.enqueue(new Callback<List<ResEventPoems>>() {
            @Override
            public void onResponse(Call<List<ResEventPoems>> call, Response<List<ResEventPoems>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    for (ResEventPoems resEventPoems : response.body()) {
                        //get data from object
                        int event_id = resEventPoems.getEvent_id();
                        String txt_div = resEventPoems.getTxt_div();

                        Database database = new Database(context);
                        database.open();
                        database.writable();

                        //-----check is data exists or not
                        if (!database.check_add_event(event_id)) {
                            database.add_to_events(event_id, txt_div,user_id,1);
                        }
                        // The update runs after the conditional insert in every case, so the
                        // stored text follows the latest answer.
                        database.updateTable_events(event_id, txt_div,user_id,1);
                        database.close();
                    }
                    // An error status or a null body skips this increment as well, so this request
                    // is retried with the others on the next view even though onFailure never ran.
                    if (++syncAnswered == 4) saveSyncUser();
                }
            }

            // Failure is ignored: nothing is cached or shown. The sync flag stays unset, so this
            // request runs again when the view is next created.
            @Override
            public void onFailure(Call<List<ResEventPoems>> call, Throwable t) {

            }
        });

    }

    /**
     * Fetches the user's poem-event contents; each row is copied into the scratch fields and
     * upserted into the contents table keyed by article id, with its is_visited value passed
     * through.
     */
    private void getPoemEventsUser() {

        //------------------creates an object of retrofit with a base url
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://app-host.example/api/apps/universal/")
                .addConverterFactory(GsonConverterFactory.create()) //add factory
                .build();

        //----create a object of retroService
        RetroService retroService = retrofit.create(RetroService.class);

        //---------to provide content
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("content-type", "application/json");

        //-----------call method from IRetrofit interface
        Call<List<ResPoemsModel>> call = retroService.getPoemEventUser(hashMap, user_id);
        //--------to enqueue to handle request
        call.enqueue(new Callback<List<ResPoemsModel>>() {
            @Override
            public void onResponse(Call<List<ResPoemsModel>> call, Response<List<ResPoemsModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    for (ResPoemsModel resPoemsModel : response.body()) {
                        //get data from object
                        articleId = resPoemsModel.getArticle_id();
                        Title = resPoemsModel.getTitle();
                        Body = resPoemsModel.getBody();
                        PoetId = resPoemsModel.getPoet_id();
                        Poet = resPoemsModel.getPoet();
                        SectionId = resPoemsModel.getSectionId();
                        CatId = resPoemsModel.getCatId();
                        SectionName = resPoemsModel.getSectionName();
                        CatName = resPoemsModel.getCatName();
                        Sabk = resPoemsModel.getSabk();
                        State = resPoemsModel.getState();
                        IsVisited = resPoemsModel.getIs_visited();
                        Profile = resPoemsModel.getProfile();
                        TotalFav = resPoemsModel.getTotal_fav();
                        Hits = resPoemsModel.getHits();
                        Followers = resPoemsModel.getFollowers();
                        SabkNum = resPoemsModel.getSabkNum();
                        PoemNum = resPoemsModel.getPoemNum();
                        UpdatedAdd = resPoemsModel.getUpdated_add();
                        ordering = resPoemsModel.getOrdering();
                        countComment = resPoemsModel.getCount_comment();

                        db = new Database(context);
                        db.writable();
                        db.open();

                        //---check is data exists of not
                        if (!db.check_add_contents_forPoemMng(articleId)) {
                            db.add_to_contents(articleId, Title, Body, PoetId, Poet, SectionId, CatId, SectionName, CatName, Sabk, State, IsVisited, Profile, TotalFav, Hits, Followers, SabkNum, PoemNum, UpdatedAdd, countComment);
                        }
                        // Update after the conditional insert, so an article already stored by an
                        // earlier sync takes this answer's values.
                        db.updateContentsTable(articleId, Title, Body, PoetId, Poet, SectionId, CatId, SectionName, CatName, Sabk, State, IsVisited, Profile, TotalFav, Hits, Followers, SabkNum, PoemNum, UpdatedAdd, countComment);
                        db.close();
                    }
                    // Whichever of the four successful answers arrives last, in any order, brings
                    // the counter to 4 and stores the flag.
                    if (++syncAnswered == 4) saveSyncUser();
                }
            }

            // Same as the events request: failure leaves both the counter and the flag unchanged.
            @Override
            public void onFailure(Call<List<ResPoemsModel>> call, Throwable t) {

            }
        });

    }

    // Stores the user's poem-event pivot rows that are not saved yet
    private void getPoemEventPivotUser() {
        //------------------creates an object of retrofit with a base url
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://app-host.example/api/apps/universal/")
                .addConverterFactory(GsonConverterFactory.create()) //add factory
                .build();

        //----create a object of retroService
        RetroService retroService = retrofit.create(RetroService.class);

        //---------to provide content
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("content-type", "application/json");

        //-----------call method from IRetrofit interface
        Call<List<ResPoemsManagePivot> > call = retroService.getPoemEventPivotUser(hashMap,user_id);
        //--------to enqueue to handle request
        call.enqueue(new Callback<List<ResPoemsManagePivot>>() {
            @Override
            public void onResponse(Call<List<ResPoemsManagePivot>> call, Response<List<ResPoemsManagePivot>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Rows are keyed by their pivot id as a string; the local ordering here
                    // shadows the field, so the field named ordering is not changed by this loop.
                    for (ResPoemsManagePivot poemMPivot : response.body()) {

                        //get data from object
                        int id = poemMPivot.getId();
                        String article_id = poemMPivot.getArticle_id();
                        int event_id = poemMPivot.getEvent_id();
                        int ordering = poemMPivot.getOrdering();


                        // No update follows: a pivot id that is already stored keeps its earlier
                        // article, event and ordering.
                        db = new Database(context);
                        db.writable();
                        db.open();

                        //---check is data exists of not
                        if (!db.check_add_poemsManagePivot(String.valueOf(id))) {
                            db.add_to_poemsManagePivot(id, article_id, event_id, ordering,user_id);
                        }
                        db.close();
                    }
                    if (++syncAnswered == 4) saveSyncUser();
                }
            }

            @Override
            public void onFailure(Call<List<ResPoemsManagePivot>> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the user's favorites and upserts each into the favorites table keyed by article id;
     * the fixed 1 goes where getPoemEventsUser passes the row's is_visited value.
     */
    private void getContentFavUser() {

        //------------------creates an object of retrofit with a base url
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://app-host.example/api/apps/universal/")
                .addConverterFactory(GsonConverterFactory.create()) //add factory
                .build();

        //----create a object of retroService
        RetroService retroService = retrofit.create(RetroService.class);

        //---------to provide content
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("content-type", "application/json");
        //-----------call method from IRetrofit interface
        Call<List<ResPoemsModel> > call = retroService.getContentFavUser(hashMap,user_id);
        //--------to enqueue to handle request
        call.enqueue(new Callback<List<ResPoemsModel>>() {
            @Override
            public void onResponse(Call<List<ResPoemsModel>> call, Response<List<ResPoemsModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    for (ResPoemsModel resPoemsModel : response.body()) {
                        //get data from object
                        sabkPoem = resPoemsModel.getSabk();
                        poetNamePoem =  resPoemsModel.getPoet();
                        statePoem = resPoemsModel.getState();
                        articleIdPoem = resPoemsModel.getArticle_id();
                        sectionIdPoem = resPoemsModel.getSectionId();
                        catIdPoem = resPoemsModel.getCatId();
                        sectionNamePoem = resPoemsModel.getSectionName();
                        catNamePoem = resPoemsModel.getCatName();
                        titlePoem = resPoemsModel.getTitle();
                        profilePoem = resPoemsModel.getProfile();
                        poetIdPoem = resPoemsModel.getPoet_id();
                        hitsPoem = resPoemsModel.getHits();
                        totalFavPoem = resPoemsModel.getTotal_fav();
                        followersPoem = resPoemsModel.getFollowers();
                        sabkNumPoem = resPoemsModel.getSabkNum();
                        poemNumPoem = resPoemsModel.getPoemNum();
                        bodyPoem = resPoemsModel.getBody();
                        updatedAddPoem = resPoemsModel.getUpdated_add();
                        // countComment is the field shared with getPoemEventsUser; both handlers
                        // run on the main thread, so the value written below is the one read just
                        // above.
                        countComment = resPoemsModel.getCount_comment();

                        db = new Database(context);
                        db.open();
                        db.writable();
                        //---check is data exists of not
                        if (!db.check_add_contentFavorite(articleIdPoem)) {
                            db.add_to_contentFavorite(articleIdPoem, titlePoem, bodyPoem, poetIdPoem, poetNamePoem, sectionIdPoem, catIdPoem, sectionNamePoem, catNamePoem, sabkPoem, statePoem, 1, profilePoem, totalFavPoem, hitsPoem, followersPoem, sabkNumPoem, poemNumPoem, updatedAddPoem, countComment);
                        }
                        db.updateContentFavoriteTable(articleIdPoem, titlePoem, bodyPoem, poetIdPoem, poetNamePoem, sectionIdPoem, catIdPoem, sectionNamePoem, catNamePoem, sabkPoem, statePoem, 1, profilePoem, totalFavPoem, hitsPoem, followersPoem, sabkNumPoem, poemNumPoem, updatedAddPoem, countComment);
                        db.close();
                    }
                    if (++syncAnswered == 4) saveSyncUser();
                }
            }

            @Override
            public void onFailure(Call<List<ResPoemsModel>> call, Throwable t) {

            }
        });
    }

    /**
     * Reads the cached banner cursor from its current position to the end, taking columns 0, 1 and
     * 2 as id, full image URL and click URL, and notifies the slider once; rows read here are not
     * written back.
     */
    private void load_db_bannerApp() {
        while (bannerCursor.moveToNext()) {
            idBanner = bannerCursor.getInt(0);
            imageBanner = bannerCursor.getString(1);
            urlBanner = bannerCursor.getString(2);

            arrayListBanner.add(new SliderMainModel(idBanner, imageBanner, urlBanner));


        }
        sliderAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds calmodel from the cached calendar cursor. The column order is id, catid, title,
     * day, month, year, image, ordering, while the CalenderModel constructor takes id, title, day,
     * month, year, image, catid, ordering, so catid moves from column 1 to the seventh argument.
     */
    final void load_db_calenderApp() {
        while (calenderCursor.moveToNext()) {

            calId = calenderCursor.getInt(0);
            calCatid = calenderCursor.getString(1);
            caltitle = calenderCursor.getString(2);
            calDay = calenderCursor.getString(3);
            calMonth = calenderCursor.getString(4);
            calYear = calenderCursor.getString(5);
            calImage = calenderCursor.getString(6);
            callOrdering = calenderCursor.getInt(7);

            Log.i("logg3",""+calId+"--"+calImage);
            calmodel.add(new CalenderModel(calId, caltitle, calDay, calMonth, calYear, calImage, calCatid, callOrdering));
            // As in the network path, the carousel is reconfigured and shown once per cached row;
            // the binding code below matches the network listener, including the image fallback.
            carouselView.hideIndicator(true);
            carouselView.setSize(calmodel.size());
            carouselView.setResource(R.layout.carousel_calender);
            carouselView.setIndicatorSelectedColor(Color.YELLOW);

            carouselView.setCarouselViewListener((view, position) -> {
                Log.i("logg9", "ok");
                img_calender = view.findViewById(R.id.img_carouselMain);
                txt_calDate = view.findViewById(R.id.txt_calender_date);
                txt_calTitle = view.findViewById(R.id.txt_carouselDate);


                CalenderModel model = calmodel.get(position);

                txt_calDate.setText(model.getDay()+"\n"+model.getMonth()+"\n"+model.getYear());

                calImage = model.getImage();
                calCatid = model.getCatid();
                if (calImage == null || calImage.length()<8) {
                    calImage = "/images/icons/app_logo_orange.png";
                }

                image_pathCal = "https://app-host.example" + calImage;

                Uri uri = Uri.parse(image_pathCal);
                Log.i("logg8",""+image_pathCal);
                Picasso.get().load(uri).fit().into(img_calender);
                txt_calTitle.setText(model.getTitle());
                img_calender.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context , RecyclerPoem.class);
                        intent.putExtra("title",model.getTitle());
                        intent.putExtra("catid",model.getCatid());
                        intent.putExtra("mode","all");
                        intent.putExtra("gid","0");
                        intent.putExtra("mode_sher","catId");
                        Animatoo.animateSlideLeft(context);
                        context.startActivity(intent);
                    }
                });
            });

            carouselView.show();
        }
    }

    /**
     * Stores the one-time sync flag in the private "sync_user" preferences file. It is a single
     * value for the app, not one per user_id; logout clears it, so the next user is synced.
     */
    private void saveSyncUser(){
        // It runs from the last sync answer, which may come after the fragment has left its
        // activity, so the stored context is used.
        SharedPreferences sharedPreferences = context.getSharedPreferences("sync_user",Context.MODE_PRIVATE);
        // The key intUser with value 1 is what loadSyncUser reads; apply() updates the in-memory
        // preferences at once and writes the file in the background.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("intUser",1);
        editor.apply();
    }

    /**
     * Reads the flag through the host activity, which must be attached, since
     * Objects.requireNonNull throws NullPointerException otherwise; onCreateView calls it while
     * attached. Returns 0 when no value has been stored.
     */
    private int loadSyncUser(){
        SharedPreferences sharedPreferences = Objects.requireNonNull(getActivity()).getSharedPreferences("sync_user",Context.MODE_PRIVATE);
        syncUser = sharedPreferences.getInt("intUser",0);
        return syncUser;
    }


}
