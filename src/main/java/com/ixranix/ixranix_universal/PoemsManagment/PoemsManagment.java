/*
 * Shows the event divisions of the user id stored in preferences in a paged RecyclerView, fetched
 * through RetroService and copied into the local events table, and falls back to that table when a
 * page request fails or returns an error or empty body. A left swipe asks for confirmation,
 * removes the row at once and sends a delete, reloading the list if the server refuses; pulling
 * down reloads from page 1. A separate request fills the subscription SMS count and expiry, and
 * all callbacks share arrayNotePoem and the paging counters.
 */
package com.ixranix.ixranix_universal.PoemsManagment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.ixranix.ixranix_universal.Database.Database;
import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.Model.DetailSubModel;
import com.ixranix.ixranix_universal.Model.NotePoemManage;
import com.ixranix.ixranix_universal.Model.ResEventPoems;
import com.ixranix.ixranix_universal.Model.SuccessModel;
import com.ixranix.ixranix_universal.Payment;
import com.ixranix.ixranix_universal.PoemsManagment.Adapter.PoemManageAdapter;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.ConnectionDetector;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PoemsManagment extends AppCompatActivity {
    /**
     * progressbar covers the first load, progressbarPage later pages, and progressDate and
     * progressSms the two subscription values.
     */
    AVLoadingIndicatorView progressbar,progressbarPage,progressDate,progressSms;
    public RecyclerView recyclerView;
    public PoemManageAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Handed to the adapter at creation and appended to directly afterwards, so each batch added
     * must be followed by notifyDataSetChanged.
     */
    public ArrayList<NotePoemManage> arrayNotePoem = new ArrayList<>();
    private int visibleItemCount, totalItemCount, pastVisibleItems;
    AppPreferenceTools appPreferenceTools;
    ConnectionDetector connectionDetector;
    Database database;
    Toolbar toolbar;
    private View view;
    private Paint paint = new Paint();
    private int setDivisionFlag;
    /**
     * True while a page is awaited; the scroll listener clears it once the item count grows past
     * previoustotal, which re-arms the next-page trigger.
     */
    private Boolean isLoading = true;
    private int previoustotal = 0;
    /**
     * Stays 0 until setDivision first runs; the scroll listener requests further pages only when
     * it is 1.
     */
    private int pagination_flag = 0;
    int check_update;
    private int view_threshold = 10;
    /**
     * One-based page sent to getDivPoem; both refresh and a failed delete reset it to 1.
     */
    private int page_number = 1;
    private boolean flagPage = false;
    int event_id;
    /**
     * Scratch values reused by the loading loops; user_id starts from preferences, but
     * load_from_database overwrites it with each cached row's user, and later requests send
     * whatever it holds.
     */
    String event_title,user_id;
    Cursor event_cursor;
    private SwipeRefreshLayout swipeRefreshLayout;
    TextView textNoDiv,txtDateSub,txtSmsSub;
    Cue cue;
    Button btnPay;
    CardView cardPay;
    boolean boolSucPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView, since views take their
        // styling when inflated.
        if (new AppPreferenceTools(this).loadNightState()) {
            setTheme(R.style.darkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poems_managment);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findView();
        appPreferenceTools = new AppPreferenceTools(this);
        connectionDetector = new ConnectionDetector(this);
        cue = new Cue();

        user_id=appPreferenceTools.getUserId();
        progressbarPage.hide();

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PoemManageAdapter(arrayNotePoem,this);
        recyclerView.setAdapter(adapter);

        // Threshold paging: if the first page brings 20 items with 8 visible, previoustotal
        // becomes 20 and isLoading false; once the first visible position reaches 2, 20 - 8 <= 2 +
        // 10 holds, so page 2 is requested.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                // A page that adds no items never grows the count, so isLoading stays true and
                // scrolling stops asking for pages until a refresh resets it.
                if (isLoading) {
                    if (totalItemCount > previoustotal) {
                        isLoading = false;
                        previoustotal = totalItemCount;
                    }
                }

                if (!isLoading && (totalItemCount - visibleItemCount) <= (pastVisibleItems + view_threshold)) {

                    page_number++;
                    // Set to 1 by the setDivision call in onCreate, so no page request goes out
                    // before that first load has been started.
                    if (pagination_flag == 1) {
                        setDivision("page");
                        isLoading = true;
                    }

                    //do pagination.. i.e. fetch new data
                }
            }
        });
        swipeRefreshLayout.setColorSchemeColors(Color.GRAY, Color.GREEN, Color.BLUE, Color.RED, Color.CYAN);
        swipeRefreshLayout.setDistanceToTriggerSync(20);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging to its first-load values before fetching page 1; if previoustotal
                // kept its old total, the refilled list would not clear isLoading until it grew
                // past that total, so paging would stall.
                adapter.clear();
                page_number = 1;
                previoustotal = 0;
                isLoading = true;
                setDivision("ref");
            }
        });
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PoemsManagment.this, Payment.class));
            }
        });
        progressbar.show();
        setToolbar();
        enableSwipe();
        setDivision("def");
        getDetailsSub();
    }
    /**
     * Drag flags of 0 turn off reordering; left and right swipes are both accepted, but only a
     * left one leads to deletion.
     */
    private void enableSwipe() {
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, final int direction) {
                // Captured at swipe time and used again when the dialog is confirmed, so it must
                // still index the same row in arrayNotePoem then.
                final int position = viewHolder.getAdapterPosition();

                if (direction == ItemTouchHelper.LEFT) {
                    final NotePoemManage deletedModel = arrayNotePoem.get(position);

//                show alert dialog when user swipe list
                    AlertDialog.Builder builder = new AlertDialog.Builder(PoemsManagment.this);
                    builder.setMessage("آیا می خواهید این دسته بندی را حذف نمایید");
                    builder.setCancelable(false);
                    builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            event_id = deletedModel.getId();
                            // Removed locally before the server answers; deleteDivReq gets the id
                            // here and handles a refusal.
                            adapter.removeItem(position);

                            deleteDivReq(event_id, position);
                        }
                    });
                    builder.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Redraws the list so the swiped row, still offset by the swipe, is
                            // bound again in its place.
                            adapter.notifyDataSetChanged();
                        }
                    });
                    builder.create().show();
                }
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

                // During a left swipe, fills the uncovered strip red and draws the delete icon in
                // a square one third of the row height; a 90-pixel row gives 30, so the icon spans
                // right-60 to right-30 and top+30 to top+60.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    View itemView = viewHolder.itemView;
                    float height = itemView.getBottom() - itemView.getTop();
                    float width = height / 3;
                    if (dX < 0) {
                        paint.setColor(Color.parseColor("#D32F2F"));
                        RectF background = new RectF(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                        c.drawRect(background, paint);
                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete);
                        RectF icon_dest = new RectF(itemView.getRight() - 2 * width, itemView.getTop() + width, itemView.getRight() - width, itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icon_dest, paint);
                    } else {
                        // only left swipes are drawn
                        return;
                    }
                }
                // Moves the row by dX; a right swipe returns before this point, so the row is not
                // shown moving that way.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };

        new ItemTouchHelper(simpleItemTouchCallback).attachToRecyclerView(recyclerView);
    }
    /**
     * Appends (id, title) from cursor columns 0 and 1 for every row left in event_cursor and
     * copies column 2 into user_id; the caller opens the database and sets the cursor first. An
     * empty cursor adds nothing, yet the list is still refreshed.
     */
    private void load_from_database() {
        while (event_cursor.moveToNext()) {
            event_id = event_cursor.getInt(0);
            event_title = event_cursor.getString(1);
            user_id = event_cursor.getString(2);

            arrayNotePoem.add(new NotePoemManage(event_id, event_title));
        }

        textNoDiv.setVisibility(View.GONE);
        progressbar.hide();
        adapter.notifyDataSetChanged();
    }
    private void findView() {

        progressbar = findViewById(R.id.progress_rec_managePoem);
        progressbarPage = findViewById(R.id.progress_poemsmanagePagination);
        recyclerView = findViewById(R.id.rec_poemManage);
        toolbar=findViewById(R.id.toolbar_poemManage);
        textNoDiv=findViewById(R.id.noDiv_poemsManage);
        btnPay=findViewById(R.id.btnPay);
        txtDateSub=findViewById(R.id.txt_dateSub);
        txtSmsSub=findViewById(R.id.txt_smsSub);
        progressDate=findViewById(R.id.progress_dateSub);
        progressSms=findViewById(R.id.progress_smsSub);
        swipeRefreshLayout = findViewById(R.id.swipe_poems_maddah);

    }
    /**
     * Requests page page_number of events for user_id; the flag argument only reaches the log.
     * Successful pages are appended and mirrored into the events table, while other outcomes
     * replace the list with that table's rows.
     */
    private void setDivision(String flag){
        Log.i("check",""+flag);
        textNoDiv.setVisibility(View.GONE);
        pagination_flag = 1;
        // A fresh Retrofit and service proxy are built on each call, as in deleteDivReq and
        // getDetailsSub, so a base URL change has to be made in all three.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://poems.example/api/apps/universal/")
                .addConverterFactory(GsonConverterFactory.create()).build();
        HashMap<String,String> headers=new HashMap<>();
        headers.put("content-type","application/json");

        RetroService retroService=retrofit.create(RetroService.class);
        Call<List<ResEventPoems>> call = retroService.getDivPoem(headers,user_id,page_number);
        // Retrofit on Android delivers both callbacks on the main thread, so they update views and
        // the list directly.
        call.enqueue(new Callback<List<ResEventPoems>>() {
            @Override
            public void onResponse(Call<List<ResEventPoems>> call, Response<List<ResEventPoems>> response) {
                if (response.isSuccessful()&&response.body()!=null){
                    swipeRefreshLayout.setRefreshing(false);
                    setDivisionFlag = 1;
                    // Appends without clearing, so pages add up; refresh and the fallback paths
                    // clear first.
                    for (ResEventPoems poems:response.body()){
                        event_id=poems.getEvent_id();
                        event_title=poems.getTxt_div();
                        arrayNotePoem.add(new NotePoemManage(event_id,event_title));

                        // Opened and closed per event: a false check_add_event adds the row, and
                        // updateTable_events then writes the same values in either case, so an
                        // existing row takes the server's title.
                        Database database=new Database(PoemsManagment.this.getApplicationContext());
                        database.open();
                        database.writable();
                        if (!database.check_add_event(event_id)){
                            database.add_to_events(event_id,event_title,user_id,1);
                        }
                        database.updateTable_events(event_id,event_title,user_id,1);
                        database.close();
                    }
                    progressbar.hide();
                    progressbarPage.hide();
                    adapter.notifyDataSetChanged();
                } else {
                    // An error status or an empty body shows the cached events, as a failed
                    // request does.
                    progressbarPage.hide();
                    swipeRefreshLayout.setRefreshing(false);
                    adapter.clear();
                    database=new Database(PoemsManagment.this.getApplicationContext());
                    database.useable();
                    database.open();
                    event_cursor=database.load_from_events();
                    // load_from_database also hides the first-load indicator, which this branch
                    // does not do itself.
                    load_from_database();
                    database.close();
                }
            }

            @Override
            public void onFailure(Call<List<ResEventPoems>> call, Throwable t) {
                // Besides the cached list, marks both subscription values unavailable with --,
                // even if getDetailsSub has already filled them.
                progressbar.hide();
                swipeRefreshLayout.setRefreshing(false);
                setDivisionFlag=0;
                adapter.clear();

                database=new Database(PoemsManagment.this.getApplicationContext());
                database.useable();
                database.open();
                event_cursor=database.load_from_events();
                load_from_database();
                progressbarPage.hide();
                progressDate.hide();
                progressSms.hide();
                txtSmsSub.setText("--");
                txtDateSub.setText("--");
                database.close();
            }
        });
    }
    /**
     * Only a 2xx reply whose body reports success ends quietly; every other reply is wrapped in an
     * HttpException and sent through onFailure, so refusals and network errors share one recovery
     * path.
     */
    private void deleteDivReq(int event_id, int position) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://poems.example/api/apps/universal/")
                .addConverterFactory(GsonConverterFactory.create()).build();
        HashMap<String,String> headers=new HashMap<>();
        headers.put("content-type","application/json");

        RetroService retroService=retrofit.create(RetroService.class);
        Call<SuccessModel> call = retroService.deleteDiv(headers,event_id);
        call.enqueue(new Callback<SuccessModel>() {
            @Override
            public void onResponse(Call<SuccessModel> call, Response<SuccessModel> response) {
                if (response.isSuccessful()&&response.body()!=null){
                    if (response.body().isSuccess()) {
                        return;
                    }
                }
                onFailure(call, new HttpException(response));
            }
            @Override
            public void onFailure(Call<SuccessModel> call, Throwable t) {
                // The division was not deleted: the list is loaded again, as a refresh does, so
                // its row comes back.
                cue.cue(PoemsManagment.this, "failed");
                adapter.clear();
                page_number = 1;
                previoustotal = 0;
                isLoading = true;
                setDivision("ref");
            }
        });
    }
    /**
     * Fills the SMS count and expiry views from the server; an error status, empty body or failure
     * changes nothing here, so their indicators keep spinning unless setDivision's failure path
     * hides them.
     */
    private void getDetailsSub() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://poems.example/api/apps/universal/")
                .addConverterFactory(GsonConverterFactory.create()).build();
        HashMap<String,String> headers=new HashMap<>();
        headers.put("content-type","application/json");

        RetroService retroService=retrofit.create(RetroService.class);
        Call<DetailSubModel> call = retroService.get_detailSub(headers,user_id);
        call.enqueue(new Callback<DetailSubModel>() {
            @Override
            public void onResponse(Call<DetailSubModel> call, Response<DetailSubModel> response) {
                if (response.isSuccessful()&&response.body()!=null){
                    txtSmsSub.setText(response.body().getCount_sms());
                    txtDateSub.setText(response.body().getExpire_at());
                    progressDate.hide();
                    progressSms.hide();
                }
            }

            @Override
            public void onFailure(Call<DetailSubModel> call, Throwable t) {

            }
        });
    }
    private void setToolbar() {
        // getSupportActionBar is non-null only after this call, so the title must be set after it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("مدیریت جلسات و اشعار");

    }
    /**
     * Plays the Animatoo slide-right transition each time the stopped activity comes back, such as
     * on return from Payment.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Animatoo.animateSlideRight(this);
    }

}
