/*
 * Supplies the intro pages to a ViewPager. Each page is built on demand by inflating one layout,
 * filling its title, description and image from the item at that position, and adding it to the
 * pager's container. The view itself serves as the page key, so destroyItem removes it directly
 * and isViewFromObject compares by identity.
 */
package com.ixranix.ixranix_universal.Intro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ixranix.ixranix_universal.Model.IntroItem;
import com.ixranix.ixranix_universal.R;

import java.util.List;

public class IntroAdapter extends PagerAdapter {

    Context context;
    List<IntroItem> introItems;

    public IntroAdapter(Context context, List<IntroItem> introItems) {
        this.context = context;
        this.introItems = introItems;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        LayoutInflater layoutInflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, then added to the container by hand below; instantiateItem is
        // expected to add its own view.
        View view=layoutInflater.inflate(R.layout.layout_screen,null);

        ImageView img_intro=view.findViewById(R.id.image_intro);
        TextView title_intro=view.findViewById(R.id.title_intro);
        TextView desc_intro=view.findViewById(R.id.desc_intro);

        title_intro.setText(introItems.get(position).getTitle());
        desc_intro.setText(introItems.get(position).getDesc());
        img_intro.setImageResource(introItems.get(position).getImage());

        container.addView(view);


        return view;
    }

    @Override
    public int getCount() {
        // Reads the live list size, so the count follows whatever the shared list holds when the
        // pager asks.
        return introItems.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return (view == o);
    }
}
