/*
 * Shows the comments posted for one course mode and lets the user post a new one. onCreate reads
 * the mode from the arguments and starts an asynchronous fetch, whose callback appends each
 * returned comment to commentsList and tells the adapter. The adapter is built in onCreateView
 * over that same list, so the fetch relies on the view existing before its response arrives. The
 * send button reads the input, rejects empty text, and posts it with the stored user id and the
 * mode; on success it shows the server's message and clears the input.
 */
package com.ixranix.ixranix_universal.Education.Fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixranix.ixranix_universal.Education.Adapter.RvCommentsAdapter;
import com.ixranix.ixranix_universal.Education.Model.CommentEduModel;
import com.ixranix.ixranix_universal.Model.Send_Comment;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.fxn.cue.Cue;
import com.fxn.cue.enums.Duration;
import com.fxn.cue.enums.Type;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FragmentComments extends Fragment {

    private RvCommentsAdapter adapter;
    /**
     * Filled in place by getComment and wrapped by the adapter, so the adapter sees every item
     * added here without being rebuilt.
     */
    private List<CommentEduModel> commentsList = new ArrayList<>();
    private RecyclerView rvComments;
    private EditText etNewComment;
    private Button sendComment;
    /**
     * Set on each click before checkAll runs, since checkAll reads this field rather than the
     * input box.
     */
    private String txt_comment;
    private View view;
    String mode;
    String user_id;
    AppPreferenceTools appPreferenceTools;

    // The system re-creates the fragment with this one; the arguments bring back mode.
    public FragmentComments() {
    }

    /**
     * The mode goes into the arguments rather than a field, so onCreate reads it the same way
     * whether this constructor ran or the system restored the fragment.
     */
    public FragmentComments(String mode) {
        Bundle args = new Bundle();
        args.putString("mode", mode);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_edu_comments, container, false);
        rvComments = view.findViewById(R.id.rvComments);
        etNewComment = view.findViewById(R.id.etNewComment);
        sendComment = view.findViewById(R.id.button_chatbox_send);
        appPreferenceTools = new AppPreferenceTools(getActivity());
        // The user id is read once per view creation and later sent with every posted comment.
        user_id = appPreferenceTools.getUserId();
        sendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is taken when the button is tapped, not as it is typed.
                txt_comment = etNewComment.getText().toString();
                if (checkAll()) {
                    sendCommentUser(txt_comment);
                }
            }
        });

        // The adapter holds the same list instance that getComment appends to.
        adapter = new RvCommentsAdapter(getContext(), commentsList);
        rvComments.setLayoutManager(new LinearLayoutManager(getContext()));
        // False tells RecyclerView its own size may change as items are added.
        rvComments.setHasFixedSize(false);
        rvComments.setItemAnimator(new DefaultItemAnimator());
        rvComments.setAdapter(adapter);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be present, as the one-argument constructor or a system restore sets
        // them; otherwise getArguments() is null and this line throws.
        mode = getArguments().getString("mode");
        // The fetch starts in onCreate, before any view exists.
        getComment(mode);
    }

    private void getComment(String mode) {
        // A new Retrofit instance and service are built on every call.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://app-backend.example/api/apps/universal/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("content-type", "application/json");
        final RetroService service = retrofit.create(RetroService.class);
        Call<List<CommentEduModel>> call = service.loadCommentSeda(headerMap, mode);
        call.enqueue(new Callback<List<CommentEduModel>>() {
            @Override
            public void onResponse(Call<List<CommentEduModel>> call, Response<List<CommentEduModel>> response) {
                // A non-2xx response or a null body leaves the list as it was, with nothing shown
                // to the user.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        for (CommentEduModel m : response.body()) {
                            // Each comment is copied into a new model carrying only the name,
                            // text, date, reply and reply date.
                            commentsList.add(new CommentEduModel(m.getName(), m.getComment(), m.getDate(), m.getCommentReply(), m.getDateReply()));
                        }
                        // Items are appended, not replaced, and the whole list is redrawn.
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // A network failure is ignored; the list keeps whatever it held.
            @Override
            public void onFailure(Call<List<CommentEduModel>> call, Throwable t) {
            }
        });
    }

    /**
     * Returns false only for a zero-length text; the length is not trimmed, so "  " (length 2)
     * passes and is sent.
     */
    boolean checkAll() {
        if (txt_comment.length() < 1) { //if comment empty
            // Shows an info toast at the bottom for a long duration and blocks the send.
            Cue.init()
                    .with(getActivity())
                    .setMessage("فیلد نظر نباید خالی باشد")
                    .setGravity(Gravity.BOTTOM)
                    .setDuration(Duration.LONG)
                    .setBorderWidth(5)
                    .setCornerRadius(10)
                    .setPadding(10)
                    .setTextSize(16)
                    .setType(Type.INFO)
                    .show();

            return false;
        } else {
            return true;
        }
    }

    private void sendCommentUser(String comment) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://app-backend.example/api/apps/universal/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("content-type", "application/json");
        final RetroService service = retrofit.create(RetroService.class);
        // The server gets the user id, the raw comment text and the current mode.
        Call<Send_Comment> call = service.sendCommentEdu(headerMap, user_id, comment, mode);
        call.enqueue(new Callback<Send_Comment>() {
            @Override
            public void onResponse(Call<Send_Comment> call, Response<Send_Comment> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        boolean isSuccess = response.body().isSuccess();
                        String message = response.body().getMessage();
                        // When the body reports failure, nothing is shown and the input keeps its
                        // text.
                        if (isSuccess) {
                            Cue.init()
                                    .with(getActivity())
                                    .setMessage(message)
                                    .setGravity(Gravity.BOTTOM)
                                    .setDuration(Duration.LONG)
                                    .setBorderWidth(5)
                                    .setCornerRadius(10)
                                    .setPadding(10)
                                    .setTextSize(16)
                                    .setType(Type.INFO)
                                    .show();
                            // Only a successful send clears the box; the new comment is not added
                            // to commentsList, so it appears only after a later fetch.
                            etNewComment.getText().clear();
                        }
                    }
                }
            }

            // A failed request is silent and the typed text stays in the box.
            @Override
            public void onFailure(Call<Send_Comment> call, Throwable t) {
                
            }
        });
    }
}
