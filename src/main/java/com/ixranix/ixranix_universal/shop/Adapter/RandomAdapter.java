/*
 * Shows a strip of product images with no text. Each row loads a product thumbnail through Picasso
 * and, when its layout is tapped, opens the details screen for that product. The list is kept by
 * reference and its size is the item count, so changes made by the owner appear after a notify
 * call.
 */
package com.ixranix.ixranix_universal.shop.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.shop.DetailsProduct;
import com.ixranix.ixranix_universal.shop.Model.RandomModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RandomAdapter extends RecyclerView.Adapter<RandomAdapter.RandomVH> {
    List<RandomModel> list;
    Context context;
    private String imagePath;

    public RandomAdapter(List<RandomModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RandomVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_shop_random, parent, false);
        return new RandomVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RandomVH holder, int position) {
        RandomModel model = list.get(position);
        Uri imgUri;
        imagePath = model.getProduct_thumb_image();
        // A null path, or one shorter than 8 characters, falls back to the logo image; in both
        // cases the host prefix is added.
        if (imagePath == null || imagePath.length() < 8) {
            imagePath = "images/icons/ixranix_logo_orange.png";
            imgUri = Uri.parse("https://app-host.example/" + imagePath);
        } else {
            imgUri = Uri.parse("https://app-host.example/" + imagePath);
        }
        // fit() defers loading until the ImageView has been measured, then scales the image to its
        // bounds.
        Picasso.get().load(imgUri).fit().into(holder.imageView);
        // Set anew on each bind so that the captured model matches the row's current position.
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

    /**
     * Holds only the image and the clickable layout, and both ids must be present in the
     * random-product layout.
     */
    public class RandomVH extends RecyclerView.ViewHolder {
        ImageView imageView;
        ConstraintLayout layout;
        public RandomVH(@NonNull View itemView) {
            super(itemView);

            imageView=itemView.findViewById(R.id.imgRandom);
            layout=itemView.findViewById(R.id.layout_random_product);
        }
    }
}
