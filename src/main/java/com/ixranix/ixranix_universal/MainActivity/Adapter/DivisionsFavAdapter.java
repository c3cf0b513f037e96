/*
 * Shows a list of CatFavModel entries as single text rows, and a tap on a row opens RecyclerPoem
 * with that entry's name and id and a slide-left transition. The adapter keeps the list object it
 * is given, so clear empties the caller's list too and tells the RecyclerView which range went
 * away.
 */
package com.ixranix.ixranix_universal.MainActivity.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.ixranix.ixranix_universal.Model.CatFavModel;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.RecyclerPoem.RecyclerPoem;

import java.util.List;

public class DivisionsFavAdapter extends RecyclerView.Adapter<DivisionsFavAdapter.DivisionsFavVH> {
    String gName;
    int gId;
    RecyclerView recyclerView;
    List<CatFavModel> catList;
    Context context;

    public DivisionsFavAdapter(List<CatFavModel> catList, Context context) {
        this.catList = catList;
        this.context = context;
    }

    @NonNull
    @Override
    public DivisionsFavVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.rec_fav_divisions, viewGroup, false);
        return new DivisionsFavAdapter.DivisionsFavVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DivisionsFavVH viewHolder, int i) {
        final CatFavModel category = catList.get(i);

        viewHolder.txtDiv.setText(category.getCname());
        // The animation is set on every bind, so recycled rows animate again each time they come
        // on screen.
        viewHolder.txtDiv.setAnimation(AnimationUtils.loadAnimation(context, R.anim.recycler_anim));
        viewHolder.txtDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, RecyclerPoem.class);
                // Each extra is sent as a String; the id becomes text through "" +, so an id of 7
                // arrives as "7".
                intent.putExtra("title", "" + category.getCname());
                intent.putExtra("catid", "" + category.getId());
                intent.putExtra("mode", "all");
                intent.putExtra("gid", "0");
                intent.putExtra("mode_sher", "cat_fav");
                context.startActivity(intent);
                // Called after startActivity so the transition applies to the activity just
                // started.
                Animatoo.animateSlideLeft(context);
            }
        });

    }

    @Override
    public int getItemCount() {
        return catList.size();
    }

    public void clear() {
        // Removing index 0 size times empties the list from the front. One
        // notifyItemRangeRemoved(0, size) then covers all rows, and an empty list sends no notice.
        int size = catList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                catList.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }
    }

    class DivisionsFavVH extends RecyclerView.ViewHolder {
        TextView txtDiv;

        public DivisionsFavVH(@NonNull View itemView) {
            super(itemView);

            txtDiv = itemView.findViewById(R.id.txt_catFav);

        }
    }
}
