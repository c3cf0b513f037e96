/*
 * Feeds a banner slider from a list of BannerShopModel entries. Each page loads the entry's image
 * URL with Picasso, scaled to fit the ImageView. Tapping the image opens the entry's click URL
 * through an ACTION_VIEW intent, and the system picks the app that handles it. The page count is
 * the list size, so the list passed in decides what the slider shows.
 */
package com.ixranix.ixranix_universal.shop.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.shop.Model.BannerShopModel;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SliderAdapterShop extends SliderViewAdapter<SliderAdapterShop.SliderVH> {
    Context context;
    List<BannerShopModel> modelList;

    public SliderAdapterShop(List<BannerShopModel> modelList, Context context) {
        this.modelList = modelList;
        this.context = context;
    }

    @Override
    public SliderVH onCreateViewHolder(ViewGroup parent) {
        // The layout is inflated with a null parent, so the layout parameters of the slide's root
        // element are not resolved against the slider's container.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_slider_shop, null);
        return new SliderVH(view);
    }

    @Override
    public void onBindViewHolder(SliderVH holder, int position) {

        String imagePath = modelList.get(position).getImageUrl();

        Picasso.get().load(imagePath).fit().into(holder.imageViewBackground);

        holder.imageViewBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URI is parsed without any check. If no installed app handles it,
                // startActivity throws ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(modelList.get(position).getClick_url()));
                v.getContext().startActivity(intent);


            }
        });

    }

    @Override
    public int getCount() {
        return modelList.size();
    }

    /**
     * Looks up the slide's ImageView by id once, so each bind reuses it instead of searching the
     * view tree again.
     */
    public class SliderVH extends SliderViewAdapter.ViewHolder {

        ImageView imageViewBackground;
        View itemView;

        public SliderVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.imageSliderMain);
            this.itemView = itemView;
        }
    }
}
