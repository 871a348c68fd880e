/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e): the view of one loaded ad. The stand-in never loads
 * an ad (see NativeExpressAD), so none is ever made outside this package.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {

    private final AdData boundData;
    private NativeExpressMediaListener mediaListener;

    NativeExpressADView(Context context, AdData boundData) {
        super(context);
        this.boundData = boundData;
    }

    /**
     * Empty here, so no render callback ever follows; the SDK renders the ad and reports success
     * or failure to the listener.
     */
    public void render() {
    }

    public void destroy() {
        removeAllViews();
        mediaListener = null;
    }

    public AdData getBoundData() {
        return boundData;
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
        this.mediaListener = listener;
    }
}
