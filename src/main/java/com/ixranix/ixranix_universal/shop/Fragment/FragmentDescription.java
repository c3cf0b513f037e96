/*
 * Shows a product's description in one TextView bound by ButterKnife, or a centred fixed message
 * when there is none. The text is kept in both a field and the arguments bundle. onCreateView
 * reloads it from the arguments, so a fragment that the system re-creates through the empty
 * constructor still has the text.
 */
package com.ixranix.ixranix_universal.shop.Fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixranix.ixranix_universal.R;

public class FragmentDescription extends Fragment {
    @BindView(R.id.text_full_desc)
    TextView textFullDesc;
    View view;
    String desc;

    /** For the fragment manager, which re-creates the fragment through this constructor. */
    public FragmentDescription() {
    }

    public FragmentDescription(String desc) {
        this.desc = desc;
        // Kept in the arguments too, so a re-created fragment shows the same text.
        Bundle args = new Bundle();
        args.putString("desc", desc);
        setArguments(args);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments take precedence over the field. With the empty constructor and no
        // arguments set, desc stays null and the fallback message appears.
        if (getArguments() != null) desc = getArguments().getString("desc");
        view = inflater.inflate(R.layout.fragment_description, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only null triggers the fallback message. An empty string is shown as blank text with the
        // default gravity.
        if (desc == null) {
            textFullDesc.setText("توضیحی در مورد این محصول وجود ندارد");
            textFullDesc.setGravity(Gravity.CENTER);

        } else {
            textFullDesc.setText(desc);
        }
    }
}
