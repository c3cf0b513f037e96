/*
 * Lists the items of a shopping cart with picture, name, price, struck-out discount and quantity,
 * and lets the user raise or lower each quantity through the server. A plus or minus tap hides the
 * count, shows a spinner and calls setData with a mode. On success setData has FragmentMyCart
 * reload through its onResume, restores the row and redraws the list. Any failure restores the row
 * and shows the server error cue, leaving the quantity as it was.
 */
package com.ixranix.ixranix_universal.MainActivity.Adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.MainActivity.Fragment.FragmentMyCart;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.ixranix.ixranix_universal.Utilities.RetrofitClient;
import com.ixranix.ixranix_universal.shop.Model.MyCartModel;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCartAdapter extends RecyclerView.Adapter<MyCartAdapter.MyCartVH> {
    Context context;
    List<MyCartModel.Cart_detail> list;
    AppPreferenceTools appPreferenceTools;
    /**
     * mode is rewritten by each tap before it goes to setData, and imagePath by each bind, so
     * neither keeps a meaning from one row to the next.
     */
    String mode = "", imagePath;
    FragmentMyCart fragmentMyCart;

    public MyCartAdapter(List<MyCartModel.Cart_detail> list, Context context, AppPreferenceTools appPreferenceTools, FragmentMyCart fragmentMyCart) {
        this.list = list;
        this.context = context;
        this.appPreferenceTools = appPreferenceTools;
        this.fragmentMyCart = fragmentMyCart;
    }

    @NonNull
    @Override
    public MyCartVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_my_cart, parent, false);
        return new MyCartVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyCartVH holder, int position) {
        final MyCartModel.Cart_detail model = list.get(position);
        holder.name.setText(model.getName());
        holder.intro.setText(model.getIntro());
        imagePath = model.getImage();
        // A null path, or one shorter than 8 characters, falls back to the logo path on the same
        // host.
        if (imagePath == null || imagePath.length() < 8)
            imagePath = "images/icons/ixranix_logo_orange.png";
        Uri uri = Uri.parse("https://poems.example/" + imagePath);
        Picasso.get().load(uri).fit().into(holder.imageView);

        String disc = String.valueOf(model.getDiscount());
        // Commas are stripped before BigDecimal parses the text, so "2,500,000" becomes 2500000
        // and formats back to "2,500,000". Text that is not a number makes the BigDecimal
        // constructor throw.
        String pri = new BigDecimal(disc.replaceAll(",", "")).toString();
        disc = formatNumber(Double.parseDouble(pri));

        SpannableString spanString = new SpannableString(disc);
        // The strike-through covers the whole string. A discount shown as "0" clears the old price
        // and hides the unit label (a recycled row may hold another line's).
        spanString.setSpan(new StrikethroughSpan(), 0, disc.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.offerPrice.setText(disc.equals("0") ? "" : spanString);
        holder.unit.setVisibility(disc.equals("0") ? View.GONE : View.VISIBLE);

        String prc = String.valueOf(model.getPrice_total());
        String price = new BigDecimal(prc.replaceAll(",", "")).toString();
        price = formatNumber(Double.parseDouble(price));
        holder.price.setText(price + " ریال ");
        holder.count.setText("" + model.getQty());
        if (model.getWidth() != null)
            holder.wh.setText(" طول " + model.getHeight() + " عرض " + model.getWidth());
        // Only the last row hides its divider line.
        if (position == list.size() - 1) holder.line.setVisibility(View.GONE);

        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count stays hidden and the spinner shows until setData's callback restores
                // both.
                holder.count.setVisibility(View.INVISIBLE);
                holder.progressbar.setVisibility(View.VISIBLE);
                mode = "increase";
                setData(mode, model.getId(), holder);
            }
        });
        holder.mines.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.count.setVisibility(View.INVISIBLE);
                holder.progressbar.setVisibility(View.VISIBLE);
                // Minus on a quantity of 1 asks the server to delete the line instead of setting
                // it to zero. Higher quantities use the server's decrease.
                if (model.getQty() == 1) {
                    mode = "delete";
                } else
                    mode = "decrease";
                setData(mode, model.getId(), holder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds one row's views; progressbar takes the place of count while an update is in flight.
     */
    public class MyCartVH extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView name;
        TextView intro;
        TextView price;
        TextView unit;
        TextView count;
        TextView offerPrice;
        TextView wh;
        Button add;
        Button mines;
        ImageView line;
        AVLoadingIndicatorView progressbar;

        public MyCartVH(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_myCart);
            line = itemView.findViewById(R.id.imageView23);
            name = itemView.findViewById(R.id.name_myCart);
            intro = itemView.findViewById(R.id.intro_myCart);
            price = itemView.findViewById(R.id.price_myCart);
            offerPrice = itemView.findViewById(R.id.priceOffer_myCart);
            unit = itemView.findViewById(R.id.unit_pay);
            count = itemView.findViewById(R.id.count_myCart);
            add = itemView.findViewById(R.id.add_myCart);
            mines = itemView.findViewById(R.id.mines_myCart);
            wh = itemView.findViewById(R.id.wh_myCart);
            progressbar = itemView.findViewById(R.id.progress_c_Pagination);
        }
    }

    /**
     * The pattern "#,###" has no fraction digits, so decimals are rounded half-even (1234.5 gives
     * "1,234"). Groups of three use the default locale's separator.
     */
    private String formatNumber(double number) {
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        return decimalFormat.format(number);
    }

    private void setData(String mode, int cartId, final MyCartVH holder) {
        // A service is made on each call from the shared client. The request carries the stored
        // user id and identifier, together with the mode and the cart line id.
        RetroService retroService = RetrofitClient.getRetrofit().create(RetroService.class);
        Call<MyCartModel> modelCall = retroService.updateCart(appPreferenceTools.getUserId(), appPreferenceTools.getIdentifier(), mode, cartId);
        modelCall.enqueue(new Callback<MyCartModel>() {
            @Override
            public void onResponse(Call<MyCartModel> call, Response<MyCartModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess()) {
                        // Calls the fragment's onResume directly to make it reload the cart; this
                        // runs on the main thread, where Retrofit delivers callbacks on Android.
                        fragmentMyCart.onResume();// refresh the cart fragment
                        holder.count.setVisibility(View.VISIBLE);
                        holder.progressbar.setVisibility(View.GONE);
                        // Rebinds every row from list, the list object given to the constructor.
                        notifyDataSetChanged();
                        return;
                    }
                }
                // An HTTP error, a missing body or a body whose success flag is false all go
                // through onFailure, so every non-success resets the row the same way. The
                // exception text is not shown.
                onFailure(call, new IOException("update_cart not done, HTTP " + response.code()));
            }

            @Override
            public void onFailure(Call<MyCartModel> call, Throwable t) {
                // The count comes back unchanged, with the app's server-error message.
                holder.count.setVisibility(View.VISIBLE);
                holder.progressbar.setVisibility(View.GONE);
                new Cue().cue(context, "wrong_server");
            }
        });
    }
}
