package com.sd.parentsofnetwork;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.activity.sub.WelcomeActivity;
import com.sd.parentsofnetwork.util.NetUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Runs the app under Robolectric against the stand-in server, as a user would: the tests' and the start's helper. */
public final class AppRun {

    /** The port that debug_url names. */
    public static final int PORT = 18080;

    /** The screens opened in the running test, ended with it (closeScreens). */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private AppRun() {
    }

    public static StubServer startServer() {
        return StubServer.start(PORT);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs what is due on the main looper, and what the app's network callbacks post there, until cond holds (at most 10 s). */
    public static boolean waitFor(BooleanSupplier cond) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Lets the app's own timers (postDelayed, count-downs) run as if the time had passed. */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Stores a server user's uid the way the app's sign-in screen does (LoginActivity, on a successful sign-in). */
    public static void signIn(String uid, String userName) {
        app().getSharedPreferences("UidName", Context.MODE_PRIVATE).edit()
                .putString("beanuid", uid).putString("beanname", userName).commit();
        MainApplication.setUiD(app(), uid);
        MainApplication.setPhone(app(), userName);
    }

    /** The user allows the permissions the launcher asks for. */
    public static void allowPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /** The next screen the app started (from any screen), or null. */
    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Opens the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return build(cls, intent).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a screen as the system would; its controller, for a test that turns or ends it. */
    public static <T extends Activity> ActivityController<T> build(Class<T> cls, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        OPENED.add(screen);
        return screen;
    }

    /**
     * A test's end: lets the answers still on their way arrive, then ends the screens it opened, newest first.
     * The event bus and the main looper outlive a test, so a screen left open would hear a later test's
     * events and be laid out in it.
     */
    public static void closeScreens() {
        settle();
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            OPENED.get(i).close();
        }
        OPENED.clear();
    }

    /** Waits until none of the app's requests is on its way, and runs what their answers posted. */
    public static void settle() {
        waitFor(() -> client().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's HTTP client (NetUtil's). */
    private static OkHttpClient client() {
        try {
            Field field = NetUtil.class.getDeclaredField("CLIENT");
            field.setAccessible(true);
            return (OkHttpClient) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the app to start a screen and opens it; null when none is started within the time. */
    public static Activity follow() {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0] == null ? null : open(next[0]);
    }

    /** Follows the start screens (waiting out their timers) until the main screen opens; null if it doesn't. */
    public static MainActivity toMain(Activity screen) {
        for (int i = 0; i < 6 && screen != null && !(screen instanceof MainActivity); i++) {
            pass(5_000);
            screen = follow();
        }
        return screen instanceof MainActivity ? (MainActivity) screen : null;
    }

    /** The text the server answers for a URL, e.g. the web page a screen loads. */
    public static String fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(url, e);
        }
    }

    /** Launches the app from its launcher screen. */
    public static Activity launch() {
        allowPermissions();
        Intent intent = new Intent(app(), WelcomeActivity.class);
        intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return open(intent);
    }
}
