/*
 * Robolectric tests that drive the account screens as a user would: each test starts an activity,
 * types into fields, clicks, and follows the next started activity, then checks toasts, the user
 * saved by AppPreferenceTools and rows in the server's State. Server replies arrive on network
 * threads, so checks after a request use waitUntil, while refusals made by a screen itself are
 * read straight after the click. Tests force null or empty replies by swapping single routes
 * through routes().
 */
package com.ixranix.ixranix_universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixranix.ixranix_universal.Database.Database;
import com.ixranix.ixranix_universal.Intro.Intro;
import com.ixranix.ixranix_universal.Login.ForgetPass;
import com.ixranix.ixranix_universal.Login.Login;
import com.ixranix.ixranix_universal.Login.ResetPassword;
import com.ixranix.ixranix_universal.Login.SignupCode;
import com.ixranix.ixranix_universal.Login.SignupPersonal;
import com.ixranix.ixranix_universal.MainActivity.EditUser;
import com.ixranix.ixranix_universal.MainActivity.MainActivity;
import com.ixranix.ixranix_universal.Model.AuthResp;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

import standin.AccountApi;
import standin.State;

/**
 * AppTestBase resets State before each test and puts the server's own routes back after it, so a
 * route swapped here lasts for one test only.
 */
public class AccountJobsTest extends AppTestBase {
    /**
     * A mobile the server's users already hold: signing up with it lets that named user straight
     * in, and with password 1234 it logs in.
     */
    private static final String KNOWN = "09120000001";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Reads the preferences the app writes, so assertions see the user id and name that the
     * screens saved.
     */
    private final AppPreferenceTools prefs = new AppPreferenceTools(app);

