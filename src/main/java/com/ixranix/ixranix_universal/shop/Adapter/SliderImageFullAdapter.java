/*
 * Shows a plain list of image URL strings as slider pages. Each one is loaded by Picasso and
 * scaled to fit its ImageView. Unlike the shop banner adapter, it sets no click handling.
 * FragmentFullImage builds this adapter from the URL list in its arguments.
 */
package com.ixranix.ixranix_universal.shop.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixranix.ixranix_universal.R;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SliderImageFullAdapter extends SliderViewAdapter<SliderImageFullAdapter.SliderImageVH> {


    List<String> modelList;


    public SliderImageFullAdapter(List<String> modelList) {

        this.modelList = modelList;

    }

    @Override
    public SliderImageVH onCreateViewHolder(ViewGroup parent) {
        // The layout is inflated with a null parent, the same as in the banner adapter, so the
        // root's XML layout parameters are not applied against the container.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_slider_main, null);
        return new SliderImageVH(view);

    }

    @Override
    public void onBindViewHolder(SliderImageVH holder, int position) {
        // Each string goes to Picasso unchanged, so it must already be a complete loadable URL or
        // path.
        String imagePath = modelList.get(position);

        Picasso.get().load(imagePath).fit().into(holder.imageViewBackground);


    }

    @Override
    public int getCount() {
        return modelList.size();
    }

    public class SliderImageVH extends SliderViewAdapter.ViewHolder {

        ImageView imageViewBackground;

        public SliderImageVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.imageSliderMain);

        }

    }
}
