/*
 * Shows NotePoemManage entries as rows of text. A tap opens RecyclerPoem in "manage_poem" mode
 * with the entry's id as event_id and search_flag set to 1. removeItem edits the same list the
 * adapter was built with, so the caller's list and the shown rows change together.
 */
package com.ixranix.ixranix_universal.Adapter;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixranix.ixranix_universal.Model.NotePoemManage;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.RecyclerPoem.RecyclerPoem;

import java.util.ArrayList;

public class PoemManageAdapter extends RecyclerView.Adapter<PoemManageAdapter.PoemManageVH> {

    private ArrayList<NotePoemManage> notes;
    /**
     * Holds the id of the entry bound most recently. Every bind overwrites it, so it does not
     * belong to any one row.
     */
    int event_id;


    public PoemManageAdapter(ArrayList<NotePoemManage> notes){
        this.notes=notes;
    }

    @NonNull
    @Override
    public PoemManageVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The row is inflated with no parent, so its root gets default layout params from
        // RecyclerView instead of the params in its layout.
        View view = inflater.inflate(R.layout.layout_div_poem_manage, null, false);
        return new PoemManageVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PoemManageVH holder, int position) {
        final NotePoemManage notePoemManage = notes.get(position);
        // A null entry leaves the text as it was, so a recycled holder keeps its earlier text.
        if (notePoemManage != null) {
            event_id = notePoemManage.getId();
            holder.txtNote.setText(notePoemManage.getDivText());
        }


        holder.lnr_note_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(v.getContext(),RecyclerPoem.class);
                // event_id and search_flag are sent as int extras, while the other adapters send
                // their extras as strings.
                intent.putExtra("event_id",notePoemManage.getId());
                intent.putExtra("mode_sher","manage_poem");
                intent.putExtra("search_flag",1);
                v.getContext().startActivity(intent);
                Log.i("manageAdapter",""+notePoemManage.getId());
            }
        });


    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    public class PoemManageVH extends RecyclerView.ViewHolder {
        TextView txtNote;
        AppCompatCheckBox checkBox;
        public LinearLayout lnr_note_back;
        public LinearLayout lnr_note_del;
        public PoemManageVH(@NonNull View itemView) {
            super(itemView);

            txtNote = itemView.findViewById(R.id.txt_div_poemManage);
            lnr_note_back = itemView.findViewById(R.id.lnr_back_managePoem);

        }
    }

    /**
     * The item is removed from the list before the notify call, so the count RecyclerView reads
     * back already matches. A position outside the list makes remove throw
     * IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        notes.remove(position);
        notifyItemRemoved(position);


    }


}
