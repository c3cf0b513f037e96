/*
 * Child-row holder for menu entries: it shows an Exp_Product's label and, on tap, picks what to do
 * from the product's numeric id. Ids 1 to 8 each open a different screen with the extras that
 * screen reads, ids 9 to 11 only show an info cue, and any other id does nothing. The intent,
 * title and poet id live in fields shared across clicks, and each case overwrites the ones it uses
 * before use.
 */
package com.ixranix.ixranix_universal.Adapter.Exp_VH;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.ixranix.ixranix_universal.CatPoem.Cat_Poem;
import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.Model.Exp_Product;
import com.ixranix.ixranix_universal.PoemsManagment.PoemsManagment;
import com.ixranix.ixranix_universal.PoetPage.PoetPage;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.RecyclerPoem.RecyclerPoem;
import com.ixranix.ixranix_universal.Sec_Poem;
import com.ixranix.ixranix_universal.SendPoem;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class ProductVH extends ChildViewHolder {
    private TextView textView_p;
    Context context;
    Intent intent;
    /**
     * Rewritten by every navigation case, but only cases 1 to 5 send it on as the title extra.
     */
    String title;
    AppPreferenceTools appPreferenceTools;
    Cue cue;
    String poet_id;

    public ProductVH(View itemView) {
        super(itemView);
        textView_p = itemView.findViewById(R.id.txt_product);

     }

    public void bind(final Exp_Product product){
        // A new Cue and preference helper are made on each bind, so a recycled holder gets fresh
        // instances every time it is reused for a row.
        cue = new Cue();
        appPreferenceTools = new AppPreferenceTools(this.itemView.getContext());
        textView_p.setText(product.txt_p);
        // The listener captures the product given to this bind, and setting it again on rebind
        // replaces the old one, so a tap acts on the row currently shown.
        textView_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("clickk", product.id+"");
                // These ids match the ones given to the Exp_Product entries in the main fragment's
                // menu; for example id 4 opens Cat_Poem with section 19 and id 5 opens the same
                // screen with section 30.
                switch (product.id){
                    case 1:
                        intent = new Intent(itemView.getContext(), RecyclerPoem.class);
                        title = "سبک های محرم ۹۸";
                        intent.putExtra("title", title);
                        // gid goes as the string "352" while the section ids below go as ints, so
                        // the receiving screens have to read each with the matching getter type.
                        intent.putExtra("gid", "352");
                        intent.putExtra("mode", "all");
                        intent.putExtra("mode_sher","sabk98");
                        // Only this case applies the swipe-left transition, and it does so before
                        // starting the activity.
                        Animatoo.animateSwipeLeft(itemView.getContext());
                        itemView.getContext().startActivity(intent);

                        break;
                    case 2:
                        intent = new Intent(itemView.getContext(), RecyclerPoem.class);
                        title = "جدیدترین اشعار";
                        // Unlike case 1, only mode_sher and title are sent here, with no gid or
                        // mode extra.
                        intent.putExtra("mode_sher", "last_poems");
                        intent.putExtra("title",title);
                        itemView.getContext().startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(itemView.getContext(), Sec_Poem.class);
                        title = "اشعار فارسی";
                        intent.putExtra("title",title);
                        itemView.getContext().startActivity(intent);
                        break;
                    case 4:
                        intent = new Intent(itemView.getContext(), Cat_Poem.class);
                        title = "اشعار ترکی";
                        intent.putExtra("title",title);
                        intent.putExtra("sectionid",19);
                        itemView.getContext().startActivity(intent);
                        break;
                    case 5:
                        intent = new Intent(itemView.getContext(), Cat_Poem.class);
                        title = "متن مقاتل";
                        intent.putExtra("sectionid",30);
                        intent.putExtra("title",title);
                        itemView.getContext().startActivity(intent);
                        break;
                    case 6:
                        intent = new Intent(itemView.getContext(), PoetPage.class);
                        title = "صفحه شاعران";
                        itemView.getContext().startActivity(intent);
                        break;
                    case 7:
                        intent = new Intent(itemView.getContext(), SendPoem.class);
                        title = "ارسال شعر";
                        // The user id is read from preferences at click time, not at bind time, so
                        // a change in the stored id after binding is still picked up.
                        poet_id = appPreferenceTools.getUserId();
                        intent.putExtra("poet_id",poet_id);

                        itemView.getContext().startActivity(intent);
                        break;
                    case 8:
                        intent = new Intent(itemView.getContext(), PoemsManagment.class);
                        title = "مدیریت جلسات و اشعار";
                        itemView.getContext().startActivity(intent);
                        break;
                    case 9:
                        // Ids 9, 10 and 11 open no screen; all three show the same info cue with
                        // one fixed message.
                        cue.info(itemView.getContext(), "activate");
                        break;
                    case 10:
                        cue.info(itemView.getContext(), "activate");
                        break;
                    case 11:
                        cue.info(itemView.getContext(), "activate");
                        break;
                }
            }
        });


    }
}
