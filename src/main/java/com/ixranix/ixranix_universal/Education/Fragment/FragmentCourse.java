/*
 * Lists the videos of a course for one user and mode. onCreate reads user_id and mode from the
 * arguments and starts an asynchronous fetch; its callback copies each returned video into
 * courseList, which the adapter built in onCreateView displays, and then hides the loading
 * indicator. onCreateView also asks for external storage permissions on Android 6.0 and later.
 * onDestroyView unregisters the adapter's download receiver.
 */
package com.ixranix.ixranix_universal.Education.Fragment;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixranix.ixranix_universal.Education.Adapter.RvCourseAdapter;
import com.ixranix.ixranix_universal.Education.Model.Edu_course_Model;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FragmentCourse extends Fragment {

    View view;
    private RecyclerView recyclerView;
    private RvCourseAdapter adapter;
    /**
     * Shared between the adapter and the fetch callback, which appends to it in place.
     */
    private ArrayList<Edu_course_Model> courseList = new ArrayList<>();

    AVLoadingIndicatorView progress;
    /**
     * isFree and isBought are overwritten for each fetched item and end up holding the values of
     * the last item.
     */
    int isFree;
    int isBought;

    String mode;
    String user_id;

    VideoView videoview;
    String url;


    // The system re-creates the fragment with this one; the arguments bring back user_id and mode.
    public FragmentCourse() {
    }

    /**
     * Both values go into the arguments so onCreate reads them the same way after a system
     * restore.
     */
    public FragmentCourse(String user_id, String mode) {
        Bundle args = new Bundle();
        args.putString("user_id", user_id);
        args.putString("mode", mode);
        setArguments(args);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_edu_course, container, false);
        recyclerView = view.findViewById(R.id.rvCourse);
        progress = view.findViewById(R.id.progress_course);
        // mode is already set here because onCreate runs before onCreateView.
        adapter = new RvCourseAdapter(getContext(), courseList, mode);

        // True tells RecyclerView its own size does not change when items are added.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // The indicator stays visible until the fetch callback hides it.
        progress.show();

        recyclerView.addItemDecoration(new DividerItemDecoration(
                recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        // Runtime permission requests apply only from API 23 on; older versions grant them at
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            };

            // Requested on every view creation; 30 is the request code that the activity's
            // permission result callback receives.
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, 30);
        }

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arguments must be present, as the two-argument constructor or a system restore sets
        // them; otherwise getArguments() is null and this line throws.
        user_id = getArguments().getString("user_id");
        mode = getArguments().getString("mode");
        setData(mode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A download receiver the adapter registered goes with the list it reports for.
        adapter.unregisterReceiver();
    }

    private void setData(String mode) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://app-backend.example/api/apps/universal/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("content-type", "application/json");
        final RetroService service = retrofit.create(RetroService.class);
        // The server gets the user id and mode, so the free and bought flags can differ per user.
        Call<List<Edu_course_Model>> call = service.get_video(headerMap, user_id, mode);
        call.enqueue(new Callback<List<Edu_course_Model>>() {
            @Override
            public void onResponse(Call<List<Edu_course_Model>> call, Response<List<Edu_course_Model>> response) {
                // Items are appended only when the call succeeded and the body is non-null.
                if (response.isSuccessful() && response.body() != null) {
                    for (Edu_course_Model m : response.body()) {
                        isFree = m.getIsFree();
                        isBought = m.getIsBought();
                        // Each video is copied into a new model with its id, title, url, ordering,
                        // time and the two flags.
                        courseList.add(new Edu_course_Model(
                                m.getId(),
                                m.getTitle(),
                                m.getUrl(),
                                m.getOrdering(),
                                m.getTime(),
                                isFree,
                                isBought
                        ));
                    }
                    adapter.notifyDataSetChanged();
                    progress.hide();
                }
            }

            @Override
            public void onFailure(Call<List<Edu_course_Model>> call, Throwable t) {
                // On a network failure only the indicator is hidden; the list stays empty.
                progress.hide();
            }
        });
    }
}
