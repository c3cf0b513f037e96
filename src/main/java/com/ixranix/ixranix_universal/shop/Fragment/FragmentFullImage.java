/*
 * Shows a set of product image URLs full-size in an auto image slider. The URL list arrives under
 * the argument key full_image. onCreateView reads it after ButterKnife binds the slider view.
 * onViewCreated then passes the list to a SliderImageFullAdapter and sets the indicator and
 * page-transition animations. onViewCreated depends on both the bound sliderView and the list read
 * in onCreateView, so that order must hold.
 */
package com.ixranix.ixranix_universal.shop.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.shop.Adapter.SliderImageFullAdapter;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;

public class FragmentFullImage extends Fragment {
    @BindView(R.id.full_image_product)
    SliderView sliderView;

    View view;
    SliderImageFullAdapter sliderAdapter;


    ArrayList<String> arrayListBanner;


    /**
     * Packs the URL list into the arguments of a new fragment, so the list survives re-creation.
     * The caller must use the returned fragment, not the instance this method was called on.
     */
    public FragmentFullImage newInstance(ArrayList<String> arrayListBanner) {
        Bundle args = new Bundle();
        args.putStringArrayList("full_image",arrayListBanner);

        FragmentFullImage fragment = new FragmentFullImage();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_full_image, container, false);
        ButterKnife.bind(this, view);

        // The list is read during onCreateView so it is already set when onViewCreated builds the
        // adapter from it.
        arrayListBanner = getArguments().getStringArrayList("full_image");
        Log.i("receee", "onCreateView: " + arrayListBanner);
        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sliderView.setIndicatorAnimation(IndicatorAnimations.COLOR);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        // A fresh adapter is built each time the view is created, so a re-created view shows the
        // same list taken from the arguments.
        sliderAdapter = new SliderImageFullAdapter(arrayListBanner);
        sliderView.setSliderAdapter(sliderAdapter);


    }
}
