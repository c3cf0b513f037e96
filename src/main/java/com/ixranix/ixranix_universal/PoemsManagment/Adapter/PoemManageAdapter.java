/*
 * Binds a list of NotePoemManage entries to rows that each show the entry's text, a PDF icon and a
 * loading indicator. Tapping the row layout opens PoemsManagmentFragment with the entry's id as
 * the "event_id" extra. Tapping the text first shows a one-time guide bubble, and opens that
 * screen only once the guide has been acknowledged; this is tracked through an in-memory flag and
 * a "myPrefs" preference. Tapping the PDF icon asks for confirmation, shows the row's indicator
 * and sends a Retrofit request with the id and the stored user phone. The asynchronous reply shows
 * a Cue message and hides the indicator on the holder remembered in oldHolder.
 */
package com.ixranix.ixranix_universal.PoemsManagment.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.elconfidencial.bubbleshowcase.BubbleShowCase;
import com.elconfidencial.bubbleshowcase.BubbleShowCaseBuilder;
import com.elconfidencial.bubbleshowcase.BubbleShowCaseListener;
import com.ixranix.ixranix_universal.Model.NotePoemManage;
import com.ixranix.ixranix_universal.Model.SuccessModel;
import com.ixranix.ixranix_universal.PoemsManagment.PoemsManagmentFragment;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.fxn.cue.Cue;
import com.fxn.cue.enums.Duration;
import com.fxn.cue.enums.Type;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PoemManageAdapter extends RecyclerView.Adapter<PoemManageAdapter.PoemManageVH> {

    /**
     * Backing list, held by the same reference the caller passed in; removeItem and clear change
     * it in place.
     */
    private ArrayList<NotePoemManage> notes;
    private Context context;
    /**
     * Recreated on each bind and used only to read the stored user phone.
     */
    AppPreferenceTools appPreferenceTools;

    /**
     * Set to 1 once the guide bubble is closed or its target tapped in this adapter instance; it
     * is also persisted so later instances can navigate straight away.
     */
    int flag_showcase1 = 0;
    /**
     * Guide text shown as the bubble's description.
     */
    String desc = "برای حذف دسته بندی شما باید دسته بندی را از راست به چپ بکشید";

    BubbleShowCaseBuilder builder;
    /**
     * Holder of the row whose PDF request was sent most recently; the network callback hides this
     * holder's indicator.
     */
    PoemManageVH oldHolder;

    public PoemManageAdapter(ArrayList<NotePoemManage> notes, Context context) {
        this.notes = notes;
        this.context = context;
    }

    @NonNull
    @Override
    public PoemManageVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_div_poem_manage, null, false);
        return new PoemManageVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PoemManageVH holder, int position) {
        appPreferenceTools = new AppPreferenceTools(context);
        // id and phone are captured here so the click lambdas below use the values for this
        // binding.
        NotePoemManage currentNote = notes.get(position);
        int id = currentNote.getId();
        String phone = appPreferenceTools.getUserPhone();

        holder.txtNote.setText(currentNote.getDivText());
        // Holders are recycled, so the indicator is hidden on every bind to clear any state left
        // over from another row.
        holder.progress.hide();

        holder.constraintLayout.setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), PoemsManagmentFragment.class);
            intent.putExtra("event_id", id);
            view.getContext().startActivity(intent);
            Animatoo.animateSlideLeft(context); //animate
        });
        holder.txtNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new bubble that targets the tapped text; showOnce lets the
                // library skip it after the first time that ID has been viewed.
                builder = new BubbleShowCaseBuilder((Activity) context) //Activity instance
                        .title("راهنما")
                        .description(desc)
                        .titleTextSize(18)
                        .descriptionTextSize(16)
                        .showOnce("BUBBLE_SHOW_CASE_ID1") //Show only once (specified ID will be used to mark as viewed)
                        .listener(new BubbleShowCaseListener() {
                            @Override
                            public void onTargetClick(BubbleShowCase bubbleShowCase) {
                                // Tapping the target or the close button marks the guide as seen;
                                // dim and bubble clicks leave the flag unchanged.
                                flag_showcase1 = 1;
                                savePrefData("flag_showcase1", flag_showcase1);
                            }

                            @Override
                            public void onCloseActionImageClick(BubbleShowCase bubbleShowCase) {
                                flag_showcase1 = 1;
                                savePrefData("flag_showcase1", flag_showcase1);
                            }

                            @Override
                            public void onBackgroundDimClick(BubbleShowCase bubbleShowCase) {

                            }

                            @Override
                            public void onBubbleClick(BubbleShowCase bubbleShowCase) {

                            }
                        })
                        /* Specify the view to be highlighted */
                        .targetView(view);

                builder.show();

                // Navigation needs the guide to have been acknowledged. For example, on the very
                // first tap both checks are 0, so only the bubble appears; after it is closed, the
                // next tap finds flag 1 and opens the screen.
                if (flag_showcase1 == 1 || isrestorePrefe() == 1) {
                    Intent intent = new Intent(view.getContext(), PoemsManagmentFragment.class);
                    intent.putExtra("event_id", currentNote.getId());
                    view.getContext().startActivity(intent);
                    Animatoo.animateSlideLeft(context); //animate
                }
            }
        });

        holder.pdfDownload.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("آیا مایل به دریافت لینک PDF هستید؟");
            builder.setPositiveButton("بله", (dialog, which) -> {
                dialog.dismiss();

                // Remember this holder so the asynchronous reply can reach its indicator.
                oldHolder = holder;
                holder.progress.show();

                sendReqPDF(id, phone);
            });

            builder.setNegativeButton("خیر", (dialog, which) -> {
            });
            builder.create().show();
        });

    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    /**
     * Builds a new Retrofit client for each request and queues the call asynchronously; on
     * Android, Retrofit runs its callbacks on the main thread, so they can touch views directly.
     */
    private void sendReqPDF(int div_id, String phone) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://poems-api.example/api/apps/universal/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        HashMap<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json");

        RetroService retroService = retrofit.create(RetroService.class);
        Call<SuccessModel> call = retroService.sendReqPdf(headers, phone, div_id);
        call.enqueue(new Callback<SuccessModel>() {
            @Override
            public void onResponse(@NonNull Call<SuccessModel> call, @NonNull Response<SuccessModel> response) {
                // Only an HTTP success with a parsed body leads to a message; the success field
                // picks an INFO-styled or DANGER-styled Cue carrying the server's message.
                if (response.isSuccessful() && response.body() != null) {
                    boolean success = response.body().isSuccess(); // false is error, true is success
                    String message = response.body().getMessage();
                    if (success) {
                        Cue.init()
                                .with(context)
                                .setMessage(message)
                                .setGravity(Gravity.BOTTOM)
                                .setDuration(Duration.LONG)
                                .setBorderWidth(5)
                                .setCornerRadius(10)
                                .setPadding(10)
                                .setTextSize(16)
                                .setType(Type.INFO)
                                .show();

                        oldHolder.progress.hide();

                    } else {
                        Cue.init()
                                .with(context)
                                .setMessage(message)
                                .setGravity(Gravity.BOTTOM)
                                .setDuration(Duration.LONG)
                                .setBorderWidth(5)
                                .setCornerRadius(10)
                                .setPadding(10)
                                .setTextSize(16)
                                .setType(Type.DANGER)
                                .show();

                        oldHolder.progress.hide();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<SuccessModel> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * position must be a valid index, or ArrayList throws IndexOutOfBoundsException; the
     * notification lets RecyclerView animate the removal.
     */
    public void removeItem(int position) {
        notes.remove(position);
        notifyItemRemoved(position);
    }

    public class PoemManageVH extends RecyclerView.ViewHolder {

        TextView txtNote;
        ConstraintLayout constraintLayout;
        ImageView pdfDownload;
        AVLoadingIndicatorView progress;

        public PoemManageVH(@NonNull View itemView) {
            super(itemView);

            // Looks up the row's child views once, so binding does not repeat findViewById.
            txtNote = itemView.findViewById(R.id.txt_div_poemManage);
            constraintLayout = itemView.findViewById(R.id.cons);
            pdfDownload = itemView.findViewById(R.id.imgPdf_poemManage);
            progress = itemView.findViewById(R.id.progress_pdf);
        }
    }

    /**
     * Writes to the app-level "myPrefs" file with apply(), which saves asynchronously;
     * isrestorePrefe reads the same file and key.
     */
    private void savePrefData(String KEY, int flag) {

        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(KEY, flag);
        editor.apply();

    }

    private int isrestorePrefe() {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        // Defaults to 0, meaning the guide has not been acknowledged.
        return pref.getInt("flag_showcase1", 0);
    }

    private int loadPrefData(String key, int defaultValue) {
        // Reads the default preferences file, which is a different file from "myPrefs".
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        return sharedPref.getInt(key, defaultValue);
    }

    /**
     * Removes the head element once per original item, then sends a single range notification. For
     * example, size 3 gives three removals and notifyItemRangeRemoved(0, 3); an empty list sends
     * nothing.
     */
    public void clear() {
        int size = notes.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                notes.remove(0);
            }

            notifyItemRangeRemoved(0, size);
        }
    }
}
