/*
 * Shows one product, fetched by the id passed in the launching intent, and lets the user add it to
 * a cart. onCreate applies the saved theme, binds the views, reads the id and attaches the slider
 * adapter to arrayListBanner before setData requests the details. setData fills the text views,
 * appends the images to that shared list and notifies the adapter. Tapping the add button calls
 * sendData, whose callbacks decide whether the show-cart link or the add button reappears.
 */
package com.ixranix.ixranix_universal.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.Login.Adapter.VPAdapter;
import com.ixranix.ixranix_universal.MainActivity.MainActivity;
import com.ixranix.ixranix_universal.Model.AddCartModel;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.InterfaceCart;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.ixranix.ixranix_universal.Utilities.RetrofitClient;
import com.ixranix.ixranix_universal.shop.Adapter.SliderAdapterP;
import com.ixranix.ixranix_universal.shop.Model.DetailProModel;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailsProduct extends AppCompatActivity {

    @BindView(R.id.imageSliderProduct)
    SliderView sliderView;
    @BindView(R.id.name_detail_product)
    TextView nameDetailProduct;
    @BindView(R.id.sku_detail_product)
    TextView skuDetailProduct;
    @BindView(R.id.intro_detail_product)
    TextView introDetailProduct;
    @BindView(R.id.store_add)
    TextView storeAdd;
    @BindView(R.id.store_price)
    TextView storePrice;
     @BindView(R.id.desc_detail_product)
    TextView txt_desc;
    @BindView(R.id.progress_cart)
    AVLoadingIndicatorView progressCart;
    @BindView(R.id.txt_show_cart)
    TextView txtShowCart;

    private InterfaceCart interfaceCart;
    /**
     * Shared with sliderAdapter: setData appends image entries here and then notifies the adapter,
     * so this must stay the same list instance the adapter was built with.
     */
    private ArrayList<DetailProModel.Images> arrayListBanner = new ArrayList<>();
    /**
     * Stays 0 when the intent carries no extras, and that 0 is then used by both requests.
     */
    int product_id;
    RetroService retroService;
    SliderAdapterP sliderAdapter;
    VPAdapter adapter;
    AppPreferenceTools appPreferenceTools;
    Cue cue;
    String desc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appPreferenceTools = new AppPreferenceTools(this);
        cue = new Cue();
        // The theme is chosen before setContentView so the inflated layout picks it up; set
        // afterwards, it would not restyle views already created.
        if (appPreferenceTools.loadNightState())
            setTheme(R.style.darkTheme);
        else
            setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_details_product);
        // Must run after setContentView, since the bound views are looked up in the inflated
        // layout; until then every bound field is null.
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            product_id = bundle.getInt("product_id");
        retroService = RetrofitClient.getRetrofit().create(RetroService.class);

        sliderView.setIndicatorAnimation(IndicatorAnimations.COLOR);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderAdapter = new SliderAdapterP(arrayListBanner, this, getSupportFragmentManager());
        sliderView.setSliderAdapter(sliderAdapter);


        storeAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add button stays hidden while the request runs, which blocks repeat taps.
                // Only a failure (no answer, an error status or an empty body) brings it back.
                storeAdd.setVisibility(View.INVISIBLE);
                progressCart.setVisibility(View.VISIBLE);
                sendData();
            }
        });

        txtShowCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DetailsProduct.this, MainActivity.class);
                intent.putExtra("add_cart","addCart");
                startActivity(intent);
            }
        });
        // Runs last so the slider adapter is already attached when the response appends images and
        // notifies it.
        setData();
    }

    private void setData() {
        retroService.getDetailsProduct(product_id).enqueue(new Callback<DetailProModel>() {
            @Override
            public void onResponse(Call<DetailProModel> call, Response<DetailProModel> response) {
                // An error status or empty body leaves the screen unfilled, and onFailure does
                // nothing, so a failed load shows empty fields with no message.
                if (response.isSuccessful() && response.body() != null) {

                    nameDetailProduct.setText(response.body().getProduct_name());
                    skuDetailProduct.setText("کد محصول: " + response.body().getProduct_sku());
                    introDetailProduct.setText(response.body().getProduct_intro());
                    // The price goes through text so grouping commas can be stripped: 1,250,000
                    // becomes 1250000, parses to 1250000.0 and formatNumber shows 1,250,000 with
                    // the currency suffix. Text that is not a plain number after stripping makes
                    // the BigDecimal constructor throw NumberFormatException.
                    String price = String.valueOf(response.body().getProduct_price());
                    BigDecimal bigDecimal = new BigDecimal(price.replaceAll(",",""));
                    String plainPrice = String.valueOf(bigDecimal);
                    double priceValue = Double.parseDouble(plainPrice);
                    storePrice.setText(formatNumber(priceValue) +" ریال "   );
                    desc = response.body().getProduct_full_desc();
                    // Only null gets the fixed fallback text; an empty description is shown as an
                    // empty view.
                    if (desc==null)
                        txt_desc.setText("توضیحی در مورد این محصول وجود ندارد");
                    else
                        txt_desc.setText(desc);

                    // Each image is rebuilt from its large-image value alone and appended, so the
                    // slider shows the large images in server order.
                    for (DetailProModel.Images image : response.body().getImages())
                        arrayListBanner.add(new DetailProModel.Images(image.getImage_large()));

                    sliderAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<DetailProModel> call, Throwable t) {

            }
        });
    }

    private void sendData() {
        // Sends the saved user id and identifier with the product id; a success reply carries an
        // identifier that replaces the saved one.
        retroService.sendtoCart(
                appPreferenceTools.getUserId(), appPreferenceTools.getIdentifier(),1,product_id,"20").
                enqueue(new Callback<AddCartModel>() {
                    @Override
                    public void onResponse(Call<AddCartModel> call, Response<AddCartModel> response) {
                        // An error status or empty body goes to onFailure with an IOException
                        // naming the status code, so every failure restores the add button the
                        // same way.
                        if (response.isSuccessful() && response.body() != null) {

                            // Both branches hide the progress and show the cart link with the add
                            // button still hidden; a reply without success also shows the
                            // foundInCart notice and leaves the saved identifier unchanged.
                            if (response.body().isSuccess()){
                                progressCart.setVisibility(View.GONE);
                                txtShowCart.setVisibility(View.VISIBLE);
                                appPreferenceTools.saveIdentifier(response.body().getIdentifier());
                            }
                            else  {
                                cue.info(DetailsProduct.this, "foundInCart");
                                progressCart.setVisibility(View.GONE);
                                txtShowCart.setVisibility(View.VISIBLE);

                            }

                        }
                        else onFailure(call, new IOException("add_to_cart answered HTTP " + response.code()));
                    }

                    @Override
                    public void onFailure(Call<AddCartModel> call, Throwable t) {
                        // Brings back the add button hidden by the click so the user can try
                        // again.
                        progressCart.setVisibility(View.GONE);
                        storeAdd.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Groups thousands and drops the fraction, rounding half-even as DecimalFormat does by
     * default: 1234.5 gives 1,234 and 1235.5 gives 1,236. The separator follows the default
     * locale.
     */
    private String formatNumber(double amount) {
        final DecimalFormat df = new DecimalFormat("#,###");
        return df.format(amount);
    }
}