    @Test
    public void afterTheIntroSplashRoutesByTheStoredUser() {
        // commit() writes synchronously, so the flag is in place before Intro starts.
        app.getSharedPreferences("introPref", 0).edit().putBoolean("isIntroOpened", true).commit();
        assertTrue(start(Intro.class).isFinishing());
        follow(Splash.class);
        follow(Login.class);

        logIn("1", "Ali Rezaei");
        start(Intro.class);
        follow(Splash.class);
        follow(MainActivity.class);
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordAndOfflineGoesStraightIn() throws Exception {
        Login login = start(Login.class);
        type(login, R.id.edt_mobile_login, KNOWN);
        type(login, R.id.edt_pass_login, "4321");
        click(login, R.id.btn_login);
        waitUntil(() -> toast().equals("اطلاعات به درستی وارد نشده است"));
        assertEquals("", prefs.getUserId());
        // The returned old handler is not kept, since AppTestBase restores the route after the
        // test anyway.
        routes().put("login", r -> null);
        click(login, R.id.btn_login);
        waitUntil(() -> toast().equals("خطا در ارتباط با سرور"));
        assertFalse(login.findViewById(R.id.progress_login).isShown());

        logIn("1", "Ali Rezaei");
        // A null active network makes the ConnectivityManager report the device as offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        start(Login.class);
        follow(MainActivity.class);
    }

    @Test
    public void signupVerifiesTheSmsCodeThenSetsNameAndPassword() {
        SignupCode code = sendCode(start(Login.class), "09130000003");
        // lastCode gives the code the server issued for this mobile, so the test types exactly
        // what the SMS would carry.
        type(code, R.id.edt_codeVerif_reset, AccountApi.lastCode("09130000003"));
        click(code, R.id.btn_codeVerif_reset);

        SignupPersonal personal = follow(SignupPersonal.class);
        type(personal, R.id.edt_namePersonal, "Reza Amini");
        type(personal, R.id.edt_passPersonal, "abc");
        type(personal, R.id.edt_passRpersonal, "abc");
        click(personal, R.id.btn_sendPersonal);
        // Checked with no waiting, because this refusal comes from the screen and not from a
        // server reply.
        assertEquals("رمز عبور حداقل 4 رقم باید باشد", toast());
        type(personal, R.id.edt_passPersonal, "abcd");
        type(personal, R.id.edt_passRpersonal, "abce");
        click(personal, R.id.btn_sendPersonal);
        assertEquals("رمز عبور و تکرار آن باید یکسان باشند", toast());
        type(personal, R.id.edt_passRpersonal, "abcd");
        click(personal, R.id.btn_sendPersonal);
        follow(MainActivity.class);

        // The server row and the saved preferences must agree on the id, and the name and password
        // typed here must be what the server stored.
        JsonObject user = State.find("users", "mobile", "09130000003");
        assertEquals(user.get("id").getAsString(), prefs.getUserId());
        assertEquals("Reza Amini", prefs.getName());
        assertEquals("Reza Amini", user.get("name").getAsString());
        assertEquals("abcd", user.get("password").getAsString());
    }

    @Test
    public void signupRejectsShortMobilesWrongAndExpiredCodesAndLetsNamedUsersStraightIn() throws Exception {
        Login login = start(Login.class);
        // Ten digits, one fewer than the eleven in KNOWN, so the screen refuses it before any
        // request is made.
        type(login, R.id.edt_mobile, "0912000000");
        click(login, R.id.btn_signup);
        assertEquals("طول شماره موبایل بایستی یازده کاراکتر باشد", toast());

        SignupCode wrong = sendCode(login, KNOWN);
        // put returns the handler it replaces; keeping it lets the test restore the real route
        // after forcing one null reply.
        var real = routes().put("send_sms_code", r -> null);
        type(wrong, R.id.edt_codeVerif_reset, "12345");
        click(wrong, R.id.btn_codeVerif_reset);
        waitUntil(() -> toast().equals("خطا در ارتباط با سرور"));
        routes().put("send_sms_code", real);
        // Picks a code that cannot match: 54321 if the issued code happens to be 12345, otherwise
        // 12345.
        type(wrong, R.id.edt_codeVerif_reset, AccountApi.lastCode(KNOWN).equals("12345") ? "54321" : "12345");
        click(wrong, R.id.btn_codeVerif_reset);
        waitUntil(() -> toast().equals("کد وارد شده معتبر نمی باشد"));
        // After a refused code the spinner must be gone and the verify button enabled again, so
        // the user can retry.
        assertFalse(wrong.findViewById(R.id.progress_signUp).isShown());
        assertTrue(wrong.findViewById(R.id.btn_codeVerif_reset).isEnabled());
        type(wrong, R.id.edt_codeVerif_reset, AccountApi.lastCode(KNOWN));
        click(wrong, R.id.btn_codeVerif_reset);
        // KNOWN already has a name, so the right code skips SignupPersonal and lands on
        // MainActivity with the existing name saved.
        follow(MainActivity.class);
        assertEquals("Ali Rezaei", prefs.getName());

        SignupCode late = sendCode(login, KNOWN);
        // Sets the user's code_time 600,000 ms (ten minutes) before now, after which the same code
        // that worked above must be refused.
        State.find("users", "mobile", KNOWN).addProperty("code_time", System.currentTimeMillis() - 600_000);
        type(late, R.id.edt_codeVerif_reset, AccountApi.lastCode(KNOWN));
        click(late, R.id.btn_codeVerif_reset);
        waitUntil(() -> toast().equals("این کد منقضی شده است مجددا تلاش کنید"));
    }

    @Test
    public void forgottenPasswordIsResetBySmsCodeAndTheNewOneLogsIn() throws Exception {
        Login login = start(Login.class);
        click(login, R.id.forgetPass);
        ForgetPass forget = follow(ForgetPass.class);
        type(forget, R.id.edt_mobileReset, "09139999999");
        click(forget, R.id.btn_resetPasss);
        waitUntil(() -> toast().equals("شما قبلا ثبت نام نکرده اید"));
        type(forget, R.id.edt_mobileReset, "09120000002");
        click(forget, R.id.btn_resetPasss);

        SignupCode code = follow(SignupCode.class);
        // The button on ForgetPass must be enabled again once the code screen has opened, so a
        // request can be sent again after going back.
        assertTrue(forget.findViewById(R.id.btn_resetPasss).isEnabled());
        // For an empty JSON reply no toast is awaited, only that the button comes back and the
        // spinner hides.
        var real = routes().put("reset_pass_code", r -> new JsonObject());
        type(code, R.id.edt_codeVerif_reset, "12345");
        click(code, R.id.btn_codeVerif_reset);
        waitUntil(() -> code.findViewById(R.id.btn_codeVerif_reset).isEnabled());
        assertFalse(code.findViewById(R.id.progress_signUp).isShown());
        routes().put("reset_pass_code", r -> null);
        click(code, R.id.btn_codeVerif_reset);
        waitUntil(() -> toast().equals("خطا در ارتباط با سرور"));
        assertTrue(code.findViewById(R.id.btn_codeVerif_reset).isEnabled());
        routes().put("reset_pass_code", real);
        type(code, R.id.edt_codeVerif_reset, AccountApi.lastCode("09120000002").equals("12345") ? "54321" : "12345");
        click(code, R.id.btn_codeVerif_reset);
        waitUntil(() -> toast().equals("کد وارد شده معتبر نمی باشد"));
        assertTrue(code.findViewById(R.id.btn_codeVerif_reset).isEnabled());
        type(code, R.id.edt_codeVerif_reset, AccountApi.lastCode("09120000002"));
        click(code, R.id.btn_codeVerif_reset);
        ResetPassword reset = follow(ResetPassword.class);
        type(reset, R.id.edt_resetPass, "wxyz");
        type(reset, R.id.edt_resetPassRepeat, "wxyw");
        click(reset, R.id.btn_sendPass);
        assertEquals("رمز عبور و تکرار آن باید یکسان باشند", toast());
        type(reset, R.id.edt_resetPassRepeat, "wxyz");
        click(reset, R.id.btn_sendPass);
        follow(MainActivity.class);
        assertEquals("رمز عبور شما تغییر کرد", toast());
        assertEquals("2", prefs.getUserId());

        // Clears the saved user; the old password abcd must now be refused and the new wxyz
        // accepted, which shows the reset reached the server.
        prefs.removeAllPrefs();
        Login again = start(Login.class);
        type(again, R.id.edt_mobile_login, "09120000002");
        type(again, R.id.edt_pass_login, "abcd");
        click(again, R.id.btn_login);
        waitUntil(() -> toast().equals("اطلاعات به درستی وارد نشده است"));
        type(again, R.id.edt_pass_login, "wxyz");
        click(again, R.id.btn_login);
        follow(MainActivity.class);
        assertEquals("2", prefs.getUserId());
    }

    @Test
    public void googleSignInFindsOrCreatesTheUserByEmail() {
        Login login = start(Login.class);
        ShadowActivity.IntentForResult hint = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(hint.intent, Activity.RESULT_CANCELED, null);
        click(login, R.id.login_google);
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(SignInHubActivity.class.getName(), signIn.getComponent().getClassName());
        // Builds a signed-in Google account object, which the sign-in result delivers under the
        // googleSignInAccount extra.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-501", null, "neda@example.com", "Neda Karimi",
                "Neda", "Karimi", null, Long.MAX_VALUE, "g-501", Set.of());
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        follow(MainActivity.class);

        // The user is looked up by the account's email, so this passes whether the server found an
        // existing user or created one; infoUser must also hold the check flag, the name and the
        // email.
        JsonObject user = State.find("users", "email", "neda@example.com");
        assertEquals(user.get("id").getAsString(), prefs.getUserId());
        SharedPreferences info = app.getSharedPreferences("infoUser", Context.MODE_PRIVATE);
        assertTrue(info.getBoolean("check", false));
        assertEquals("Neda Karimi", info.getString("name", ""));
        assertEquals("neda@example.com", info.getString("email", ""));
    }

