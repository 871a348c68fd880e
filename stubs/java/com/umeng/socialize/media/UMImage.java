/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize): an image attached to a share.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private final Bitmap bitmap;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Stand-in only: the shared bitmap, for tests. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
