package com.ixranix.ixranix_universal;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.State;
import standin.StubServer;

/** Base of the app's tests: the stand-in server with fresh state, media info, waiting and view helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static final ProxySelector PROXIES = ProxySelector.getDefault();
    private final Map<String, StubServer.Handler> serverRoutes = new HashMap<>();

    @Before
    public void startStandIn() throws Exception {
        StubServer.start();
        State.reset();
        serverRoutes.putAll(routes());
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Robolectric does not start the manifest's content providers (Picasso's among them), as the system would.
        Context app = RuntimeEnvironment.getApplication();
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
        }
        // A fresh process: AppCompat's static night mode and list of live activities don't carry over from earlier tests.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        Field night = AppCompatDelegate.class.getDeclaredField("sDefaultNightMode");
        night.setAccessible(true);
        night.setInt(null, AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }

    /** Lets replies still on their way reach this test's screens, not the next test's start. */
    @After
    public void settle() throws Exception {
        for (int i = 0; i < 20; i++) idle(10);
        ProxySelector.setDefault(PROXIES);
        routes().putAll(serverRoutes);
    }

    /** The stand-in server's routes, for a test to swap one; each test starts with the server's own. */
    @SuppressWarnings("unchecked")
    public static Map<String, StubServer.Handler> routes() throws Exception {
        Field f = StubServer.class.getDeclaredField("routes");
        f.setAccessible(true);
        return (Map<String, StubServer.Handler>) f.get(null);
    }

    /** Counts the stand-in server's answers on a route; each is counted once its reply is made. */
    public static AtomicInteger countAnswers(String route) throws Exception {
        AtomicInteger answered = new AtomicInteger();
        StubServer.Handler handler = routes().get(route);
        routes().put(route, r -> {
            Object out = handler.handle(r);
            answered.incrementAndGet();
            return out;
        });
        return answered;
    }

    /** Makes every request fail, as without a network: connections go to a closed port. */
    public static void failRequests() {
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
    }

    /** A pull-to-refresh gesture: the spinner shows and the screen's listener is told. */
    public static void pull(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, moving its clock, until cond holds; fails after about 20 s. */
    public static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20_000;
        while (!cond.getAsBoolean()) {
            assertTrue("condition not reached within 20 s", System.currentTimeMillis() < end);
            idle(10);
        }
    }

    /** Lets ms of the main looper's clock pass, with a short real pause for network threads. */
    public static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
        try { Thread.sleep(5); } catch (InterruptedException e) { throw new RuntimeException(e); }
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Waits until an activity of cls is started, then creates it with that intent. */
    public static <T extends Activity> T follow(Class<T> cls) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(cls, found[0]).setup().get();
    }

    /** The texts of the TextViews (buttons and edits too) visible on the screen, in tree order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (!root.isShown() || !root.getGlobalVisibleRect(new Rect())) return out;
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** Draws a frame of the screen, as the display would, so scrolls and animations move on. */
    public static Bitmap frame(Activity a) {
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        return b;
    }

    public static List<String> texts(Activity a) {
        idle(10);
        frame(a);
        return texts(a.getWindow().getDecorView());
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        assertTrue("view not clicked", a.findViewById(id).performClick());
        idle(10);
    }
}
