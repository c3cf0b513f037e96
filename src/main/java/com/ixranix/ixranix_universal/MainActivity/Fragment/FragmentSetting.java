/*
 * Shows the signed-in user's profile, opens other screens from the setting rows, and runs logout
 * and an app-statistics dialog. onCreateView reads the "infoUser" preferences, and their "check"
 * flag decides whether name and email come from there or from AppPreferenceTools. The statistics
 * dialog asks the server for counts through Retrofit. On success it shows them and stores them in
 * a local detailsApp table, and on failure it reads the stored row back. The dialog views,
 * spinners and count fields are shared by showPopUp and the asynchronous callbacks, so showPopUp
 * binds them before the request can answer.
 */
package com.ixranix.ixranix_universal.MainActivity.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ixranix.ixranix_universal.Database.Database;
import com.ixranix.ixranix_universal.Login.FragmentLogin;
import com.ixranix.ixranix_universal.Login.Login;
import com.ixranix.ixranix_universal.MainActivity.About_us;
import com.ixranix.ixranix_universal.MainActivity.Contact_us;
import com.ixranix.ixranix_universal.MainActivity.EditUser;
import com.ixranix.ixranix_universal.MainActivity.FeedbackUser;
import com.ixranix.ixranix_universal.MainActivity.MainActivity;
import com.ixranix.ixranix_universal.Model.DetailsModel;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The lint check is silenced because the fragment keeps a constructor that takes a Context
 * alongside the empty one.
 */
@SuppressLint("ValidFragment")
public class FragmentSetting extends Fragment {

    private TextView nameUser;
    private TextView phoneUser;
    private TextView editUser;
    private TextView inviteUser;
    private TextView payment;
    private TextView supportUser;
    private TextView aboutUser;
    private TextView logOut;
    private String user_id;
    private TextView sendComments;
    private LinearLayout appDetails;
    /**
     * Set by the Context constructor or by onAttach, and used for the dialogs, the preferences and
     * the database in the offline path.
     */
    private Context context;
    private AppPreferenceTools appPreferenceTools;
    RoundedImageView imageUser;
    /**
     * namePref, imagePref, emailPref and loginCheck are filled only by loadInfoUser.
     */
    String namePref;
    String imagePref;
    String emailPref;
    boolean loginCheck;
    private Database database;
    Database db;
    private Cursor detailsAppCursor;
    private TextView txtVersion;
    /**
     * The last counts received or loaded. The network callback and the cursor reader both write
     * them, in the same users, sabks, poems, poets order.
     */
    private int poems;
    private int poets;
    private int sabks;
    private int users;
    private AVLoadingIndicatorView progress1;
    private AVLoadingIndicatorView progress2;
    private AVLoadingIndicatorView progress3;
    private AVLoadingIndicatorView progress4;
    private TextView txtPoems;
    private TextView txtPoets;
    private TextView txtSabks;
    private TextView txtUsers;
    /**
     * Created once per view in onCreateView, then refilled and shown again on every showPopUp.
     */
    private Dialog dialog_appDetails;
    private TextView txtPoemsOffline;
    /**
     * Root of the inflated layout; findViews searches it, so it must be set first.
     */
    private View view;

    //// write external file
    private final int Write_External_Request_Code=30;

    /**
     * Required so the system can re-create the fragment after process death; context then comes
     * from onAttach.
     */
    public FragmentSetting() {
    }

