/*
 * Shows the user's shopping cart and its price summary, reloading it from the server each time the
 * fragment resumes. onCreateView binds the views and creates the preference helper and Retrofit
 * service. onViewCreated then builds the adapter around the shared list, and onResume calls
 * setData. setData clears and refills that same list, writes quantity, sum, discount and total
 * into the summary views, and switches between the cart layout and the not-found text. A failed
 * request or an unusable answer hides the spinner and shows a server-error cue. The continue
 * button opens ContinueSaleActivity.
 */
package com.ixranix.ixranix_universal.MainActivity.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.MainActivity.Adapter.MyCartAdapter;
import com.ixranix.ixranix_universal.MainActivity.ContinueSaleActivity;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.ixranix.ixranix_universal.Utilities.RetrofitClient;
import com.ixranix.ixranix_universal.shop.Model.MyCartModel;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentMyCart extends Fragment {

    @BindView(R.id.rec_cart)
    RecyclerView recCart;

    @BindView(R.id.btn_continue)
    TextView btnContinue;

    @BindView(R.id.txt_not_found)
    TextView txtNotFound;

    @BindView(R.id.constraintLayout8)
    ConstraintLayout layout;

    @BindView(R.id.progress_cart_Pagination)
    AVLoadingIndicatorView progressbar;

    @BindView(R.id.txt_qty)
    TextView txtQty;

    @BindView(R.id.txt_sum)
    TextView txtSum;

    @BindView(R.id.txt_discount)
    TextView txtDiscount;

    @BindView(R.id.txt_totalPrice)
    TextView txtTotalPrice;

    @BindView(R.id.txt_dis)
    TextView txtDis;

    MyCartAdapter adapter;
    /**
     * This is the only list the adapter holds. setData clears and refills it in place and never
     * reassigns it, so the adapter shows each new cart once notifyDataSetChanged runs.
     */
    List<MyCartModel.Cart_detail> list = new ArrayList<>();
    LinearLayoutManager layoutManager;
    View view;
    RetroService retroService;
    AppPreferenceTools appPreferenceTools;
    private Context context;

    /** For the fragment manager, which re-creates the fragment through this constructor. */
    public FragmentMyCart() {
    }

    /**
     * This context is handed to the adapter. It is the one given at construction; only a
     * re-created fragment, which has none, takes the one passed to onAttach.
     */
    public FragmentMyCart(Context context) {
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_cart, container, false);
        // Binding must come first: every @BindView field stays null until this call, and
        // onViewCreated and the request callbacks read those fields.
        ButterKnife.bind(this, view);

        // Both helpers are created here, before onResume runs setData, so the request always finds
        // them set.
        appPreferenceTools = new AppPreferenceTools(view.getContext());
        retroService = RetrofitClient.getRetrofit().create(RetroService.class);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i("carttt","onViewCreated: ");

        // Tells the RecyclerView that changes to its rows don't change its own size, so it can
        // skip a relayout on each notifyDataSetChanged.
        recCart.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(view.getContext());
        recCart.setLayoutManager(layoutManager);

        // The adapter is handed the list instance itself, so the later clear and add calls in
        // setData are what it displays.
        adapter = new MyCartAdapter(list, context, appPreferenceTools, this);
        recCart.setAdapter(adapter);

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ContinueSaleActivity.class));

            }
        });
    }

    private void setData() {
        // The request is asynchronous and keyed by the stored user id and identifier. Retrofit on
        // Android delivers both callbacks on the main thread, which is why they can touch views
        // directly.
        retroService.getDataCart(appPreferenceTools.getUserId(), appPreferenceTools.getIdentifier()).enqueue(new Callback<MyCartModel>() {
            @Override
            public void onResponse(Call<MyCartModel> call, Response<MyCartModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Cleared as the answer is shown, so repeated resumes don't append the cart
                    // twice and the adapter keeps its rows while the request runs.
                    list.clear();
                    if (response.body().isSuccess()) {
                        // The sum shown is the price with discount, not the total price.
                        String qty = String.valueOf(response.body().getTotal_qty());
                        String priceWithDiscount = String.valueOf(response.body().getTotal_price_w_discount());
                        String totalPrice = String.valueOf(response.body().getTotal_price());
                        String discount = String.valueOf(response.body().getTotal_discount());

                        // change format number
                        BigDecimal bigDecimalPriceWithDiscount = new BigDecimal(priceWithDiscount.replaceAll(",", ""));
                        String stringPriceWithDiscount = bigDecimalPriceWithDiscount.toString();
                        double doublePriceWithDiscount = Double.parseDouble(stringPriceWithDiscount);

                        BigDecimal bigDecimalTotalPrice = new BigDecimal(totalPrice.replaceAll(",", ""));
                        String stringTotalPrice = bigDecimalTotalPrice.toString();
                        double doubleTotalPrice = Double.parseDouble(stringTotalPrice);

                        BigDecimal bigDecimalDiscount = new BigDecimal(discount.replaceAll(",", ""));
                        String stringDiscount = bigDecimalDiscount.toString();
                        double doubleDiscount = Double.parseDouble(stringDiscount);

                        // The quantity is shown as given, followed by a unit word. The amounts
                        // below go through formatNumber and are followed by a currency word.
                        txtQty.setText(qty + " کالا ");
                        txtSum.setText(formatNumber(doublePriceWithDiscount) + " ریال ");
                        // Tests the raw value, not the parsed one. On zero the txtDis label is
                        // hidden and txtDiscount emptied; a discount shows both again.
                        if (response.body().getTotal_discount() != 0) {
                            txtDiscount.setText(formatNumber(doubleDiscount) + " ریال ");
                            txtDis.setVisibility(View.VISIBLE);
                        } else {
                            txtDis.setVisibility(View.GONE);
                            txtDiscount.setText("");
                        }

                        txtTotalPrice.setText(formatNumber(doubleTotalPrice) + " ریال ");

                        // Each row is copied field by field, ten fields in all, into a new
                        // Cart_detail that the list owns.
                        for (MyCartModel.Cart_detail items : response.body().getCart_detail()) {

                            list.add(new MyCartModel.Cart_detail(
                                    items.getDiscount(),
                                    items.getIntro(),
                                    items.getName(),
                                    items.getImage(),
                                    items.getPrice_total(),
                                    items.getProduct_id(),
                                    items.getQty(),
                                    items.getId(),
                                    items.getWidth(),
                                    items.getHeight()
                            ));
                        }
                    }

                    // When isSuccess is false, the list was already cleared and nothing was added.
                    // That path therefore also lands here and shows the not-found text.
                    if (!list.isEmpty()) {
                        layout.setVisibility(View.VISIBLE);
                        txtNotFound.setVisibility(View.GONE);
                    } else {
                        layout.setVisibility(View.GONE);
                        txtNotFound.setVisibility(View.VISIBLE);

                    }

                    // The spinner is hidden here and on a failure.
                    progressbar.setVisibility(View.GONE);

                    // This is required because the list was changed in place. Without it, the
                    // RecyclerView would keep drawing the rows it had before.
                    adapter.notifyDataSetChanged();
                    return;
                }
                // An unsuccessful HTTP code or an empty body goes through the failure path, for
                // example a 500 answer. onFailure never reads the exception, so its message only
                // marks the cause.
                onFailure(call, new IOException("show_cart answered HTTP " + response.code()));
            }

            @Override
            public void onFailure(Call<MyCartModel> call, Throwable t) {
                // The rows last shown stay, with the app's server-error message.
                progressbar.setVisibility(View.GONE);
                // The cue is built from the context of this fragment's root view.
                new Cue().cue(view.getContext(), "wrong_server");
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("carttt","onCreate: ");

    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart is reloaded on every resume, not just once. Returning from ContinueSaleActivity
        // therefore shows the cart as the server now has it.
        setData();
        Log.i("carttt","onResume: ");

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("carttt","onStart: ");

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (this.context == null) this.context = context;
        Log.i("carttt","onAttach: ");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("carttt","onDestroy: ");

    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i("carttt","onDetach: ");

    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("carttt","onStop: ");

    }
    /**
     * The "#,###" pattern groups digits by thousands and prints no fraction. DecimalFormat rounds
     * half-even by default, so 1234567.5 becomes "1,234,568" and 2.5 becomes "2".
     */
    private String formatNumber(double number) {
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        return decimalFormat.format(number);
    }
}
