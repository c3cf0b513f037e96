/*
 * Shows the user's favorite poems in a paged list with pull-to-refresh, fetching each page from a
 * web service and keeping a database copy that is shown when a request fails. onCreateView wires
 * the list, adapter, listeners and media player, then makes the first setData call. Scrolling near
 * the end and swiping down both call setData again. A successful reply appends Poems to the poems
 * list handed to the adapter and writes each row to the favorite table. A failure clears the
 * adapter and rebuilds the list through load_db_contentFavorite, and both paths fill the same
 * public per-poem fields.
 */
package com.ixranix.ixranix_universal.MainActivity.Fragment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixranix.ixranix_universal.Database.Database;
import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.MainActivity.Adapter.PoemsFavAdapter;
import com.ixranix.ixranix_universal.Model.Poems;
import com.ixranix.ixranix_universal.Model.ResPoemsModel;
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
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FragmentFavPoems extends Fragment {

    /**
     * Nothing in this class assigns these four, and they are passed as they stand to the adapter
     * and to every load_fav request.
     */
    private String catid,gid,poet_id,mode;
    private AppPreferenceTools appPreferenceTools;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Handed to the adapter at construction; the network and database paths both append here and
     * then call notifyDataSetChanged.
     */
    public  ArrayList<Poems>poems=new ArrayList<>();
    private  PoemsFavAdapter adapter;
    private MediaPlayer mediaPlayer;
    private View view;
    private String URL;
    /**
     * Page requested by the next setData; it starts at 1 and goes back to 1 on refresh.
     */
    private int page_number=1;
    /**
     * True while a page is awaited; the scroll listener clears it once the item count grows past
     * previoustotal.
     */
    private Boolean isLoading=true;
    /**
     * Item count recorded when the last page arrived, used to detect that a new page has landed.
     */
    private int previoustotal=0;
    private int pagination_flag=0;
    /**
     * Number of items before the end at which the next page is requested.
     */
    private int view_threshold=10;
    private int visibleItemCount,pastVisibleItems,totalItemCount;
    /**
     * Not assigned in this class, so the adapter receives their int default of 0.
     */
    private int numFollowers,numSabk,numPoem;
    private Cursor poemFavCursor;
    private Database db;
    private String user_id;
    private ConnectionDetector connectionDetector;
    Context context;
    private AVLoadingIndicatorView progress;







    /**
     * The argument bundle stays empty, so a fragment the system re-creates gets its context only
     * from onAttach.
     */
    public static FragmentFavPoems newInstance(Context context) {
        Bundle args = new Bundle();


        FragmentFavPoems fragment = new FragmentFavPoems(context);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used by the framework when it re-creates the fragment; context stays null until onAttach
     * fills it.
     */
    public FragmentFavPoems() {
    }

    public FragmentFavPoems(Context context) {

        this.context = context;

    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_fav_poems, container, false);
        Log.i("myFavv2","onCreateView");
        recyclerView=view.findViewById(R.id.rec_fav);
        progress=view.findViewById(R.id.progress_fav);
        refreshLayout=view.findViewById(R.id.refresh_fav);
        connectionDetector=new ConnectionDetector(getActivity());
        appPreferenceTools=new AppPreferenceTools(getActivity());
        cue=new Cue();
        // One player is created per view and shared with the adapter; onPause resets it through
        // the adapter's status fields.
        mediaPlayer=new MediaPlayer();
        user_id=appPreferenceTools.getUserId();

        layoutManager=new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

         // The adapter is built once with the literal "online" mode; refreshes reuse it and only
         // change its data.
         adapter=new PoemsFavAdapter(poems,getContext(),catid,gid,poet_id,mode,mediaPlayer,"online",user_id,numFollowers,numSabk,numPoem);

        recyclerView.setAdapter(adapter);
        // Stays visible until a reply with a body, a failure or the database fallback hides it.
        progress.show();




        refreshLayout.setColorSchemeColors(Color.GRAY,Color.GREEN,Color.BLUE,Color.RED,Color.CYAN);
        // In the support library this distance is in pixels, so a short pull starts a refresh.
        refreshLayout.setDistanceToTriggerSync(20);
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging state returns to its starting values, so the request asks for page 1 and
                // the scroll listener waits for the count to grow past 0 again.
                adapter.clear();
                page_number = 1;
                previoustotal = 0;
                isLoading = true;
                setData();

            }
        });

        // Load the next page when the list is scrolled near its end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                // Example: previoustotal 0 and a first page of 10 rows gives totalItemCount 10 >
                // 0, so loading ends and previoustotal becomes 10.
                if (isLoading) {
                    if (totalItemCount > previoustotal) {
                        isLoading = false;
                        previoustotal = totalItemCount;
                    }
                }
                // Example: 10 items, 6 visible, first visible at 0 gives 10 - 6 = 4 <= 0 + 10, so
                // the next page is requested at once.
                if (!isLoading && (totalItemCount - visibleItemCount) <= (pastVisibleItems + view_threshold)) {
                    // The page number advances before the flag check, so it grows even when no
                    // request follows.
                    page_number++;
                    if (pagination_flag==1)
                    {
                        setData();
                        // The request is asynchronous, so this runs before the reply; until the
                        // count grows, further scrolls send no request.
                        isLoading=true;
                    }
                }
            }




        });
        setData();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("myFavv2","pause");
        // Playback is stopped when the fragment pauses, so audio does not keep playing after it
        // leaves the screen. reset leaves the player Idle, which status 0 tells the adapter, and
        // the tap guard is cleared, so a later tap loads the source again.
        if (mediaPlayer!=null)
        {   mediaPlayer.reset();
            adapter.playing_status=0;
            adapter.flag=0;
        }
    }

    /**
     * Requests page page_number of favorites for user_id and handles the reply on a callback; a
     * new Retrofit instance is built on each call.
     */
    public void setData()
    {

        pagination_flag=1;
        URL="https://app-backend.example/api/apps/universal/";
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HashMap<String, String> params = new HashMap< >();
        params.put("content-type", "application/json");
        RetroService retroService = retrofit.create(RetroService.class);
        Log.i("uuser","setData: "+user_id);
        Call<List<ResPoemsModel>> call=retroService.load_fav(params,catid,mode,gid,user_id,page_number);
        call.enqueue(new Callback<List<ResPoemsModel>>() {
            @Override
            public void onResponse(Call<List<ResPoemsModel>> call, Response<List<ResPoemsModel>> response) {

                // Any exception from parsing or the database is printed and the rest of the
                // handler is skipped.
                try {


                    if (response.isSuccessful())
                    {
                        if (response.body()!=null)
                        {


                            // Each item's values go into the shared public fields first, and both
                            // the Poems object and the database row are built from them.
                            for (ResPoemsModel resPoemsModel:response.body())
                            {
                                sabkPoem=resPoemsModel.getSabk();
                                poetNamePoem=resPoemsModel.getPoet();
                                statePoem=resPoemsModel.getState();
                                articleIdPoem=resPoemsModel.getArticle_id();
                                sectionIdPoem=resPoemsModel.getSectionId();
                                catIdPoem=resPoemsModel.getCatId();
                                sectionNamePoem=resPoemsModel.getSectionName();
                                catNamePoem=resPoemsModel.getCatName();
                                titlePoem=resPoemsModel.getTitle();
                                profilePoem=resPoemsModel.getProfile();
                                poetIdPoem=resPoemsModel.getPoet_id();
                                hitsPoem=resPoemsModel.getHits();
                                totalFavPoem=resPoemsModel.getTotal_fav();
                                followersPoem=resPoemsModel.getFollowers();
                                sabkNumPoem=resPoemsModel.getSabkNum();
                                poemNumPoem=resPoemsModel.getPoemNum();
                                bodyPoem=resPoemsModel.getBody();
                                updatedAddPoem=resPoemsModel.getUpdated_add();
                                countComment=resPoemsModel.getCount_comment();

                                // The visited value is always passed as 1 here, whatever the
                                // server sent.
                                poems.add(new Poems(articleIdPoem,titlePoem,bodyPoem,poetIdPoem,poetNamePoem,sectionIdPoem,catIdPoem,sectionNamePoem,catNamePoem,sabkPoem,statePoem,1,profilePoem,totalFavPoem,hitsPoem,followersPoem,sabkNumPoem,poemNumPoem,updatedAddPoem,countComment));

                                // Keep a local copy of the favorite for offline use
                                db =new Database(getContext());
                                // A Database is opened and closed for each row rather than once
                                // per page.
                                db.writable();
                                db.open();
                                // A row is inserted only when absent; the update below then runs
                                // for every row, so existing rows take the server's current
                                // values.
                                if (!db.check_add_contentFavorite(articleIdPoem))
                                {
                                    db.add_to_contentFavorite(articleIdPoem,titlePoem,bodyPoem,poetIdPoem,poetNamePoem,sectionIdPoem,catIdPoem,sectionNamePoem,catNamePoem,sabkPoem,statePoem,1,profilePoem,totalFavPoem,hitsPoem,followersPoem,sabkNumPoem,poemNumPoem,updatedAddPoem,countComment);

                                }


                                db.updateContentFavoriteTable(articleIdPoem,titlePoem,bodyPoem,poetIdPoem,poetNamePoem,sectionIdPoem,catIdPoem,sectionNamePoem,catNamePoem,sabkPoem,statePoem,1,profilePoem,totalFavPoem,hitsPoem,followersPoem,sabkNumPoem,poemNumPoem,updatedAddPoem,countComment);


                                db.close();
                            }

                            // Here the list, progress bar and refresh spinner are updated for a
                            // successful response with a body; an exception from the loop skips
                            // these steps.
                            adapter.notifyDataSetChanged();
                            progress.hide();
                            refreshLayout.setRefreshing(false);

                            Log.i("lisst",""+poems.size());


                        }
                    }
                    else
                    {
                        // An error status falls back to the stored favorites, as a failed
                        // request does.
                        onFailure(call, null);
                    }




                }catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<List<ResPoemsModel>> call, Throwable t) {
                // The indicator is checked for null here, but refreshLayout is used without a
                // check.
                if (progress!=null) {
                    progress.hide();

                }
                refreshLayout.setRefreshing(false);
                // Fall back to the favorites stored locally
                 db= new Database(context);
                db.useable();
                db.open();
                // The adapter is cleared before the stored rows are read, so the list ends up
                // built from the database.
                adapter.clear();
                // The cursor is read to its end by load_db_contentFavorite before the database is
                // closed.
                poemFavCursor=db.load_from_contentFavrite();
                load_db_contentFavorite();

               db.close();

            }
        });



    }

    /**
     * Walks poemFavCursor from its current position to the end, reading columns 0 to 19 by index,
     * so it depends on the column order that load_from_contentFavrite returns. An empty cursor
     * adds nothing, but the indicator is still hidden and the adapter still notified.
     */
    private void load_db_contentFavorite(){
        Log.i("dbbb","ok");
        while (poemFavCursor.moveToNext()) {
             articleIdPoem=poemFavCursor.getString(0);
             titlePoem=poemFavCursor.getString(1);
             bodyPoem=poemFavCursor.getString(2);
             poetIdPoem=poemFavCursor.getString(3);
             poetNamePoem=poemFavCursor.getString(4);
             sectionIdPoem=poemFavCursor.getInt(5);
             catIdPoem=poemFavCursor.getInt(6);
             sectionNamePoem=poemFavCursor.getString(7);
             catNamePoem=poemFavCursor.getString(8);
             sabkPoem=poemFavCursor.getString(9);
             statePoem=poemFavCursor.getString(10);
            // Column 11 is read into is_visitedPoem, yet the Poems below is built with a literal
            // 1.
            is_visitedPoem =poemFavCursor.getInt(11);
             profilePoem=poemFavCursor.getString(12);
             totalFavPoem=poemFavCursor.getInt(13);
             hitsPoem=poemFavCursor.getInt(14);
             followersPoem=poemFavCursor.getInt(15);
             sabkNumPoem=poemFavCursor.getInt(16);
             poemNumPoem=poemFavCursor.getInt(17);
             updatedAddPoem=poemFavCursor.getString(18);
             countComment=poemFavCursor.getInt(19);

            poems.add(new Poems(articleIdPoem,titlePoem,bodyPoem,poetIdPoem,poetNamePoem,sectionIdPoem,catIdPoem,sectionNamePoem,catNamePoem,sabkPoem,statePoem,1,profilePoem,totalFavPoem,hitsPoem,followersPoem,
                   sabkNumPoem,poemNumPoem,updatedAddPoem,countComment));


        }
        progress.hide();

        adapter.notifyDataSetChanged();



    }


    /**
     * Created in onCreateView.
     */
    Cue cue;

    /**
     * Scratch fields shared by the network and database loops; each row overwrites them, so after
     * a load they hold the last row's values.
     */
    public String profilePoem;
    public String poetNamePoem;
    public String titlePoem;
    public String sabkPoem;
    public String statePoem;
    public String articleIdPoem,bodyPoem,poetIdPoem,sectionNamePoem,catNamePoem;
    public int poemNumPoem,catIdPoem,hitsPoem,totalFavPoem,is_visitedPoem,followersPoem,sectionIdPoem,sabkNumPoem,countComment;
    public String updatedAddPoem;

    @Override
    public void onStart() {
        super.onStart();
        Log.i("myFavv2","start");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i("myFavv2","onVieCreated");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.i("myFavv2","attach");
        // The system re-creates the fragment through the constructor without arguments, so the
        // host it is attached to stands in for the context a caller passes.
        if (this.context == null) this.context = context;
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("myFavv2","stop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("myFavv2","destroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i("myFavv2","detach");
    }

    /**
     * Only calls the superclass; the list is not reloaded on resume.
     */
    @Override
    public void onResume() {
        super.onResume();

    }


}
