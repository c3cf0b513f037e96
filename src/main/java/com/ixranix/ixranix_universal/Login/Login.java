package com.ixranix.ixranix_universal.Login;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixranix.ixranix_universal.Login.Adapter.VPAdapter;
import com.ixranix.ixranix_universal.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Login screen with the login and signup tabs and the Google sign-in button.
 */
public class Login extends AppCompatActivity {

    @BindView(R.id.login_google) ImageView loginGoogle;
    TabLayout tabLayout;
    ViewPager viewPager;
    VPAdapter adapter;
    FragmentLogin fragmentLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        tabLayout = findViewById(R.id.tabLayout_login);
        viewPager = findViewById(R.id.viewPager_login);

        fragmentLogin = new FragmentLogin(this);
        // After a re-creation the pager shows the restored fragment, so the Google button must start from that one.
        for (Fragment f : getSupportFragmentManager().getFragments()) if (f instanceof FragmentLogin) fragmentLogin = (FragmentLogin) f;
        adapter = new VPAdapter(getSupportFragmentManager());
        adapter.AddFragment(fragmentLogin, "ورود");
        adapter.AddFragment(new FragmentSignup(this), "ثبت نام");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // The fragment starts the sign-in screen, so its result comes back to the fragment's
        // onActivityResult.
        loginGoogle.setOnClickListener(v -> fragmentLogin.startActivityForResult(
                FragmentLogin.googleSignInClient.getSignInIntent(), FragmentLogin.req_code));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
