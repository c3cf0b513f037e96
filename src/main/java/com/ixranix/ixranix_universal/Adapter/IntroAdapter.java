/*
 * Gives a ViewPager one page per IntroItem, and each page shows the item's title, description and
 * image resource. Each page view is also its own key. instantiateItem adds the inflated view to
 * the container and returns it, isViewFromObject matches by identity, and destroyItem removes that
 * same view.
 */
package com.ixranix.ixranix_universal.Adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixranix.ixranix_universal.Model.IntroItem;
import com.ixranix.ixranix_universal.R;

import java.util.List;

public class IntroAdapter extends PagerAdapter {

    Context context;
    List<IntroItem> introItems;

    public IntroAdapter(Context context, List<IntroItem> introItems){
        this.context=context;
        this.introItems=introItems;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The page is inflated with no root, so it gets default layout params from the container
        // when it is added below.
        View layoutScreen = layoutInflater.inflate(R.layout.layout_screen,null );

        ImageView ivintro = layoutScreen.findViewById(R.id.image_intro);
        TextView tvtitle = layoutScreen.findViewById(R.id.title_intro);
        TextView tvdesc = layoutScreen.findViewById(R.id.desc_intro);

        tvtitle.setText(introItems.get(position).getTitle());
        tvdesc.setText(introItems.get(position).getDesc());
        ivintro.setImageResource(introItems.get(position).getImage());

        // The pager expects instantiateItem to attach the page to the container itself.
        container.addView(layoutScreen);

        return layoutScreen;
    }

    @Override
    public int getCount() {
        return introItems.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object ;
    }
}
