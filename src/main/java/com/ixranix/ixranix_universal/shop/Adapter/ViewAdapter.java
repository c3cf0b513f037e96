/*
 * Binds product entries to RecyclerView rows that show a thumbnail, a name and a grouped price,
 * and opens DetailsProduct when a row is tapped. The thumbnail path is relative: it is joined to a
 * fixed base address, and a missing or short path is replaced by a logo path on the same host. The
 * price passes through String, BigDecimal and double before formatNumber adds thousands
 * separators.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.shop.DetailsProduct;
import com.ixranix.ixranix_universal.shop.Model.ViewModel;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class ViewAdapter extends RecyclerView.Adapter<ViewAdapter.BazdidVH> {
    Context context;
    List<ViewModel> list;
    /**
     * This field is shared by all binds and overwritten on every onBindViewHolder call, so it only
     * ever holds the path of the row bound last.
     */
    String imagePath;

    public ViewAdapter(List<ViewModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public BazdidVH onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_view_shop, parent, false);

        return new ViewAdapter.BazdidVH(view);
    }

    @Override
    public void onBindViewHolder(BazdidVH holder, int position) {
        ViewModel model = list.get(position);

        imagePath = model.getProduct_thumb_image();

        // Any path shorter than eight characters, including an empty one, counts as missing and is
        // swapped for the logo path.
        if (imagePath == null || imagePath.length() < 8) {
            imagePath = "images/icons/app_logo_orange.png";
        }

        String baseUrl = "https://shop.example/";
        Uri imageUri = Uri.parse(baseUrl + imagePath);
        Picasso.get().load(imageUri).fit().into(holder.imageView);

        holder.name.setText(model.getProduct_name());

        String price = String.valueOf(model.getProduct_price());
        // Commas are stripped first because the BigDecimal string constructor rejects grouping
        // separators. For example, "1,250,000" becomes 1250000.
        BigDecimal bigDecimal = new BigDecimal(price.replaceAll(",", ""));

        double priceValue = Double.parseDouble(bigDecimal.toString());


        // The value is formatted with the pattern #,###, so 1250000.0 shows as 1,250,000 and any
        // fraction is rounded to a whole number. The separator symbols follow the default locale.
        String finalPrice = formatNumber(priceValue);

        holder.price.setText(finalPrice + " ریال ");


        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the product id is passed to DetailsProduct, under the extra key product_id.
                Intent intent = new Intent(context, DetailsProduct.class);
                intent.putExtra("product_id", model.getProduct_id());
                context.startActivity(intent);

            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class BazdidVH extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView name, price;
        ConstraintLayout layout;

        public BazdidVH(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_product_view);
            name = itemView.findViewById(R.id.name_view);
            price = itemView.findViewById(R.id.price_view);
            layout = itemView.findViewById(R.id.layout_view);


        }
    }

    private String formatNumber(double number) {
        DecimalFormat formatter = new DecimalFormat("#,###");


        return formatter.format(number);
    }
}
