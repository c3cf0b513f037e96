/*
 * Shows the shop screen: an auto-cycling banner slider, two horizontal product rows, a two-column
 * product grid and three image tiles that open product screens. onCreateView binds the views and
 * starts four asynchronous network requests. onViewCreated then sets up the slider and the three
 * recycler views, giving each adapter one of the model lists held in this fragment's fields. Each
 * successful response clears its list, refills it with new model objects and notifies the matching
 * adapter, so each adapter must exist by the time its response arrives. The context handed to the
 * adapters comes from the constructor or, failing that, from onAttach.
 */
package com.ixranix.ixranix_universal.MainActivity.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixranix.ixranix_universal.Model.SliderMainRes;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.RetrofitClient;
import com.ixranix.ixranix_universal.shop.Adapter.OfferAdapter;
import com.ixranix.ixranix_universal.shop.Adapter.RandomAdapter;
import com.ixranix.ixranix_universal.shop.Adapter.SliderAdapterShop;
import com.ixranix.ixranix_universal.shop.Adapter.ViewAdapter;
import com.ixranix.ixranix_universal.shop.Div2Product;
import com.ixranix.ixranix_universal.shop.DivProduct;
import com.ixranix.ixranix_universal.shop.Model.BannerShopModel;
import com.ixranix.ixranix_universal.shop.Model.OfferModel;
import com.ixranix.ixranix_universal.shop.Model.RandomModel;
import com.ixranix.ixranix_universal.shop.Model.ViewModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FragmentShop extends Fragment implements View.OnClickListener {
    /**
     * Views filled in by FragmentShop_ViewBinding when onCreateView calls ButterKnife.bind. They
     * are null before that call, and again once the binding is unbound.
     */
    @BindView(R.id.imageSlider_shop)
    SliderView sliderView;
    @BindView(R.id.rec_offer)
    RecyclerView recOffer;
    @BindView(R.id.rec_bazdid)
    RecyclerView recBazdid;
    @BindView(R.id.rec_random)
    RecyclerView recRandom;
    @BindView(R.id.img1)
    RoundedImageView img1;
    @BindView(R.id.img2)
    RoundedImageView img2;
    @BindView(R.id.img3)
    RoundedImageView img3;
    private SliderAdapterShop sliderAdapter;
    /**
     * Backing list for the banner slider. It lives as long as the fragment, not the view, so
     * getImageSlider clears it before refilling it on each successful response.
     */
    private ArrayList<BannerShopModel> bannerModels = new ArrayList<>();
    LinearLayoutManager offerLayoutManager, viewLayoutManager;
    GridLayoutManager gridLayoutManager;
    OfferAdapter offerAdapter;
    ViewAdapter viewAdapter;
    RandomAdapter randomAdapter;
    RetroService retroService;
    /**
     * Backing lists for the offer row, the second horizontal row and the grid. They are created
     * once with the fragment and handed to their adapters in onViewCreated.
     */
    ArrayList<OfferModel> offerModels = new ArrayList<>();
    ArrayList<ViewModel> viewModels = new ArrayList<>();
    ArrayList<RandomModel> randomModels = new ArrayList<>();
    /**
     * Context passed to the three product adapters. It is set by the one-argument constructor or,
     * if still null, by onAttach.
     */
    private Context context;
    boolean isFirstTime;
    /**
     * Scratch values for the banner being read in getImageSlider. Each loop pass overwrites them,
     * so after a response they hold the last banner's data.
     */
    private String urlBanner;
    private String imageBanner;
    private int idBanner;

    private static final long START_TIME = 86400000; // 24 hour = 24*60*60*1000
    private CountDownTimer countDownTimer;
    private long totalTime;
    private long timeLeftInMillisSecond = START_TIME;

    /** For the fragment manager, which re-creates the fragment through this constructor. */
    public FragmentShop() {
    }

    public FragmentShop(Context context) {
        this.context = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A re-created fragment has no context of its own and takes its host's.
        if (this.context == null) this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without attaching the view to container, since the fragment manager adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_shop, container, false);

        ButterKnife.bind(this, view);

        // Shared service used by getOfferData and getBazdidData. getRandomData and getImageSlider
        // each build their own service instead.
        retroService = RetrofitClient.getRetrofit().create(RetroService.class);


        // These calls only queue the requests and return at once. Their callbacks run later on the
        // main thread, after this method and onViewCreated have finished, so the adapters they
        // notify exist by then.
        getOfferData();
        getImageSlider();
        getBazdidData();
        // The argument only appears in the log line; the request itself takes no parameter.
        getRandomData("random");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The slider starts cycling over a list that may still be empty. getImageSlider fills that
        // list and notifies this adapter when the response comes.
        sliderView.setIndicatorAnimation(IndicatorAnimations.COLOR);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.startAutoCycle();
        sliderAdapter = new SliderAdapterShop(bannerModels, getActivity());
        sliderView.setSliderAdapter(sliderAdapter);


        // Tells each recycler that its own size does not depend on its contents, so item changes
        // need no re-measure of the recycler itself.
        recOffer.setHasFixedSize(true);
        offerLayoutManager = new LinearLayoutManager(view.getContext());
        offerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recOffer.setLayoutManager(offerLayoutManager);

        offerAdapter = new OfferAdapter(offerModels, context);
        recOffer.setAdapter(offerAdapter);

        recBazdid.setHasFixedSize(true);
        viewLayoutManager = new LinearLayoutManager(view.getContext());
        viewLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recBazdid.setLayoutManager(viewLayoutManager);

        viewAdapter = new ViewAdapter(viewModels, context);
        recBazdid.setAdapter(viewAdapter);

        recRandom.setHasFixedSize(true);
        // Two columns filled row by row: five products take three rows, and the last row holds a
        // single item.
        gridLayoutManager = new GridLayoutManager(view.getContext(), 2);
        recRandom.setLayoutManager(gridLayoutManager);

        randomAdapter = new RandomAdapter(randomModels, context);
        recRandom.setAdapter(randomAdapter);

        // Each tile opens a product screen with a fixed shop_id extra, passed as a string rather
        // than a number.
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(FragmentShop.this.getContext(), Div2Product.class);
                i.putExtra("shop_id", "3");
                startActivity(i);
            }
        });

        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(FragmentShop.this.getContext(), Div2Product.class);
                i.putExtra("shop_id", "2");
                startActivity(i);
            }
        });

        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(FragmentShop.this.getContext(), DivProduct.class);
                i.putExtra("shop_id", "1");
                startActivity(i);
            }
        });

    }

    @Override
    public void onClick(View view) {

    }

    private void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftInMillisSecond, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillisSecond = millisUntilFinished;
                updateTimer();
            }

            @Override
            public void onFinish() {
                timeLeftInMillisSecond = START_TIME;
                updateTimer();
                startTimer();
            }
        }.start();

    }


    private void updateTimer() {
        long s = timeLeftInMillisSecond;
        int hour = (int) (s / 1000) / 3600;
        int min = (int) ((s / 1000) % 3600) / 60;
        int sec = (int) (s / 1000) % 60;

        String timeLeftText;
        if (hour > 0) {
            timeLeftText = String.format(Locale.getDefault(), "%d:%02d:%02d", hour, min, sec);
        } else {
            timeLeftText = String.format(Locale.getDefault(), "%02d:%02d", min, sec);
        }
    }

    /**
     * Builds its own Retrofit with a fixed base URL and a Gson converter rather than using the
     * shared retroService. It then asks for the random product list, sending a JSON content-type
     * header.
     */
    private void getRandomData(String random) {
        Log.i("fragmenntt", "getRandomData: "+random);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://shop.example/api/apps/universal/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HashMap<String, String> mHeaders = new HashMap<>();
        mHeaders.put("content-type", "application/json");
        RetroService retroService = retrofit.create(RetroService.class);
        retroService.randomList(mHeaders).enqueue(new Callback<List<RandomModel>>() {
            @Override
            public void onResponse(Call<List<RandomModel>> call, Response<List<RandomModel>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Each successful call replaces the set, so a view made again (and asking
                        // again) shows it once.
                        randomModels.clear();
                        for (RandomModel r : response.body()) {
                            // Copies each parsed item into a new RandomModel built from six of its
                            // fields.
                            randomModels.add(new RandomModel(r.getProduct_id(), r.getProduct_name(),r.getProduct_intro(),
                                    r.getProduct_thumb_image(), r.getProduct_price(),r.getShop_type_id()));
                        }
                        randomAdapter.notifyDataSetChanged();

                    }
                }
            }

            @Override
            public void onFailure(Call<List<RandomModel>> call, Throwable t) {
                // Failures are only logged, and the grid keeps whatever it showed before.
                Log.i("imageee", "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Uses the shared retroService assigned in onCreateView, so it must run after that assignment.
     * The response fills offerModels for the horizontal offer row.
     */
    private void getOfferData() {
        HashMap<String, String> mHeaders = new HashMap<>();
        mHeaders.put("content-type", "application/json");
        retroService.getOfferProduct(mHeaders).enqueue(new Callback<List<OfferModel>>() {
            @Override
            public void onResponse(Call<List<OfferModel>> call, Response<List<OfferModel>> response) {
                // A non-successful status or a null body skips the refill entirely.
                if (response.isSuccessful() && response.body() != null) {
                    offerModels.clear();
                    for (OfferModel o: response.body()) {
                        // The answer replaces offerModels' items. A failed or non-successful
                        // response leaves the list unchanged.
                        offerModels.add(new OfferModel(o.getShop_type_id(),o.getProduct_old_price(),o.getProduct_price(),o.getProduct_thumb_image(),
                                o.getProduct_intro(),o.getProduct_name(),o.getProduct_id()));
                    }
                    offerAdapter.notifyDataSetChanged();
                }
            }

            // Failure is ignored. The row keeps its previous items, which are none on the first
            // load.
            @Override
            public void onFailure(Call<List<OfferModel>> call, Throwable t) {

            }
        });
    }

    /**
     * Follows the same pattern as getOfferData, but calls getTopSell and fills viewModels for the
     * second horizontal row.
     */
    private void getBazdidData() {
        HashMap<String, String> mHeaders = new HashMap<>();
        mHeaders.put("content-type", "application/json");
        retroService.getTopSell(mHeaders).enqueue(new Callback<List<ViewModel>>() {
            @Override
            public void onResponse(Call<List<ViewModel>> call, Response<List<ViewModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    viewModels.clear();
                    for (ViewModel v :
                            response.body()) {
                        // The answer replaces viewModels' items. A failed or non-successful
                        // response leaves the list unchanged.
                        viewModels.add(new ViewModel(v.getShop_type_id(), v.getProduct_price(), v.getProduct_thumb_image(),
                                v.getProduct_intro(), v.getProduct_name(), v.getProduct_id()));
                    }
                    viewAdapter.notifyDataSetChanged();
                }
            }

            // Failure is ignored, so recBazdid keeps its previous items.
            @Override
            public void onFailure(Call<List<ViewModel>> call, Throwable t) {

            }
        });
    }


    /**
     * Builds its own Retrofit the same way getRandomData does, then loads the banner list for the
     * slider.
     */
    private void getImageSlider() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://shop.example/api/apps/universal/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HashMap<String, String> mHeaders = new HashMap<>();
        mHeaders.put("content-type", "application/json");
        RetroService retroService = retrofit.create(RetroService.class);
        retroService.loadBannerShop(mHeaders).enqueue(new Callback<List<SliderMainRes>>() {
            @Override
            public void onResponse(Call<List<SliderMainRes>> call, Response<List<SliderMainRes>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        bannerModels.clear();
                        for (SliderMainRes s :
                                response.body()) {
                            idBanner = s.getId();
                            // The response carries a path relative to the site root, and the site
                            // root is prefixed here to make a full image address.
                            imageBanner = "https://shop.example/" + s.getImageUrl();
                            urlBanner = s.getClick_url();
                            // Each banner keeps its id, its full image address and its click URL.
                            bannerModels.add(new BannerShopModel(idBanner, imageBanner, urlBanner));

                        }
                        // Called once, after the whole list is rebuilt, so the slider redraws once
                        // per response.
                        sliderAdapter.notifyDataSetChanged();

                    }
                }
            }

            // A failed request leaves the slider on its previous banners, or empty on the first
            // load.
            @Override
            public void onFailure(Call<List<SliderMainRes>> call, Throwable t) {

            }
        });
    }

}
