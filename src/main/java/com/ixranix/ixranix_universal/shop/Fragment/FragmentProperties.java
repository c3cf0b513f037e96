/*
 * Inflates the fragment_properties layout and does nothing else. It reads no arguments and fills
 * in no data, so anything it shows comes from the layout alone.
 */
package com.ixranix.ixranix_universal.shop.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixranix.ixranix_universal.R;

public class FragmentProperties extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_properties,container,false);
    }
}
