/*
 * Shows a list of CatPoem entries as rows with a title and a count. A tap on a row opens the
 * RecyclerPoem screen for that entry. The adapter reads the list it was given directly, so a
 * caller that changes the list must notify the adapter. Each click first saves the tapped entry's
 * id and title in the shared catid and title fields, then builds the intent from them.
 */
package com.ixranix.ixranix_universal.Adapter;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixranix.ixranix_universal.Model.CatPoem;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.RecyclerPoem.RecyclerPoem;

import java.util.ArrayList;

public class CatPoemAdapter extends RecyclerView.Adapter<CatPoemAdapter.CatPoemVH> {
    ArrayList<CatPoem> catPoems;
    String catid;
    String title;
    Context context;
    /**
     * The click handler uses this context to start RecyclerPoem, so the context must be able to
     * launch activities.
     */
    public CatPoemAdapter(ArrayList<CatPoem> catPoems,Context context){
        this.catPoems=catPoems;
        this.context=context;

    }
    public class CatPoemVH extends RecyclerView.ViewHolder{
        TextView txtPoem;
        LinearLayout linearLayout;
        TextView countPoem;
        public CatPoemVH(@NonNull View itemView) {
            super(itemView);
            linearLayout=itemView.findViewById(R.id.lnr_catPoem);
            txtPoem=itemView.findViewById(R.id.textView_cat_poem);
            countPoem=itemView.findViewById(R.id.count_cat_poem);
        }
    }
    @NonNull
    @Override
    public CatPoemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(parent.getContext());
        // The row is inflated against parent with attachToRoot false, so it takes the parent's
        // layout params and RecyclerView attaches it itself.
        View view=inflater.inflate(R.layout.layout_rec_cat_poem,parent,false);

        return new CatPoemVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CatPoemVH holder, int position) {
        // The entry is held in a final variable, so a click opens the entry bound here even after
        // the holder is recycled.
        final CatPoem catPoem=catPoems.get(position);
        holder.txtPoem.setText(catPoem.getTitle());
        holder.countPoem.setText(catPoem.getCount());
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                catid = catPoem.getId();
                title = catPoem.getTitle();

                // The screen always gets mode "all" and gid "0", plus the tapped entry's title and
                // id.
                Intent intent = new Intent(context, RecyclerPoem.class);
                intent.putExtra("title", title);
                intent.putExtra("catid", catid);
                intent.putExtra("mode", "all");
                intent.putExtra("gid","0");
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return catPoems.size();
    }
}
