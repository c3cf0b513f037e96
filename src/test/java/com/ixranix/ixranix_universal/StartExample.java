package com.ixranix.ixranix_universal;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start command: runs the app from its launcher activity against the stand-in server and prints the screen. */
public class StartExample extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        idle(1000);
        System.out.println("Screen of " + screen.getClass().getSimpleName() + ":");
        for (String t : texts(screen)) System.out.println("  " + t);
    }
}
