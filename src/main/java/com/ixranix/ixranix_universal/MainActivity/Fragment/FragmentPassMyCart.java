/*
 * Shows the user's past sales history in a list. Once the view exists, setData asks the server for
 * page 1 of the history for the stored user id. The request runs on an IO thread and delivers its
 * result on the main thread, where a new adapter is built around the returned list. The
 * subscription is kept in compositeDisposable, and onStop clears it so a pending request is
 * dropped. A failed request is caught and ignored.
 */
package com.ixranix.ixranix_universal.MainActivity.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixranix.ixranix_universal.MainActivity.Adapter.PassMyCartAdapter;
import com.ixranix.ixranix_universal.Model.PassMyCartModel;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.ixranix.ixranix_universal.Utilities.RetrofitClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class FragmentPassMyCart extends Fragment {

    @BindView(R.id.rec_passMyCart)
    RecyclerView recPassMyCart;

    PassMyCartAdapter adapter;
    LinearLayoutManager layoutManager;
    View view;
    RetroService retroService;
    private int pastVisibleItems, visibleItemCount, totalItemCount;
    AppPreferenceTools appPreferenceTools;
    /**
     * Holds the history request's subscription. onStop uses clear rather than dispose, so the
     * container still accepts the subscription added when the view is created again.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pass_my_cart, container, false);
        ButterKnife.bind(this, view);

        appPreferenceTools = new AppPreferenceTools(view.getContext());
        retroService = RetrofitClient.getRetrofit().create(RetroService.class);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recPassMyCart.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(view.getContext());
        recPassMyCart.setLayoutManager(layoutManager);

        // Loading happens here rather than in onResume. The history is therefore fetched once per
        // view creation, not on each return to the fragment.
        setData();

    }

    private Boolean isLoading = true;
    private int previoustotal = 0;
    private int pagination_flag = 0;
    private int view_threshold = 10;
    private int page_number = 1;

    private void setData() {
        // subscribeOn keeps the network call off the main thread. observeOn brings the result back
        // to the main thread, which setAdapter requires because it touches the view.
        compositeDisposable.add(retroService.getSellHistory(appPreferenceTools.getUserId(), page_number).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<PassMyCartModel>>() {
            @Override
            public void accept(List<PassMyCartModel> passMyCartModels) throws Throwable {

                // Every result builds a fresh adapter and replaces any previous one, rather than
                // changing an existing list.
                adapter = new PassMyCartAdapter(passMyCartModels);
                recPassMyCart.setAdapter(adapter);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A failed request leaves the list as it is, rather than reaching RxJava's global
                // error handler, which ends the app.
            }
        }));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposes the request if it is still running, so its callback can't set an adapter on a
        // view that is no longer shown.
        compositeDisposable.clear();
    }
}
