// Stand-in for MaterialSearchView: a hidden search field with suggestions, opened by its menu item, that delivers the typed query.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

public class MaterialSearchView extends FrameLayout {
    private final AutoCompleteTextView input;
    private OnQueryTextListener queryListener;
    private SearchViewListener searchViewListener;

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new AutoCompleteTextView(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setThreshold(1);
        input.setOnEditorActionListener((v, actionId, event) -> {
            submit();
            return true;
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryListener != null) {
                    queryListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    private void submit() {
        if (queryListener == null || !queryListener.onQueryTextSubmit(input.getText().toString())) {
            closeSearch();
        }
    }

    public void setHint(CharSequence hint) {
        input.setHint(hint);
    }

    public void setSuggestions(String[] suggestions) {
        input.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, suggestions));
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        input.setOnItemClickListener(listener);
    }

    public void setMenuItem(MenuItem item) {
        item.setOnMenuItemClickListener(menuItem -> {
            showSearch();
            return true;
        });
    }

    /**
     * This is private here, while the library offers a public showSearch.
     */
    private void showSearch() {
        setVisibility(VISIBLE);
        input.requestFocus();
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
        }
    }

    public boolean isSearchOpen() {
        return getVisibility() == VISIBLE;
    }

    /**
     * This clears, hides and tells the listener even when the search is already closed, whereas
     * the library's closeSearch returns at once if the search is not open.
     */
    public void closeSearch() {
        input.setText(null);
        setVisibility(GONE);
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }
}
