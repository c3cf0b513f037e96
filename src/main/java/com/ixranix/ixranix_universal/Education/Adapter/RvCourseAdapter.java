/*
 * Each bind fills a row with ordering, title and duration, and sets two click handlers that read
 * the row's free and bought flags as captured at bind time. The row click passes title, url,
 * duration and mode to VideoCourse. The download button checks connectivity, then enqueues a
 * DownloadManager request and stores its id in downloadId. BroadCastReciever listens for download
 * completions and, for the id held in downloadId, reads its status through getDownloadStatus; each
 * BroadCastReciever call should be paired with unregisterReceiver on the same context.
 */
package com.ixranix.ixranix_universal.Education.Adapter;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.Education.Model.Edu_course_Model;
import com.ixranix.ixranix_universal.Education.VideoCourse;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.ConnectionDetector;

import java.io.File;
import java.util.List;

/**
 * Lists a course's lessons. Free or bought lessons open in VideoCourse or download to Ixranix/video.
 * Other lessons show a notFree cue.
 */
public class RvCourseAdapter extends RecyclerView.Adapter<RvCourseAdapter.MyViewHolder> {


    public static final String PROGRESS_UPDATE = "progress_update";
    private static final int PERMISSION_REQUEST_CODE = 1;
    private LayoutInflater inflater;
    List<Edu_course_Model> data;
    private Context context;

    DownloadManager downloadManager;
    /**
     * Id of the latest enqueued download only; each download tap overwrites it, so the receiver
     * reports on the last download started and ignores completions of earlier ones.
     */
    Long downloadId;
    String filename;
    /**
     * cue and connectionDetector are recreated on every bind and shared by all rows, so every
     * handler uses whichever instances the latest bind created.
     */
    Cue cue;
    ConnectionDetector connectionDetector;
    /**
     * Forwarded unchanged to VideoCourse, where it picks the remote address that a lesson streams
     * from.
     */
    String mode;
    /**
     * Set by BroadCastReciever and cleared by unregisterReceiver; non-null means a registration is
     * live on context.
     */
    BroadcastReceiver receiver;

    public RvCourseAdapter(Context context, List<Edu_course_Model> data, String mode) {
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.context = context;
        this.mode = mode;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_rv_course, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int positionM) {

        cue = new Cue();
        connectionDetector=new ConnectionDetector(context);
        final Edu_course_Model itemModel = data.get(positionM);

        // Captured per row so the click handlers below check the flags of the item bound here, not
        // those of a later bind.
        final int isFree = itemModel.getIsFree();
        final int isBoughtCourse = itemModel.getIsBought();

        final String url = itemModel.getUrl();
        final String title = itemModel.getTitle();

        holder.tvNumber.setText(String.valueOf(itemModel.getOrdering()));
        holder.tvCourseName.setText(itemModel.getTitle());
        holder.tvCourseTime.setText(itemModel.getTime());


        // The free label is set for free items and cleared for the others, as a recycled row may
        // still carry it.
        if (isFree == 1) {
            holder.tvFreeWatch.setText("نمایش رایگان");
        } else {
            holder.tvFreeWatch.setText("");
        }

        holder.linearLayout.setOnClickListener(v -> {

            Log.i("isss", "" + isBoughtCourse);

            // A lesson opens when either flag is 1; any other value shows the notFree cue.
            if (isFree == 1 || isBoughtCourse == 1) {

                Intent in = new Intent(context, VideoCourse.class);
                in.putExtra("courseTitle", itemModel.getTitle());
                in.putExtra("courseUrl", itemModel.getUrl());
                in.putExtra("courseTime", itemModel.getTime());
                in.putExtra("mode", mode);
                context.startActivity(in);
            } else {

                cue.cue(context,"notFree");
            }
        });


        holder.buttonDownload.setOnClickListener(v -> {

            // Connectivity is checked before the access flags, so an offline tap shows
            // not_connection even for a locked lesson.
            if(connectionDetector.is_connected()) {


                if (isFree == 1 || isBoughtCourse == 1) {

                    downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    // The row's url is treated as a path under the media host; VideoCourse streams
                    // from the same prefix for modes Seda1 and Maddah.
                    String urlAddress = "http://media.example/" + url;
                    cue.info(context,"Downloading");
                    Uri uri = Uri.parse(urlAddress);
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                    request.setAllowedOverRoaming(false);
                    request.setTitle(title);
                    request.setDescription("در حال دانلود ... ");
                    request.setVisibleInDownloadsUi(true);
                    // The file lands at Movies/Ixranix/video/<last url segment>: from Android 10 the
                    // directory type must be a standard one.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, "Ixranix" + File.separator + "video" + File.separator + get_file_name(url));

                    // enqueue returns at once; completion is reported only through the receiver
                    // that BroadCastReciever registers.
                    downloadId = downloadManager.enqueue(request);
                } else {

                    cue.cue(context,"notFree");
                }
            }else {

                cue.cue(context,"not_connection");
            }

        });
    }

    /**
     * Registers a receiver on context for download completion, in place of the one an earlier call
     * registered. unregisterReceiver removes it.
     */
    public void BroadCastReciever() {
        unregisterReceiver();
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        context.registerReceiver(receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // -1 is the default when the broadcast carries no id extra.
                long downloadIdRec = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                // Completions for any other id, such as a download started before the latest tap,
                // are ignored.
                if (downloadIdRec == downloadId) {

                    // A completion broadcast can still mean a failed download, so the stored
                    // status decides which cue shows.
                    if (getDownloadStatus() == DownloadManager.STATUS_SUCCESSFUL) {

                        cue.info(context,"Download_Complete");
                    } else {

                        cue.cue(context,"Download_NotComplete");
                    }

                }
            }
        }, intentFilter);

    }

    /**
     * Removes the receiver BroadCastReciever registered, if any; the screen calls it when its list
     * goes.
     */
    public void unregisterReceiver() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Returns the text after the last '/', or the whole string when there is none:
     * "lessons/3/intro.mp4" gives "intro.mp4". The result is also kept in filename.
     */
    public String get_file_name(String url) {
        filename = url.substring(url.lastIndexOf('/') + 1, url.length());
        return filename;
    }

    /**
     * Looks up the row for downloadId and returns its COLUMN_STATUS. When the query finds no row
     * it returns 1000, which is not STATUS_SUCCESSFUL, so the receiver shows Download_NotComplete.
     */
    private int getDownloadStatus() {
        //check downloaded file
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);

        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = downloadManager.query(query);
        // Filtering by a single id yields at most one row, so only the first is read.
        if (cursor.moveToNext()) {
            int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
            return cursor.getInt(columnIndex);
        }
        return 1000;
    }


    @Override
    public int getItemCount() {
        return data.size();

    }

    /**
     * Finds each row's views once; lnr_c is the area whose click opens the lesson.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvNumber;
        public TextView tvCourseName;
        Button buttonDownload;
        public TextView tvFreeWatch;
        public TextView tvCourseTime;
        LinearLayout linearLayout;


        public MyViewHolder(View itemView) {

            super(itemView);

            tvNumber = itemView.findViewById(R.id.tvNumber);
            tvCourseName = itemView.findViewById(R.id.tvCourseName);
            buttonDownload = itemView.findViewById(R.id.buttonDownload);
            tvFreeWatch = itemView.findViewById(R.id.tvFreeWatch);
            tvCourseTime = itemView.findViewById(R.id.tvCourseTime);
            linearLayout = itemView.findViewById(R.id.lnr_c);
        }

    }
}
