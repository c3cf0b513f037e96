/*
 * Renders discounted products. Each row loads a thumbnail and shows the name, the old price struck
 * through and the current price with a currency label, and a tap opens the details screen with the
 * product id. Both prices go through the same path in formatNumber: strip the commas, parse, then
 * regroup. The list is kept by reference, and getItemCount reflects its current size.
 */
package com.ixranix.ixranix_universal.shop.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.shop.DetailsProduct;
import com.ixranix.ixranix_universal.shop.Model.OfferModel;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.OfferVH> {
    List<OfferModel> list;
    Context context;
    /**
     * Overwritten on every bind; it only carries the path from the fallback check to the Uri
     * construction.
     */
    String imagePath;

    public OfferAdapter(List<OfferModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public OfferVH onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_offer_shop, viewGroup, false);
        return new OfferAdapter.OfferVH(view);
    }

    @Override
    public void onBindViewHolder(OfferVH holder, int position) {
        OfferModel model = list.get(position);
        Uri imgUri;
        imagePath = model.getProduct_thumb_image();
        // Null paths and paths under 8 characters are swapped for the logo path before the host is
        // prefixed.
        if (imagePath == null || imagePath.length() < 8) {
            imagePath = "images/icons/ixranix_logo_orange.png";
            imgUri = Uri.parse("https://app-host.example/" + imagePath);
        } else {
            imgUri = Uri.parse("https://app-host.example/" + imagePath);
        }
        Picasso.get().load(imgUri).fit().into(holder.imageView);
        holder.name.setText(model.getProduct_name());
        String oldPrice = String.valueOf(model.getProduct_old_price());
        // Parsed the same way as the current price: "1,500,000" becomes 1500000.0 and then
        // "1,500,000". Non-numeric text throws NumberFormatException.
        Double oldPriceValue = Double.parseDouble((new BigDecimal(oldPrice.replaceAll(",", "")).toString()));
        String formattedOldPrice = formatNumber(oldPriceValue);
        //Strike through price
        SpannableString spanOrigin = new SpannableString(formattedOldPrice);
        // The span runs from index 0 to the string's length, so every digit and separator is
        // struck through. The old price gets no currency label.
        spanOrigin.setSpan(new StrikethroughSpan(), 0, formattedOldPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.offerPrice.setText(spanOrigin);

        String price = String.valueOf(model.getProduct_price());
        // Example: an old price of 1,500,000 and a price of 1200000 show as a struck "1,500,000"
        // alongside "1,200,000" with the label.
        Double priceValue = Double.parseDouble((new BigDecimal(price.replaceAll(",", "")).toString()));
        String formattedPrice = formatNumber(priceValue);
        holder.price.setText(formattedPrice+" ریال ");
        // Replaced on each bind so that a recycled row opens the product currently bound to it.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, DetailsProduct.class);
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
        // "#,###" keeps no decimals, rounds half-even and inserts a separator every three digits.
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        return decimalFormat.format(currency);
    }
    /**
     * Inner class. If any of these ids is missing from the offer layout, its field is null and
     * binding throws NullPointerException.
     */
    public class OfferVH extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView name,price,offerPrice;
        ConstraintLayout layout;

        public OfferVH(View itemView) {
            super(itemView);

            imageView=itemView.findViewById(R.id.img_product_offer);
            name=itemView.findViewById(R.id.name_offer);
            price=itemView.findViewById(R.id.price);
            offerPrice=itemView.findViewById(R.id.price_offer);
            layout=itemView.findViewById(R.id.layout_offer);

        }


    }
}
