/*
 * Shows a list of course videos as rows of ordering number, title and duration, with no click
 * handling. onCreateViewHolder inflates list_item_video_course and MyViewHolder finds its views
 * once. onBindViewHolder fills them from the Edu_course_Model at the position, and getItemCount is
 * the size of the list given to the constructor.
 */
package com.ixranix.ixranix_universal.Education.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixranix.ixranix_universal.Education.Model.Edu_course_Model;
import com.ixranix.ixranix_universal.R;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    List<Edu_course_Model> data;
    /**
     * Set by the constructor and then overwritten on every bind, so it holds the url of the most
     * recently bound row, which follows scrolling rather than any selection.
     */
    public String url;
    private Context context;

    public VideoAdapter(Context context, List<Edu_course_Model> data, String url) {
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.context = context;
        this.url = url;

    }

    @Override
    public VideoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_video_course, parent, false);
        return new VideoAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VideoAdapter.MyViewHolder holder, final int positionM) {

        final Edu_course_Model itemModel = data.get(positionM);

        holder.tvNumber.setText(String.valueOf(itemModel.getOrdering()));
        holder.tvCourseName.setText(itemModel.getTitle());
        holder.tvCourseTime.setText(itemModel.getTime());
        url = itemModel.getUrl();


    }

    @Override
    public int getItemCount() {
        return data.size();

    }

    /**
     * Looks up the row's views once per inflated row, so that binds only set text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvNumber;
        public TextView tvCourseName;
        public TextView tvCourseTime;
        LinearLayout linearLayout;

        public MyViewHolder(View itemView) {

            super(itemView);

            tvNumber = itemView.findViewById(R.id.number_videoCo);
            tvCourseName = itemView.findViewById(R.id.title_videoCo);
            tvCourseTime = itemView.findViewById(R.id.time_videoCo);
            linearLayout = itemView.findViewById(R.id.lnr_Video_course);
        }

    }
}
