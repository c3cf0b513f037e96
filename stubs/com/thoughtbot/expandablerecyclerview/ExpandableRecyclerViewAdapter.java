// Stand-in for ExpandableRecyclerView's adapter: group rows that expand and collapse their child rows on a tap.
package com.thoughtbot.expandablerecyclerview;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int GROUP = 1, CHILD = 2;
    private static final String EXPANDED = "expandable_recyclerview_expanded";
    private final List<? extends ExpandableGroup> groups;
    private boolean[] expanded;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        expanded = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    /** Returns {group, child}, child being -1 for the group's own row. */
    private int[] locate(int flatPosition) {
        int position = flatPosition;
        for (int g = 0; ; g++) {
            if (position == 0) {
                return new int[]{g, -1};
            }
            int children = expanded[g] ? groups.get(g).getItems().size() : 0;
            if (position <= children) {
                return new int[]{g, position - 1};
            }
            position -= children + 1;
        }
    }

    @Override
    public int getItemCount() {
        int count = groups.size();
        for (int g = 0; g < groups.size(); g++) {
            if (expanded[g]) {
                count += groups.get(g).getItems().size();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? GROUP : CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CHILD) {
            return onCreateChildViewHolder(parent, viewType);
        }
        GVH holder = onCreateGroupViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> toggle(holder));
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        // A bound group row is left in whatever expanded look its holder had, whereas the
        // library's adapter also calls expand or collapse on each bound group to match its state.
        if (at[1] < 0) {
            onBindGroupViewHolder((GVH) holder, position, groups.get(at[0]));
        } else {
            onBindChildViewHolder((CVH) holder, position, groups.get(at[0]), at[1]);
        }
    }

    /**
     * This is private here, while the library exposes toggling through its public toggleGroup.
     */
    private void toggle(GVH holder) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int g = locate(position)[0];
        int children = groups.get(g).getItems().size();
        expanded[g] = !expanded[g];
        if (expanded[g]) {
            notifyItemRangeInserted(position + 1, children);
            holder.expand();
        } else {
            notifyItemRangeRemoved(position + 1, children);
            holder.collapse();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBooleanArray(EXPANDED, expanded);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null || savedInstanceState.getBooleanArray(EXPANDED) == null) {
            return;
        }
        expanded = savedInstanceState.getBooleanArray(EXPANDED);
        notifyDataSetChanged();
    }
}
