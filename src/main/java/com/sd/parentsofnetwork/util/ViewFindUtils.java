package com.sd.parentsofnetwork.util;

import android.view.View;

/**
 * 查找控件
 */
public class ViewFindUtils {

    /**
     * The view with the given id inside view (or view itself), typed as the caller wants;
     * null when there is none.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }
}
