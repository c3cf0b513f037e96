/*
 * Holds one child row of an expandable list. It shows an Exp_Product's text and, when tapped,
 * opens the screen picked by the product's numeric id. The constructor only finds the text view
 * and attaches the row's entry animation. bind must run before the row is tapped, because it
 * creates the preferences helper and installs the click listener. Each click fills the shared
 * intent and title fields, adds the extras the target screen reads, starts that screen and plays
 * an Animatoo transition around the start.
 */
package com.ixranix.ixranix_universal.MainActivity.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.ixranix.ixranix_universal.CatPoem.Cat_Poem;
import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.Education.EduActivity;
import com.ixranix.ixranix_universal.Education.VideoCourse;
import com.ixranix.ixranix_universal.Library.LibraryActivity;
import com.ixranix.ixranix_universal.MainActivity.MyFavPoem;
import com.ixranix.ixranix_universal.Model.Exp_Product;
import com.ixranix.ixranix_universal.Payment;
import com.ixranix.ixranix_universal.PoemsManagment.PoemsManagment;
import com.ixranix.ixranix_universal.PoetPage.MaddahPage;
import com.ixranix.ixranix_universal.PoetPage.PoetPage;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.RecyclerPoem.RecyclerPoem;
import com.ixranix.ixranix_universal.SecPoem.Sec_Poem;
import com.ixranix.ixranix_universal.SendPoem;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class ProductVH extends ChildViewHolder {

    private TextView textView_p;
    /**
     * Rebuilt on every click, so it only ever holds the intent of the most recent tap; every case
     * assigns it before use.
     */
    Intent intent;

    /**
     * Set in cases 1 to 11, but only cases 1, 3, 4, 5, 6 and 7 send it on as the "title" extra;
     * cases 12 to 17 leave it untouched.
     */
    String title;
    Context context;


    /**
     * Filled only in case 10, from the stored user id, and sent as the "poet_id" extra.
     */
    String poet_id;
    /**
     * Created in bind from the row's context and read only by case 10.
     */
    AppPreferenceTools appPreferenceTools;


    Cue cue;

    /**
     * Runs when the adapter creates a holder, not on each bind, so the slide-up animation loaded
     * from resources is attached once per row view.
     */
    public ProductVH(@NonNull View itemView) {
        super(itemView);
        textView_p = itemView.findViewById(R.id.txt_product);
        itemView.setAnimation(AnimationUtils.loadAnimation(itemView.getContext(), R.anim.recycler_anim_up));
    }


    /**
     * Called each time a product is shown in this row. It recreates the helpers and replaces the
     * earlier click listener, so a reused row acts on the product it was last bound to; the
     * listener captures this call's product.
     */
    public void bind(Exp_Product product){
        cue = new Cue();
        appPreferenceTools = new AppPreferenceTools(itemView.getContext());

        textView_p.setText(product.txt_p);
        // The listener sits on the text view, not the whole row, so only taps on the text
        // navigate.
        textView_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids 1 to 17 each map to one screen; any other id matches no case and the tap
                // does nothing. For example, id 12 opens EduActivity with mode "Seda1", while ids
                // 13 and 14 open the same screen with "Seda2" and "Maddah".
                switch (product.id){
                    // Opens the poem list for group "367" in mode "all" with list type "sabk98".
                    // Case 6 sends the same extras except its group id and title.
                    case 1:
                        intent = new Intent(itemView.getContext(), RecyclerPoem.class);
                        title = "سبک های محرم 99";
                        intent.putExtra("title" , title);
                        intent.putExtra("gid" , "367");
                        intent.putExtra("mode" , "all");
                        intent.putExtra("mode_sher" , "sabk98");
                        Animatoo.animateSwipeLeft(itemView.getContext());
                        itemView.getContext().startActivity(intent);

                        break;
                    case 2:
                        // Opens the favourites screen with no extras.
                        intent = new Intent(itemView.getContext(), MyFavPoem.class);
                        title = "علاقه مندی های من";
                        Animatoo.animateSwipeLeft(itemView.getContext());
                        itemView.getContext().startActivity(intent);
                        break;
                    case 3:
                        // Reuses RecyclerPoem with list type "last_poems" and a title, but with no
                        // group id or mode, unlike cases 1 and 6.
                        intent = new Intent(itemView.getContext(), RecyclerPoem.class);
                        title = "جدیدترین اشعار";
                        intent.putExtra("mode_sher" , "last_poems");
                        intent.putExtra("title" , title);
                        itemView.getContext().startActivity(intent);
                        Animatoo.animateSlideLeft(itemView.getContext());
                        break;
                    case 4:
                        // Only the title is passed, so Sec_Poem needs no other extra to open.
                        intent = new Intent(itemView.getContext(), Sec_Poem.class);
                        title = "اشعار فارسی";
                        intent.putExtra("title" , title);
                        itemView.getContext().startActivity(intent);
                        Animatoo.animateSlideLeft(itemView.getContext());
                        break;
                    case 5:
                        // The section goes as an int extra (19 here, 30 in case 7), so Cat_Poem
                        // must read it as an int, not as a String like the "gid" extras of cases 1
                        // and 6.
                        intent = new Intent(itemView.getContext(), Cat_Poem.class);
                        title = "اشعار ترکی";
                        intent.putExtra("title" , title);
                        intent.putExtra("sectionid" , 19);
                        itemView.getContext().startActivity(intent);
                        Animatoo.animateSlideLeft(itemView.getContext());
                        break;
                    case 6:
                        intent = new Intent(itemView.getContext(), RecyclerPoem.class);
                        title = "سبک های افغانستانی";
                        intent.putExtra("title" , title);
                        intent.putExtra("gid" , "368");
                        intent.putExtra("mode" , "all");
                        intent.putExtra("mode_sher" , "sabk98");
                        itemView.getContext().startActivity(intent);
                        Animatoo.animateSwipeLeft(itemView.getContext());
                        break;
                    case 7:
                        intent = new Intent(itemView.getContext(), Cat_Poem.class);
                        title = "متن مقاتل";
                        intent.putExtra("sectionid" , 30);
                        intent.putExtra("title" , title);
                        itemView.getContext().startActivity(intent);
                        Animatoo.animateSlideLeft(itemView.getContext());
                        break;
                    case 8:
                        // Cases 8, 9 and 11 open their screens with no extras at all.
                        intent = new Intent(itemView.getContext(), PoetPage.class);
                        title = "صفحه شاعران";
                        itemView.getContext().startActivity(intent);
                        Animatoo.animateSlideLeft(itemView.getContext());
                        break;
                    case 9:
                        intent = new Intent(itemView.getContext(), MaddahPage.class);
                        title = "صفحه مداحان";
                        itemView.getContext().startActivity(intent);
                        Animatoo.animateSlideLeft(itemView.getContext());
                        break;
                    case 10:
                        intent = new Intent(itemView.getContext(), SendPoem.class);
                        title = "ارسال شعر";
                        // The user id is read at tap time, so it reflects the preference value at
                        // the moment of the tap, not at the moment of binding.
                        poet_id = appPreferenceTools.getUserId();
                        intent.putExtra("poet_id", poet_id);
                        itemView.getContext().startActivity(intent);
                        Animatoo.animateSlideLeft(itemView.getContext());
                        break;
                    case 11:
                        intent = new Intent(itemView.getContext(), PoemsManagment.class);
                        title = "مدیریت جلسات و اشعار";
                        itemView.getContext().startActivity(intent);
                        Animatoo.animateSlideLeft(itemView.getContext());
                        break;
                    case 12:
                        intent = new Intent(itemView.getContext() , EduActivity.class);
                        intent.putExtra("mode" , "Seda1");
                        itemView.getContext().startActivity(intent);
                        Animatoo.animateSlideLeft(itemView.getContext());
                        break;
                    case 13:
                        intent = new Intent(itemView.getContext() , EduActivity.class);
                        intent.putExtra("mode" , "Seda2");
                        itemView.getContext().startActivity(intent);
                        Animatoo.animateSlideLeft(itemView.getContext());
                        break;
                    case 14:
                        intent = new Intent(itemView.getContext() , EduActivity.class);
                        intent.putExtra("mode" , "Maddah");
                        itemView.getContext().startActivity(intent);
                        Animatoo.animateSlideLeft(itemView.getContext());
                        break;
                    case 15:
                        // Opens the video screen with a fixed course title, a fixed source
                        // address, a time of "00:00" and mode "app_tutorial", all sent as extras
                        // for VideoCourse.
                        intent = new Intent(itemView.getContext(), VideoCourse.class);
                        intent.putExtra("courseTitle",
                                "آموزش اپلیکیشن گنجینه مداحی");
                        intent.putExtra("courseUrl", "https://content.example/api/apps/universal/app_tutorial");
                        intent.putExtra("courseTime", "00:00");
                        intent.putExtra("mode", "app_tutorial");
                        itemView.getContext().startActivity(intent);
                        Animatoo.animateSlideLeft(itemView.getContext());
                        break;
                    case 16:
                        // Cases 16 and 17 open their screens with no extras.
                        intent = new Intent(itemView.getContext() , LibraryActivity.class);
                        itemView.getContext().startActivity(intent);
                        Animatoo.animateSlideLeft(itemView.getContext());
                        break;
                    case 17:
                        intent = new Intent(itemView.getContext() , Payment.class);
                        itemView.getContext().startActivity(intent);
                        Animatoo.animateSlideLeft(itemView.getContext());
                        break;
                }
            }
        });


    }
}
