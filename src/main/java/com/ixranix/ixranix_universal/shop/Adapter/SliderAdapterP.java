/*
 * Feeds an image slider with a product's large images and opens a full-screen viewer on tap. Each
 * bind loads one image with Picasso and also rebuilds a URL list of every image in modelList, in
 * list order, so the tapped slide hands the whole gallery to FragmentFullImage. The viewer is put
 * into the frame_full_image container through the supplied FragmentManager, so the hosting screen
 * must contain that container.
 */
package com.ixranix.ixranix_universal.shop.Adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.shop.Fragment.FragmentFullImage;
import com.ixranix.ixranix_universal.shop.Model.DetailProModel;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SliderAdapterP extends
        SliderViewAdapter<SliderAdapterP.SliderVh> {
    List<DetailProModel.Images> modelList;
    Context context;
    String imagePath;
    /**
     * Supplied by the host screen and used only in the click handler, to swap in the full-image
     * fragment.
     */
    private FragmentManager mFragmentManager;

    public SliderAdapterP(List<DetailProModel.Images> modelList, Context context, FragmentManager mFragmentManager) {
        this.modelList = modelList;
        this.context = context;
        this.mFragmentManager = mFragmentManager;
    }
    /**
     * Returns the same list instance the adapter reads, not a copy.
     */
    public List<DetailProModel.Images> getModelList(){
        Log.i("recee", "getModelList: ");
        return modelList;
    }
    @Override
    public SliderVh onCreateViewHolder(ViewGroup parent) {
        // Inflated with a null parent, so the root layout parameters from the layout file are not
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_details_image, null);
        return new SliderVh(view);
    }

    @Override
    public void onBindViewHolder(SliderVh viewHolder, final int position) {
        DetailProModel.Images model=modelList.get(position);
        Uri imgUri;
        imagePath = model.getImage_large();
        // A null path, or one shorter than 8 characters, falls back to the logo image.
        if (imagePath == null || imagePath.length() < 8) {
            imagePath = "images/icons/ixranix_logo_orange.png";
            imgUri = Uri.parse("https://app-host.example/" + imagePath);
        } else {
            imgUri = Uri.parse("https://app-host.example/" + imagePath);
        }
        Picasso.get().load(imgUri).fit().into(viewHolder.imageView);
        int countt=0;
        ArrayList<String> listImages=new ArrayList<>();
        // Builds one URL per image, whatever the position. For three images, countt runs 0, 1 and
        // 2, and listImages holds three full URLs in list order.
        for (int i=0; i<modelList.size();i++) {
            Log.i("posss", "onBindViewHolder: "+modelList.size()+"--"+i+"--"+countt);
            listImages.add("https://app-host.example/"+modelList.get(countt).getImage_large());
            if (countt>=modelList.size()){
                break;
            }
            countt=countt+1;
            Log.i("posss3", "onBindViewHolder: "+modelList.size()+"--"+i+"--"+countt);
        }
        Log.i("recee", "onBindViewHolder: "+listImages);
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("recee", "onClick: "+String.valueOf(listImages));
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                // replace removes any fragment already in the container. The tag "F_contact" names
                // both the fragment and the back-stack entry.
                transaction.replace(R.id.frame_full_image, new FragmentFullImage().newInstance(listImages), "F_contact");
                // Adding the transaction to the back stack lets the back button close the viewer
                // and restore the container's previous content.
                transaction.addToBackStack("F_contact");
                transaction.commit();
            }
        });
    }

    @Override
    public int getCount() {
        return modelList.size();
    }

    public class SliderVh extends SliderViewAdapter.ViewHolder{
        ImageView imageView;
        public SliderVh(View viewItem) {
            super(viewItem);
            imageView=viewItem.findViewById(R.id.img_productDet);
        }
    }
}
