/*
 * Runs a one-time onboarding pager. onCreate reads a SharedPreferences flag; if the flag is set,
 * it starts the splash screen and finishes. Otherwise it fills a list of three intro pages, binds
 * the list to a ViewPager through IntroAdapter and links a TabLayout as page dots. Reaching the
 * last page, by the next button or by a tab change, calls loadLastScreen, which swaps the next
 * button for the start button. Pressing start opens login, saves the flag and closes the task, so
 * later launches skip this screen.
 */
package com.ixranix.ixranix_universal.Intro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.ixranix.ixranix_universal.Login.Login;
import com.ixranix.ixranix_universal.Model.IntroItem;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Splash;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Intro extends AppCompatActivity {

    private TabLayout tabLayout;
    private Button btn_next;
    private Button btnStart;
    private ViewPager viewPager;
    private IntroAdapter adapter;
    /**
     * The adapter receives this same list object, so pages added after the adapter is built still
     * show, as long as they are added before setAdapter.
     */
    List<IntroItem> introItemList=new ArrayList<>();

    Animation btnAnim;
    int position;
    Boolean isOpenBefore;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // finish() only marks the activity to close, so the setup below still runs before the
        // activity is torn down.
        if (isIntroOpenedBefore()){
            Intent i =new Intent(getApplicationContext(), Splash.class);
            startActivity(i);
            finish();
        }

        tabLayout=findViewById(R.id.tabLayoutIntro);
        viewPager=findViewById(R.id.viewPager_intro);
        btnStart =findViewById(R.id.btn_getStart_intro);
        btn_next=findViewById(R.id.btn_next_intro);
        //animation
        btnAnim = AnimationUtils.loadAnimation(this, R.anim.button_anim);


        adapter=new IntroAdapter(this,introItemList);

        //set content to screen
        introItemList.add(new IntroItem("امام هشت"
                ,"بزرگترین بانک جامع اشعار مذهبی و سبک های مداحی  "
                ,R.drawable.intro1));
        introItemList.add(new IntroItem("دوره ها و محصولات"
                ,"رسالت ما این است که با کیفیت ترین دوره ها و پکیج های محصول را در اختیار علاقه مندان در این حوزه قرار دهیم "
                ,R.drawable.intro2));
        introItemList.add(new IntroItem("دفتر شعر و مدیریت جلسات"
                ,"دیگر نیاز نیست در جلسات همراه خود دفترچه و خودکار داشته باشید . شما می توانید با دفتر شعر امام هشت از این امکان بهره مند شوید "
                ,R.drawable.intro3));


        //set adapter
        viewPager.setAdapter(adapter);

        // Creates one tab per adapter page and keeps tab selection in step with swipes, which lets
        // the tab listener below catch a swipe to the last page.
        tabLayout.setupWithViewPager(viewPager);

        btn_next.setOnClickListener(view -> {
            position=viewPager.getCurrentItem();
            // With three pages, from page 0 this moves to 1; from page 1 it moves to 2, which
            // equals size minus one, so the last screen loads.
            if (position < introItemList.size()){
                position++;
                viewPager.setCurrentItem(position);
            }
            if(position==introItemList.size()-1){
                //last item
                loadLastScreen();
            }
        });

        //tabLayout click listener
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Catches arrival at the last page by swiping or tapping a dot, which the next
                // button never sees.
                if(tab.getPosition()==introItemList.size()-1){
                    loadLastScreen();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // btn clicked

        btnStart.setOnClickListener(view -> {
            Intent i=new Intent(this, Login.class);
            startActivity(i);
            Animatoo.animateFade(this);
            // The flag is stored asynchronously by apply. finishAffinity then closes this activity
            // and those below it in the task, leaving the newly started login on top.
            savePrefData();
            finishAffinity();
        });

    }

    private void savePrefData() {
        // Uses the same file and key that isIntroOpenedBefore reads; both must change together or
        // the intro shows on every launch.
        SharedPreferences introPref=getApplicationContext().getSharedPreferences("introPref",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=introPref.edit();
        editor.putBoolean("isIntroOpened",true);
        editor.apply();
    }

    private boolean isIntroOpenedBefore() {
        SharedPreferences introPref=getApplicationContext().getSharedPreferences("introPref",Context.MODE_PRIVATE);
        // Defaults to false, so a fresh install with no stored flag shows the intro.
        isOpenBefore=introPref.getBoolean("isIntroOpened",false);
        return isOpenBefore;
    }


    private void loadLastScreen() {

        // INVISIBLE keeps the dots' space in the layout, unlike GONE used for the next button.
        btnStart.setVisibility(View.VISIBLE);
        btn_next.setVisibility(View.GONE);
        tabLayout.setVisibility(View.INVISIBLE);
        //btn Animation
        btnStart.setAnimation(btnAnim);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
