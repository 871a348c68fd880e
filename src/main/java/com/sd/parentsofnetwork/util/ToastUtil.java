/*
 * Shows short or long Toasts from any thread: both entry points go through show, which either
 * shows at once or posts to the main looper.
 */
package com.sd.parentsofnetwork.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastUtil {

    /**
     * Bound explicitly to the main looper, so it is usable even if the class is first loaded off
     * the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Shows text for Toast.LENGTH_SHORT. */
    public static void showShort(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /** Shows text for Toast.LENGTH_LONG. */
    public static void showLong(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    /**
     * Nothing is shown without a context or for an empty text. A call from another thread is
     * posted to the main thread, where Toasts must be made.
     */
    private static void show(final Context context, final CharSequence text, final int duration) {
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        // Looper identity decides: a call on the main thread shows at once instead of queuing
        // behind pending messages.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, duration).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    // The captured context and text are held until this Runnable runs.
                    Toast.makeText(context, text, duration).show();
                }
            });
        }
    }
}
