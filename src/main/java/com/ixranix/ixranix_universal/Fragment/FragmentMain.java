/*
 * Builds a fixed two-group menu and shows it as an expandable list. onCreate fills companies with
 * one group of eight entries (ids 1 to 8) and one of three (ids 9 to 11), and these ids decide
 * what a tap does in the child holder; onCreateView then hands that list to ProductAdapter. The
 * adapter's state is written to the fragment's bundle on save and read back once the view state is
 * restored.
 */
package com.ixranix.ixranix_universal.Fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixranix.ixranix_universal.Adapter.ProductAdapter;
import com.ixranix.ixranix_universal.Model.Exp_Company;
import com.ixranix.ixranix_universal.Model.Exp_Product;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;

import java.util.ArrayList;

public class FragmentMain extends Fragment {
     View view;
    View view1;
    String user_id;
    ProductAdapter adapter;
    ArrayList<Exp_Company> companies = new ArrayList<>();
    private boolean back_status;
    RecyclerView recyclerView;
    AppPreferenceTools appPreferenceTools;
    String user_phone;
    String user_email;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_main, container, false);

        back_status = false;

        appPreferenceTools = new AppPreferenceTools(getContext());

        recyclerView = view.findViewById(R.id.rec_main);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ProductAdapter(companies);
        recyclerView.setAdapter(adapter);
     return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is rebuilt from scratch here; clearing first stops a repeated onCreate on the
        // same instance from adding both groups twice.
        companies.clear();
        ArrayList<Exp_Product> productsList_sher_madahy = new ArrayList<>();
        productsList_sher_madahy.add(new Exp_Product("سبک های محرم ۹۸", 1));
        productsList_sher_madahy.add(new Exp_Product("جدیدترین اشعار", 2));
        productsList_sher_madahy.add(new Exp_Product("شعر و سبک فارسی", 3));
        productsList_sher_madahy.add(new Exp_Product("شعر و سبک ترکی", 4));
        productsList_sher_madahy.add(new Exp_Product("متن مقتل و گریزهای مداحی", 5));
        productsList_sher_madahy.add(new Exp_Product("صفحه شاعران", 6));
        productsList_sher_madahy.add(new Exp_Product("ارسال شعر", 7));
        productsList_sher_madahy.add(new Exp_Product("مدیریت جلسات و اشعار", 8));
        // The drawable id given here is what the group holder later sets on its icon view.
        companies.add(new Exp_Company("شعر و سبک مداحی", productsList_sher_madahy, R.drawable.icon_sher_madahi));
        ArrayList<Exp_Product> productsList_movie = new ArrayList<>();
        productsList_movie.add(new Exp_Product("آموزش صدا سازی 1", 9));
        productsList_movie.add(new Exp_Product("آموزش صدا سازی 2", 10));
        productsList_movie.add(new Exp_Product("آموزش مداحی", 11));
        companies.add(new Exp_Company("دوره های آموزشی", productsList_movie, R.drawable.icon_mic));

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The library adapter writes which groups are expanded into the bundle, so open groups can
        // be brought back when the fragment is recreated.
        adapter.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after onCreateView has built a new adapter, so the restored expansion state is
        // applied to that fresh adapter.
        adapter.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
