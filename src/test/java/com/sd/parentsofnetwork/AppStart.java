/*
 * Launches the app against a fresh StubServer and prints what it reaches, asserting nothing. It
 * walks forward screen by screen until MainActivity appears, printing each screen's simple class
 * name, then prints every visible non-empty text in the window. The server is stopped in finally
 * on every path.
 */
package com.sd.parentsofnetwork;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The start command (README): runs the app from its launcher to the main screen against the stand-in server,
 * printing each screen it reaches and the texts the home tab shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() {
        StubServer server = AppRun.startServer();
        try {
            Activity screen = AppRun.launch();
            // Allows at most eight hops, each given five seconds of simulated time before the next
            // started screen is followed. A null from follow means nothing further was started.
            for (int i = 0; i < 8 && screen != null && !(screen instanceof MainActivity); i++) {
                System.out.println("screen: " + screen.getClass().getSimpleName());
                AppRun.pass(5_000);
                screen = AppRun.follow();
            }
            if (screen == null) {
                System.out.println("the app stopped before the main screen");
                return;
            }
            System.out.println("screen: " + screen.getClass().getSimpleName());
            // The condition never holds, so this returns only when AppRun.waitFor gives up. The
            // result is ignored; the call only gives the home tab time to fill.
            AppRun.waitFor(() -> false);
            StringBuilder texts = new StringBuilder();
            collect(screen.getWindow().getDecorView(), texts);
            System.out.println("home tab shows:" + texts);
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth-first. A view that is not VISIBLE is skipped along with all its
     * children, so texts inside hidden containers never appear.
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
