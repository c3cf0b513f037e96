/*
 * Feeds a SliderView with one image page per SliderMainModel. Each page loads its image URL with
 * Picasso, and a tap asks the system to view that model's click URL. getCount takes the number of
 * pages from the list size, so the list must not shrink while the slider still shows pages for it.
 */
package com.ixranix.ixranix_universal.MainActivity.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixranix.ixranix_universal.Model.SliderMainModel;
import com.ixranix.ixranix_universal.R;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderAdapterVH> {


    List<SliderMainModel> modelList;
    Context context;

    public SliderAdapter(List<SliderMainModel> modelList , Context context) {
        this.modelList = modelList;
        this.context = context;
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        return new SliderAdapterVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_slider_main,null));
    }


    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {


        String imageUrl = modelList.get(position).getImageUrl();

        // fit() scales the image to the image view's measured size, so Picasso waits until the
        // view has been laid out before it loads into it.
        Picasso.get().load(imageUrl).fit().into(viewHolder.imageViewBackground);

        // The listener is replaced on each bind and reads the model at the bound position only
        // when tapped, so the URL comes from the list as it is at tap time.
        viewHolder.imageViewBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the click URL in whichever app handles it.
                Intent intent = new Intent(Intent.ACTION_VIEW , Uri.parse(modelList.get(position).getClickUrl()));
                try {
                    v.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app handles the URL (an empty one among them), so the tap does nothing.
                }
            }
        });
    }

    @Override
    public int getCount() {
        return modelList.size();
    }

    class SliderAdapterVH extends SliderViewAdapter.ViewHolder{

        View itemView;
        ImageView imageViewBackground;


        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.imageSliderMain);
            this.itemView = itemView;

        }
    }
}
