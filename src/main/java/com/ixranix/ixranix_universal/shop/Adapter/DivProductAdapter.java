/*
 * Binds product rows for a shop's product list. Each row gets a thumbnail loaded with Picasso, the
 * product name and a comma-grouped price with a currency label, and tapping the row's layout
 * starts the details screen with that product's id. The list is held by reference, so the activity
 * that passed it can append items and call notifyDataSetChanged to show them.
 */
package com.ixranix.ixranix_universal.shop.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.shop.DetailsProduct;
import com.ixranix.ixranix_universal.shop.Model.DivProModel;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class DivProductAdapter extends RecyclerView.Adapter<DivProductAdapter.DivProVH> {
    /**
     * Shared with the creating activity; getItemCount and onBindViewHolder read it directly.
     */
    List<DivProModel> list;
    /**
     * Used both to build the details Intent and to start it.
     */
    Context context;
    private String imagePath;

    public DivProductAdapter(List<DivProModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public DivProVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_div_product, parent, false);
        return new DivProVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DivProVH holder, int position) {
        DivProModel model = list.get(position);
        Uri imgUri;
        imagePath = model.getProduct_thumb_image();
        // Any path under 8 characters, including an empty one, counts as missing and falls back to
        // the logo image on the same host.
        if (imagePath == null || imagePath.length() < 8) {
            imagePath = "images/icons/ixranix_logo_orange.png";
            imgUri = Uri.parse("https://app-host.example/" + imagePath);
        } else {
            imgUri = Uri.parse("https://app-host.example/" + imagePath);
        }

        Picasso.get().load(imgUri).fit().into(holder.imageView);
        holder.name.setText(model.getProduct_name());
        String price = String.valueOf(model.getProduct_price());
        // Example: a price of "980,000" becomes "980000", then 980000.0, and displays as "980,000"
        // plus the currency label. A value that is not numeric makes the BigDecimal constructor
        // throw NumberFormatException.
        Double priceValue = Double.parseDouble((new BigDecimal(price.replaceAll(",", "")).toString()));
        String formattedPrice = formatNumber(priceValue);
        holder.price.setText(formattedPrice+" ریال ");
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, DetailsProduct.class);
                // The model is captured per bind, so the id sent is the one for this position at
                // bind time.
                intent.putExtra("product_id",model.getProduct_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private String formatNumber(double currency) {
        // A new DecimalFormat is built on each call, and it uses the default locale's grouping
        // symbol.
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        return decimalFormat.format(currency);
    }
    public class DivProVH extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView name, price;
        ConstraintLayout layout;

        public DivProVH(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.img_product_div);
            name = itemView.findViewById(R.id.name_product_div);
            price = itemView.findViewById(R.id.price_product_div);
            layout = itemView.findViewById(R.id.cons_layout_product);
        }
    }
}
