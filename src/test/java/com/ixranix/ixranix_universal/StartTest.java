/*
 * Walks a fresh install through Intro's three pages into Login, signs in with mobile and password,
 * and checks that MainActivity shows the main menu with the signed-in user's id and name stored.
 */
package com.ixranix.ixranix_universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixranix.ixranix_universal.Intro.Intro;
import com.ixranix.ixranix_universal.Login.Login;
import com.ixranix.ixranix_universal.MainActivity.MainActivity;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;

import org.junit.Test;

import java.util.List;

public class StartTest extends AppTestBase {

    @Test
    public void freshInstallWalksIntroLogsInAndShowsTheMainMenu() {
        Intro intro = start(Intro.class);
        waitUntil(() -> texts(intro).contains("بزرگترین بانک جامع اشعار مذهبی و سبک های مداحی  "));
        click(intro, R.id.btn_next_intro);
        waitUntil(() -> texts(intro).contains("دوره ها و محصولات"));
        click(intro, R.id.btn_next_intro);
        waitUntil(() -> texts(intro).containsAll(List.of("دفتر شعر و مدیریت جلسات", "شروع")));
        click(intro, R.id.btn_getStart_intro);

        Login login = follow(Login.class);
        // Pressing start must record the intro as seen in introPref before Login opens.
        assertTrue(login.getSharedPreferences("introPref", 0).getBoolean("isIntroOpened", false));
        type(login, R.id.edt_mobile_login, "09120000001");
        type(login, R.id.edt_pass_login, "1234");
        click(login, R.id.btn_login);

        MainActivity main = follow(MainActivity.class);
        waitUntil(() -> texts(main).containsAll(List.of("خانه", "شعر و سبک مداحی", "دوره های آموزشی")));
        assertEquals(List.of("1", "Ali Rezaei"), List.of(new AppPreferenceTools(main).getUserId(), new AppPreferenceTools(main).getName()));
    }
}
