/*
 * Shows a two-tab pager of favourites. onCreateView inflates the layout, finds the tab strip and
 * pager, fills a VPAdapter on the child fragment manager with a FragmentFavPoems page and a
 * FragmentFavDiv page, and then links the tabs to the pager. Both pages get this fragment's
 * context field, which comes from the constructor or, failing that, from onAttach; onAttach runs
 * before onCreateView. onResume refreshes the adapter, so it relies on onCreateView having set it
 * first, and the other lifecycle overrides only log.
 */
package com.ixranix.ixranix_universal.MainActivity.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixranix.ixranix_universal.Login.Adapter.VPAdapter;
import com.ixranix.ixranix_universal.R;
import com.google.android.material.tabs.TabLayout;

public class FragmentMyFav extends Fragment {

    View view;
    TabLayout tabLayout;
    ViewPager viewPager;
    VPAdapter adapter;
    Context context;

    public FragmentMyFav() {
    }

    public FragmentMyFav(Context context) {
        this.context = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_my_fav, container, false);

        Log.i("myFavv1", "onCreateView");


        findViews();

        // The child fragment manager is used because the pages are nested inside this fragment, so
        // their lifecycle follows this fragment's rather than the activity's.
        adapter = new VPAdapter(getChildFragmentManager());
        // The order of these calls is the tab order: the poems page is first and the categories
        // page second, and each string is that page's label.
        adapter.AddFragment(new FragmentFavPoems(context), "اشعار");
        adapter.AddFragment(new FragmentFavDiv(context), "دسته بندی ها");
        // The adapter must be set before setupWithViewPager, because the tabs are built from the
        // pager's adapter at that call.
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        return view;
    }

    /**
     * This needs view to be inflated already, so it may only be called after the inflate in
     * onCreateView.
     */
    private void findViews() {
        tabLayout = view.findViewById(R.id.fragmentMyFavTab);
        viewPager = view.findViewById(R.id.fragmentMyFav_vp);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("myFavv1", "start");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i("myFavv1", "onVieCreated");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i("myFavv1", "attach");
        // The system re-creates the fragment through the constructor without arguments, so the
        // host it is attached to stands in for the context a caller passes.
        if (this.context == null) this.context = context;
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("myFavv1", "stop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("myFavv1", "destroy");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("myFavv1", "create");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i("myFavv1", "detach");
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is never null here, because onCreateView runs before every onResume; this
        // redraws the pages each time the fragment returns to the front.
        adapter.notifyDataSetChanged();

        Log.i("myFavv1", "resume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("myFavv1", "pause");
    }
}
