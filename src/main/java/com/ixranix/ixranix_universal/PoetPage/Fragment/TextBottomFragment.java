/*
 * Shows a title and a body text in a bottom sheet. The text comes from the fragment arguments, and
 * the views are bound by ButterKnife before use. When the sheet is expanded, the app bar grows to
 * action-bar height and the text header row shrinks to zero; when it is collapsed, the reverse
 * happens. Dragging the sheet hidden or tapping the close image dismisses it.
 */
package com.ixranix.ixranix_universal.PoetPage.Fragment;

import android.app.Dialog;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixranix.ixranix_universal.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class TextBottomFragment extends BottomSheetDialogFragment {

    @BindView(R.id.appBarBottom)
    AppBarLayout appBarBottom;
    @BindView(R.id.imgCloseBottom)
    ImageView imgCloseBottom;
    @BindView(R.id.lnr_txtBottom)
    LinearLayout lnrTxtBottom;
    @BindView(R.id.txtTitleBottom)
    TextView txtTitleBottom;
    @BindView(R.id.textBottom)
    TextView textBottom;
    String tite, text;

    /**
     * The system re-creates the sheet through the empty constructor, so the title and text travel
     * in the arguments.
     */
    public TextBottomFragment() {
    }

    /**
     * The keys "tite" and "text" must match the reads in onCreateDialog.
     */
    public TextBottomFragment(String tite, String text) {
        Bundle args = new Bundle();
        args.putString("tite", tite);
        args.putString("text", text);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog by default.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.fragment_bottom_sheet, null);
        ButterKnife.bind(this, view);
        dialog.setContentView(view);
        // view.getParent() is the sheet container only after setContentView, so this must come
        // after it.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setPeekHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The app bar starts at zero height and only appears once the sheet reaches the expanded
        // state.
        hideView(appBarBottom);
        // Needs the arguments set by the two-argument constructor; the empty constructor sets
        // none.
        tite = getArguments().getString("tite");
        text = getArguments().getString("text");
        txtTitleBottom.setText(tite);
        textBottom.setText(text);

        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Only the expanded, collapsed and hidden states act; dragging and settling leave
                // the heights as they are.
                if (BottomSheetBehavior.STATE_EXPANDED == newState) {
                    showView(appBarBottom, getActionBarSize());
                    hideView(lnrTxtBottom);
                }
                if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                    showView(lnrTxtBottom, getActionBarSize());
                    hideView(appBarBottom);

                }
                if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        imgCloseBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return dialog;
    }

    /**
     * Hides a view by setting its height to zero instead of changing its visibility, so showView
     * can bring it back by setting a height.
     */
    private void hideView(View view) {

        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = 0;
        view.setLayoutParams(params);
    }

    private void showView(View view, int size) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = size;
        view.setLayoutParams(params);
    }

    /**
     * Reads the theme's actionBarSize in pixels, or 0 when the theme does not define it.
     */
    private int getActionBarSize() {
        int[] actionBarSizeAttr = new int[]{android.R.attr.actionBarSize};
        TypedArray a = getContext().getTheme().obtainStyledAttributes(actionBarSizeAttr);
        return (int) a.getDimension(0, 0);
    }

}
