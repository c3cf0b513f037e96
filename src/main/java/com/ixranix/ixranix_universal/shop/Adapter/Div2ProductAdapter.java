/*
 * Shows a list of products, each as a thumbnail, a name and a comma-grouped price, and opens the
 * product details screen when a row is tapped. The caller owns the list passed in and must notify
 * the adapter after changing it, because getItemCount reads its size directly. Each bind resolves
 * the image URL, loads it with Picasso, formats the price and attaches a fresh click listener that
 * carries that row's product id.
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
import com.ixranix.ixranix_universal.shop.Model.DivPro2Model;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class Div2ProductAdapter extends RecyclerView.Adapter<Div2ProductAdapter.DivVh> {
    List<DivPro2Model> list;
    Context context;
    /**
     * Holds only the path of the row bound most recently; each bind overwrites it before use.
     */
    private String imagePath;

    public Div2ProductAdapter(List<DivPro2Model> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public DivVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_div2_product, parent, false);
        return new DivVh(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DivVh holder, int position) {
        DivPro2Model model = list.get(position);
        Uri imgUri;
        imagePath = model.getProduct_thumb_image();
        // Paths that are null or shorter than 8 characters are replaced by the bundled logo path,
        // and both branches prefix the same host.
        if (imagePath == null || imagePath.length() < 8) {
            imagePath = "images/icons/ixranix_logo_orange.png";
            imgUri = Uri.parse("https://app-host.example/" + imagePath);
        } else {
            imgUri = Uri.parse("https://app-host.example/" + imagePath);
        }

        // fit() waits until the ImageView has been measured and then scales the image to its size.
        Picasso.get().load(imgUri).fit().into(holder.imageView);
        holder.name.setText(model.getProduct_name());
        String price = String.valueOf(model.getProduct_price());
        // Commas are stripped before parsing, so "1,250,000" and "1250000" both become 1250000.0.
        // Text that isn't a plain decimal number makes BigDecimal throw NumberFormatException, and
        // the bind fails.
        Double priceValue = Double.parseDouble((new BigDecimal(price.replaceAll(",", "")).toString()));
        String formattedPrice = formatNumber(priceValue);
        holder.price.setText(formattedPrice+" ریال ");
        // A new listener is set on every bind so that a recycled row always opens the product it
        // now shows.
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
        // The pattern groups digits in threes and prints no fraction, so 1250000.0 becomes
        // "1,250,000". A fractional part is rounded half-even, so 1499.5 becomes "1,500".
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        return decimalFormat.format(currency);
    }
    public class DivVh extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView name, price;
        ConstraintLayout layout;

        public DivVh(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.img_product_div2);
            name = itemView.findViewById(R.id.name_product_div2);
            price = itemView.findViewById(R.id.price_div2);
            layout = itemView.findViewById(R.id.layout_div2_product);
        }
    }
}