    public FragmentSetting(Context context) {
        this.context = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The system re-creates the fragment through the constructor without arguments, so the
        // host it is attached to stands in for the context a caller passes.
        if (this.context == null) this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation has to come before findViews, which reads every row from this view.
        view = inflater.inflate(R.layout.fragment_setting, container, false);
        findViews();
        txtVersion .setText("نسخه "+ MainActivity.app_version);
        // onAttach runs before onCreateView, so context is non-null here in both construction
        // paths.
        appPreferenceTools = new AppPreferenceTools(context);
        dialog_appDetails = new Dialog(context);
        // Must run before the branch below, because it sets loginCheck and the three pref strings.
        loadInfoUser();
        if (loginCheck) {
            nameUser.setText(namePref);
            phoneUser.setText(emailPref);
            // The literal text "null" in the stored image skips the Picasso load and leaves the
            // layout's default picture.
            if (!imagePref.equals("null"))
                Picasso.get().load(imagePref).into(imageUser);
        } else {
            String userPhone = appPreferenceTools.getUserPhone();
            String name = appPreferenceTools.getName();
            // Kept in a field only on the AppPreferenceTools path; the other path leaves it unset.
            user_id = appPreferenceTools.getUserId();
            if (userPhone.isEmpty()) {
                phoneUser.setText("");
            }
            nameUser.setText(name);
            phoneUser.setText(userPhone);
        }


        editUser.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), EditUser.class);
            startActivity(intent);
        });

        inviteUser.setOnClickListener(v -> {
            // isPermission returns false on a first tap without SEND_SMS and only starts the
            // request, so the invite dialog appears on a later tap once the permission is granted.
            if (isPermission()){
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("ارسال دعوت نامه برای دوستان خود");
                builder.setPositiveButton("ارسال به دوستان", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // An "sms" URI with an empty number opens a messaging app with the body
                        // filled in and lets the user choose the recipients.
                        Intent intent = new Intent(Intent.ACTION_VIEW , Uri.fromParts("sms", "", null));
                        intent.putExtra("sms_body", "سلام. من از اپلیکیشن گنجینه مداحی استفاده می کنم. با استفاده از لینک زیر آن را دانلود کنید و به جمع ما بپیوندید.    http://app-link.example/dl ");
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
            }

        });

        supportUser.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), Contact_us.class);
            startActivity(intent);
        });

        aboutUser.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), About_us.class);
            startActivity(intent);
        });

        sendComments.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), FeedbackUser.class);
            startActivity(intent);
        });

        appDetails.setOnClickListener(v -> {
            showPopUp();
        });

        logOut.setOnClickListener(v -> {
            // Logout only builds and shows the confirmation dialog and returns at once, so the
            // Google sign-out below starts on the same tap, before the user answers.
            Logout();
            // The catch absorbs a null static googleSignInClient or a context that is not an
            // Activity, so the tap does not crash.
            try {
                FragmentLogin.googleSignInClient.signOut().addOnCompleteListener((Activity)context, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Log.i("connne", "out");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        return view;
    }

    /**
     * setContentView runs on every open, so the dialog's views are re-bound into the fields each
     * time, ahead of getDetailsApp, whose callbacks write into them.
     */
    private void showPopUp() {

        dialog_appDetails.setContentView(R.layout.layout_app_details);
        // The transparent window background lets the layout's own shape show, and the layout spans
        // the full width with its content height.
        dialog_appDetails.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_appDetails.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        txtPoems = dialog_appDetails.findViewById(R.id.txt_poems_details);
        txtPoets = dialog_appDetails.findViewById(R.id.txt_poets_details);
        txtSabks = dialog_appDetails.findViewById(R.id.txt_sabks_details);
        txtUsers = dialog_appDetails.findViewById(R.id.txt_users_details);

        progress1=dialog_appDetails.findViewById(R.id.progress1);
        progress2=dialog_appDetails.findViewById(R.id.progress2);
        progress3=dialog_appDetails.findViewById(R.id.progress3);
        progress4=dialog_appDetails.findViewById(R.id.progress4);
        txtPoemsOffline=dialog_appDetails.findViewById(R.id.txt_poems_details_offline);


        // enqueue returns at once, so the offline count below is filled and the dialog shown
        // before any server answer arrives.
        getDetailsApp();

        // The offline poem count comes from the local database on every open, whether or not the
        // request succeeds.
        db = new Database(getContext());
        db.useable();
        db.open();
        int countPoemsOffline=db.countData();
        txtPoemsOffline.setText(countPoemsOffline+"");
        db.close();

        dialog_appDetails.show();
    }

    private void findViews() {
        nameUser = view.findViewById(R.id.name_profile);
        phoneUser = view.findViewById(R.id.number_profile);
        editUser = view.findViewById(R.id.edit_profile);
        inviteUser = view.findViewById(R.id.invite_profile);
        supportUser = view.findViewById(R.id.support_profile);
        aboutUser = view.findViewById(R.id.about_profile);
        logOut = view.findViewById(R.id.logout_profile);
        sendComments = view.findViewById(R.id.send_comments_setting);
        imageUser = view.findViewById(R.id.img_user);
        appDetails=view.findViewById(R.id.app_details);
        txtVersion=view.findViewById(R.id.txt_version);

    }

    /**
     * The storage request only matters on API 23 and up; older versions grant these permissions at
     * install. Results arrive with request code 30.
     */
    void check_permission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, Write_External_Request_Code);
        }
    }
    /**
     * Returns true only if SEND_SMS is already granted. Otherwise it asks through the host
     * activity with request code 1 and returns false, without waiting for the answer.
     */
    public boolean isPermission() {
        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.SEND_SMS}, 1);
            return false;
        }
    }
    /**
     * On "yes" it clears AppPreferenceTools and the "sync_user" preferences and drops six local
     * tables. It then resets "infoUser" and replaces the whole task with the Login screen; "no"
     * just closes the dialog.
     */
    private void Logout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("آیا مطمئن به خروج هستید؟");
        builder.setPositiveButton("بله", (dialog, which) -> {
            AppPreferenceTools appPreferenceTools = new AppPreferenceTools(getContext());
            appPreferenceTools.removeAllPrefs();
            getContext().getSharedPreferences("sync_user", Context.MODE_PRIVATE).edit().clear().apply();
            database = new Database(getContext());
            database.open();
            database.writable();
            database.dropTable_events();
            database.dropTable_contentFav();
            database.dropTable_contentCatFav();
            database.dropTable_poemsManage();
            database.dropTable_poemsManage_subDiv();
            database.dropTable_poemsManagePivot();
            database.close();

            // Writes check as false, so the next loadInfoUser takes the branch that reads
            // AppPreferenceTools.
            saveInfoUser("", "", "");
            Intent intent = new Intent(getActivity(), Login.class);
            // finishAffinity closes this activity and those below it in the task before Login
            // starts. requireNonNull throws if the fragment has been detached by the time the
            // button is pressed.
            Objects.requireNonNull(getActivity()).finishAffinity();
            startActivity(intent);
        });
        builder.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /**
     * Missing keys give false and empty strings, so a fresh install takes the AppPreferenceTools
     * branch in onCreateView.
     */
    private void loadInfoUser() {
        SharedPreferences prefs = Objects.requireNonNull(getActivity()).getSharedPreferences("infoUser", Context.MODE_PRIVATE);
        loginCheck = prefs.getBoolean("check", false);
        namePref = prefs.getString("name", "");
        imagePref = prefs.getString("image", "");
        emailPref = prefs.getString("email", "");
        Log.i("boolll", namePref + "--" + imagePref + "--" + emailPref);
    }

    /**
     * The flag is written as false whatever the arguments are. apply stores the values in memory
     * at once and writes them to disk in the background.
     */
    private void saveInfoUser(String name, String image, String email) {
        SharedPreferences prefs = Objects.requireNonNull(getActivity()).getSharedPreferences("infoUser", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("check", false);
        editor.putString("name", name);
        editor.putString("image", image);
        editor.putString("email", email);
        editor.apply();
    }

    /**
     * A fresh Retrofit client is built on each call, and the request is sent with a JSON
     * content-type header.
     */
    private void getDetailsApp() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://app-api.example/api/apps/universal/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Map<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json");
        RetroService service = retrofit.create(RetroService.class);
        service.get_details(headers).enqueue(new Callback<DetailsModel>() {
            @Override
            public void onResponse(Call<DetailsModel> call, Response<DetailsModel> response) {
                // A non-2xx reply reaches this branch's else-less end, so neither the counts nor
                // the spinners change; onFailure is only for transport or conversion errors.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        poems = response.body().getCount_poems();
                        poets = response.body().getCount_poets();
                        sabks = response.body().getCount_sabks();
                        users = response.body().getCount_users();

                        txtPoems.setText(String.valueOf(poems));
                        txtPoets.setText(String.valueOf(poets));
                        txtSabks.setText(String.valueOf(sabks));
                        txtUsers.setText(String.valueOf(users));

                        db = new Database(getActivity());
                        db.writable();
                        db.open();
                        // The stored row is looked up by the users count as text. If the check
                        // returns false a row is inserted first; the update then runs in both
                        // cases.
                        if (!db.check_add_detailsApp(String.valueOf(users))) {
                            db.add_to_detailsApp(users,sabks,poems,poets);
                        }
                        db.updateTable_detailsApp(users,sabks,poems,poets);
                        db.close();

                    }
                    // The spinners are hidden for any successful reply, even one with an empty
                    // body.
                    progress1.hide();
                    progress2.hide();
                    progress3.hide();
                    progress4.hide();

                }


            }

            // Uses the context field rather than getActivity, so it still has a context if the
            // fragment has left its activity.
            @Override
            public void onFailure(Call<DetailsModel> call, Throwable t) {

                // offline: show the last saved counts
                db = new Database(context);
                db.useable();
                db.open();
                detailsAppCursor = db.load_from_detailsAppTable();
                load_db_detailsApp();
                db.close();

            }
        });
    }

    /**
     * Columns 0 to 3 are read as users, sabks, poems, poets, the same order add_to_detailsApp
     * takes. With several rows the last one wins; with no rows the spinners keep turning and the
     * fields keep their old values.
     */
    private void load_db_detailsApp() {
        while (detailsAppCursor.moveToNext()) {
            users=detailsAppCursor.getInt(0);
            sabks=detailsAppCursor.getInt(1);
            poems=detailsAppCursor.getInt(2);
            poets=detailsAppCursor.getInt(3);
            txtPoems.setText(String.valueOf(poems));
            txtPoets.setText(String.valueOf(poets));
            txtSabks.setText(String.valueOf(sabks));
            txtUsers.setText(String.valueOf(users));
            progress1.hide();
            progress2.hide();
            progress3.hide();
            progress4.hide();

        }
    }
}
