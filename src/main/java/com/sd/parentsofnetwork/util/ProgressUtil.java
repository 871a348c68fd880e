/*
 * Keeps one app-wide Dialog reference in a static field, and hide() clears it.
 */
package com.sd.parentsofnetwork.util;

import android.app.Dialog;

/**
 * 全局进度框
 * <p>
 * Holds at most one progress dialog for the whole app; hide() takes it down.
 */
public class ProgressUtil {

    private static Dialog dialog;

    /** Dismisses the progress dialog if one is showing and forgets it. */
    public static void hide() {
        Dialog d = dialog;
        // The field is cleared before dismissing, so a second hide() or a failed dismiss never
        // acts on the same dialog again.
        dialog = null;
        if (d != null && d.isShowing()) {
            try {
                d.dismiss();
            } catch (IllegalArgumentException e) {
                // its window is already gone
            }
        }
    }
}