    @Test
    public void loginTabsSurviveRecreationTakeAPickedNumberAndReportSignupErrors() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().recreate().get();
        click(login, R.id.login_google);
        assertEquals(SignInHubActivity.class.getName(), shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());
        type(login, R.id.edt_mobile_login, KNOWN);
        type(login, R.id.edt_pass_login, "1234");
        click(login, R.id.btn_login);
        follow(MainActivity.class);

        login = start(Login.class);
        Intent hint = shadowOf(login).getNextStartedActivityForResult().intent;
        // The picked credential's id is a mobile, which must land in the signup field edt_mobile.
        Credential picked = new Credential.Builder("09130000004").build();
        shadowOf(login).receiveResult(hint, Activity.RESULT_OK, new Intent().putExtra(Credential.EXTRA_KEY, picked));
        assertEquals("09130000004", text(login, R.id.edt_mobile));
        // With send_code answering null, the signup button must report the error and become
        // enabled again.
        routes().put("send_code", r -> null);
        ((TabLayout) login.findViewById(R.id.tabLayout_login)).getTabAt(1).select();
        click(login, R.id.btn_signup);
        waitUntil(() -> toast().equals("خطا در ارتباط با سرور"));
        assertTrue(login.findViewById(R.id.btn_signup).isEnabled());
    }

    @Test
    public void editProfileSavesTheNameThatSettingsShows() {
        logIn("1", "Ali Rezaei");
        MainActivity main = settings(start(MainActivity.class));
        click(main, R.id.edit_profile);
        EditUser edit = follow(EditUser.class);
        assertEquals("Ali Rezaei", text(edit, R.id.edittxt_nameFamily_editProfile));
        type(edit, R.id.edittxt_nameFamily_editProfile, "Ali Karimi");
        type(edit, R.id.edit_txt_pass, "5678");
        type(edit, R.id.edit_txt_pass_conf, "5679");
        click(edit, R.id.btn_change_editUser);
        assertEquals("رمز عبور و تکرار آن باید یکسان باشند", toast());
        type(edit, R.id.edit_txt_pass_conf, "5678");
        click(edit, R.id.btn_change_editUser);
        waitUntil(() -> toast().equals("بروز رسانی با موفقیت انجام شد"));
        assertEquals("5678", State.find("users", "id", 1).get("password").getAsString());

        MainActivity next = settings(start(MainActivity.class));
        assertEquals("Ali Karimi", text(next, R.id.name_profile));
    }

    @Test
    public void editProfileReportsBadInputAndUnknownUsers() {
        logIn("1", "Ali Rezaei");
        EditUser edit = start(EditUser.class);
        type(edit, R.id.edittxt_nameFamily_editProfile, "");
        click(edit, R.id.btn_change_editUser);
        waitUntil(() -> toast().equals("مشکل در دریافت پارامترهای ورودی "));

        logIn("99", "User 99");
        edit = start(EditUser.class);
        click(edit, R.id.btn_change_editUser);
        waitUntil(() -> toast().equals("چنین کاربری یافت نشد"));
        assertEquals("User 99", prefs.getName());
    }

    @Test
    public void logoutClearsTheUserAndTablesUntilMainActivityStartsAgain() {
        logIn("1", "Ali Rezaei");
        // apply() updates the in-memory preferences at once, so MainActivity sees check and image
        // as it starts.
        app.getSharedPreferences("infoUser", Context.MODE_PRIVATE).edit().putBoolean("check", true).putString("image", "null").apply();
        MainActivity main = settings(start(MainActivity.class));
        // Starting MainActivity creates the per-user tables; 6 means every name listed in
        // userTables exists.
        assertEquals(6, userTables());
        click(main, R.id.logout_profile);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        follow(Login.class);
        assertEquals("", prefs.getUserId());
        assertFalse(app.getSharedPreferences("infoUser", Context.MODE_PRIVATE).getBoolean("check", true));
        assertEquals(0, userTables());

        logIn("2", "Sara Ahmadi");
        start(MainActivity.class);
        assertEquals(6, userTables());
        // The events row is awaited rather than checked at once, since it appears only some time
        // after MainActivity starts.
        waitUntil(() -> rows("SELECT * FROM events WHERE event_id = 6") == 1);
    }

    /**
     * Saves a user as if a login reply had arrived, with Gson building an AuthResp from the id and
     * name; neither may contain a single quote, which would end the JSON string early.
     */
    private void logIn(String id, String name) {
        prefs.saveUserAuthenticationInfo(new Gson().fromJson("{user_id: '" + id + "', name: '" + name + "'}", AuthResp.class));
    }

    /**
     * Counts how many of the six per-user tables exist in sqlite_master: 6 when all are present, 0
     * after logout.
     */
    private int userTables() {
        return rows("SELECT name FROM sqlite_master WHERE name IN"
                + " ('events','contentFavorite','contentCatFavorite','poemsManage','poemsManageSubDiv','poemsManagePivot')");
    }

    /**
     * Opens the app's Database helper for each query and closes both cursor and helper through
     * try-with-resources, returning only the row count.
     */
    private int rows(String sql) {
        try (Database db = new Database(app); Cursor c = db.getReadableDatabase().rawQuery(sql, null)) {
            return c.getCount();
        }
    }

    /**
     * Selects tab 1, the signup tab, sends the mobile and checks that the code screen opened in
     * new_signUp mode; the signup button must be enabled before the click.
     */
    private static SignupCode sendCode(Login login, String mobile) {
        ((TabLayout) login.findViewById(R.id.tabLayout_login)).getTabAt(1).select();
        type(login, R.id.edt_mobile, mobile);
        assertTrue(login.findViewById(R.id.btn_signup).isEnabled());
        click(login, R.id.btn_signup);
        SignupCode code = follow(SignupCode.class);
        assertEquals("new_signUp", code.getIntent().getStringExtra("mode"));
        return code;
    }

    /**
     * Clicks the fourth top-navigation item (index 3); performClick returns true only if a
     * listener handled it, and the looper then runs 10 ms so the page can show.
     */
    private static MainActivity settings(MainActivity main) {
        assertTrue(((ViewGroup) main.findViewById(R.id.top_navigation_constraint)).getChildAt(3).performClick());
        idle(10);
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the text of the latest cue-styled toast, or "" when none has been shown; the toast is
     * not cleared, so waiting for the same text as the previous toast passes at once.
     */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? ""
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.fxn.cue.R.id.custom_text)).getText().toString();
    }
}
