package com.ixranix.ixranix_universal.RecyclerPoem.Adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.ixranix.ixranix_universal.Model.FilterModel2;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.RecyclerPoem.DataTransform;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Checkbox list for one filter. It keeps the ids of ticked rows and reports the set through
 * onSetFilter2.
 */
public class FilterAdapter2 extends RecyclerView.Adapter<FilterAdapter2.FilterViewHolder> {

    private ArrayList<FilterModel2> model;
    private DataTransform dataTransform;
    private Set<Integer> list=new HashSet<>();
    View view;

    public FilterAdapter2(ArrayList<FilterModel2> model, DataTransform dataTransform) {
        this.model = model;
        this.dataTransform = dataTransform;
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_rec_filter_items, parent, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final FilterViewHolder holder, int position) {
        final FilterModel2 model = this.model.get(position);

        // The checkbox has already toggled when this runs, so isChecked gives the new state. The
        // callback fires only when the set changes, and it always receives this adapter's own set
        // instance, not a copy.
        holder.checkBox.setOnClickListener(view -> {
            if (holder.checkBox.isChecked() && !list.contains (model.getId())) {
                list.add(model.getId());
                dataTransform.onSetFilter2(list);
                Log.i("checked", list + "\n");
            } else {
                if (!holder.checkBox.isChecked() && list.contains (model.getId())) {
                    list.remove(model.getId());
                    dataTransform.onSetFilter2(list);
                    Log.i("checked", list + "\n");
                }
            }
        });



        holder.checkBox.setText(model.getTitle());
        // A reused row shows this row's tick, as the set holds it.
        holder.checkBox.setChecked(list.contains(model.getId()));
    }

    @Override
    public int getItemCount() {
        return model.size();
    }
    public void clear(){
        // Size is read once because each remove shrinks the list. Removing index 0 that many times
        // empties it, and then one notification covers every row. The list is the constructor's
        // list, so its owner sees it emptied too. The ticked ids go as well, and the owner holds
        // that same set.
        int size=model.size();
        if(size>0) {
            for (int i = 0; i < size; i++) {
                model.remove(0);
            }
            notifyItemRangeRemoved(0,size);
        }
        list.clear();
    }


    class FilterViewHolder extends RecyclerView.ViewHolder {

        AppCompatCheckBox checkBox;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.filter_checkbox);
        }
    }
}
