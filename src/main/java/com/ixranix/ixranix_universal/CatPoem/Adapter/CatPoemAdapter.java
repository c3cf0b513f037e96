/*
 * Shows the poem categories of one section as tappable rows with a title and a count, and opens
 * the RecyclerPoem screen for the tapped category. Each tap copies the category's id and title
 * into adapter fields, passes them with fixed mode values as intent extras, and then plays a
 * slide-left transition.
 */
package com.ixranix.ixranix_universal.CatPoem.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.ixranix.ixranix_universal.Model.CatPoem;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.RecyclerPoem.RecyclerPoem;

import java.util.ArrayList;

public class CatPoemAdapter extends RecyclerView.Adapter<CatPoemAdapter.CatPoemVH> {


    ArrayList<CatPoem> catPoems;
    Context context;
    /**
     * Overwritten on each tap; they only carry the last tapped category into the intent.
     */
    String title, catid;


    public CatPoemAdapter(ArrayList<CatPoem> catPoems, Context context) {
        this.catPoems = catPoems;
        this.context = context;

    }

    @NonNull
    @Override
    public CatPoemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.layout_rec_cat_poem, parent, false);
        return new CatPoemVH(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CatPoemVH holder, int position) {

        final CatPoem catPoem = catPoems.get(position);

        holder.txtPoem.setText(catPoem.getTitle());

        // Cat_Poem builds each CatPoem from the count column, which it reads as a string.
        holder.countPoem.setText(catPoem.getCount());

        // The listener captures this position's catPoem, so a recycled holder gets a new listener
        // on every bind.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                catid = catPoem.getId();

                title = catPoem.getTitle();

                Intent intent = new Intent(context, RecyclerPoem.class);
                intent.putExtra("title", title);
                intent.putExtra("catid", catid);
                // mode, gid and mode_sher are the same constant values for every row; only title
                // and catid vary between rows.
                intent.putExtra("mode", "all");
                intent.putExtra("gid", "0");
                intent.putExtra("mode_sher", "catId");
                context.startActivity(intent);
                // Runs after startActivity so that it applies to this transition; Cat_Poem passes
                // itself as the context, so the context is an Activity.
                Animatoo.animateSlideLeft(context);


            }
        });


    }

    @Override
    public int getItemCount() {
        return catPoems.size();
    }


    /**
     * Holds the clickable row layout and its title and count text views.
     */
    public class CatPoemVH extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        TextView txtPoem;
        TextView countPoem;


        public CatPoemVH(@NonNull View itemView) {
            super(itemView);

            linearLayout = itemView.findViewById(R.id.lnr_catPoem);
            txtPoem = itemView.findViewById(R.id.textView_cat_poem);
            countPoem = itemView.findViewById(R.id.count_cat_poem);


        }
    }
}
