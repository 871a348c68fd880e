/*
 * Loads remote images into ImageViews through Glide with shared option presets. Callers reach one
 * lazily created instance through getInstance; each load method skips work and logs when the
 * context is null, and swallows any exception thrown while the request is started. The presets
 * differ in placeholder, scaling (centerCrop or fitCenter) and caching. The sizing variants first
 * load into a SimpleTarget to read the image's intrinsic size, set the view's layout params from
 * the screen width, then either load again into the view or set the drawable directly.
 */
package com.sd.parentsofnetwork.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sd.parentsofnetwork.R;

import org.xclcharts.common.DensityUtil;

/**
 * glide 图片加载工具
 */
public class GlideLoadUtils {
    /**
     * Log tag used only for the null-context messages.
     */
    private String TAG = "ImageLoader";

    /**
     * The holder is initialized on first use of getInstance, and JVM class initialization builds
     * INSTANCE once even under concurrent calls.
     */
    private static class GlideLoadUtilsHolder {
        private static final GlideLoadUtils INSTANCE = new GlideLoadUtils();
    }

    public static GlideLoadUtils getInstance() {
        return GlideLoadUtilsHolder.INSTANCE;
    }

    /**
     * 加载图片
     *
     * @param res       加载中或加载失败显示的图片
     */
    public void glideLoad(Context context, String imgurl, ImageView imageView, int res) {
        // The finishing check applies only when the context is an Activity. Other contexts load
        // directly.
        if (context != null && !(context instanceof Activity && ((Activity) context).isFinishing())) {
            try {
                // Exceptions here, such as Glide rejecting a destroyed Activity, are dropped, so
                // the view keeps whatever it showed before.
                Glide.with(context).load(imgurl).apply(getOptions(res)).into(imageView);
            } catch (Exception e) {

            }
        } else {
            Log.i(TAG, "Picture loading failed,context is null");
        }
    }

    /**
     * 加载图片
     */
    public void glideLoad(Context context, String imgurl, ImageView imageView) {
        if (context != null) {
            try {
                // Uses the noload placeholder with centerCrop; unlike the four-argument overload,
                // a finishing Activity is not checked.
                Glide.with(context).load(imgurl).apply(getOptions()).into(imageView);
            } catch (Exception e) {

            }
        } else {
            Log.i(TAG, "Picture loading failed,context is null");
        }
    }


    /**
     * 加载图片
     */
    public void glideLoadDef(Context context, String imgurl, ImageView imageView) {
        if (context != null) {
            try {
                Glide.with(context).load(imgurl).apply(getOptionsDef()).into(imageView);
            } catch (Exception e) {

            }
        } else {
            Log.i(TAG, "Picture loading failed,context is null");
        }
    }

    /**
     * 加载图片
     *
     * @param def       默认显示图片
     */
    public void glideLoadDef(Context context, String imgurl, ImageView imageView, int def) {
        if (context != null) {
            try {
                Glide.with(context).load(imgurl).apply(getOptionsDef(def)).into(imageView);
            } catch (Exception e) {
            }
        } else {
            Log.i(TAG, "Picture loading failed,context is null");
        }
    }

    /**
     * One drawable serves as placeholder and error image, fitCenter keeps the whole image visible
     * inside the view, and dontAnimate shows it without a crossfade.
     */
    public RequestOptions getOptionsDef() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.noload)
                .error(R.mipmap.noload)
                .fitCenter()
                .dontAnimate();
        return options;
    }

    public RequestOptions getOptionsDef(int res) {
        RequestOptions options = new RequestOptions()
                .placeholder(res)
                .error(res)
                .fitCenter()
                .dontAnimate();
        return options;
    }

    /**
     * Same as getOptionsDef except centerCrop, which fills the view and crops the overflow.
     */
    public RequestOptions getOptions() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.noload)
                .error(R.mipmap.noload)
                .centerCrop()
                .dontAnimate();
        return options;
    }

    public RequestOptions getOptions(int res) {
        RequestOptions options = new RequestOptions()
                .placeholder(res)
                .error(res)
                .centerCrop()
                .dontAnimate();
        return options;
    }

    /**
     * Skipping both memory and disk caches makes every load fetch the image again.
     */
    public RequestOptions getOptionsNoCache(int res) {
        RequestOptions options = new RequestOptions()
                .placeholder(res)
                .error(res)
                .centerCrop()
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        return options;
    }

    /**
     * 加载图片自适应高度
     *
     * @param res     默认显示图片
     */
    public void glideLoadHomeAct(final Context context, final String imgurl, final ImageView view, int res) {
        if (context != null) {
            try {
                final RequestOptions options = new RequestOptions()
                        .placeholder(res)
                        .error(res);

                SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // The height assumes the view spans the full screen width: a 1080 px
                        // screen and a 750 x 375 image give 1080 * 375 / 750 = 540; multiplying
                        // before dividing keeps the integer result exact to the pixel.
                        ViewGroup.LayoutParams lp = view.getLayoutParams();
                        lp.height = DensityUtil.getScreenWidth(context) * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                        view.setLayoutParams(lp);
                        // The first request only measured the image; this second request, with the
                        // same options, puts it into the view after the resize.
                        Glide.with(context).load(imgurl).apply(options).into(view);
                    }
                };
                Glide.with(context).load(imgurl).apply(options).into(simpleTarget);
            } catch (Exception e) {
            }
        } else {
            Log.i(TAG, "Picture loading failed,context is null");
        }
    }

    /**
     * 加载图片自适应高度
     */
    public void glideLoadHomeAutoH(final Context context, final String imgurl, final ImageView view) {
        if (context != null) {
            try {
                // No placeholder or error image is set, so the view stays as it was until the
                // image arrives.
                final RequestOptions options = new RequestOptions().dontAnimate();

                SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        ViewGroup.LayoutParams lp = view.getLayoutParams();
                        // Same full-width height rule as glideLoadHomeAct.
                        lp.height = DensityUtil.getScreenWidth(context) * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                        view.setLayoutParams(lp);
                        Glide.with(context).load(imgurl).apply(options).into(view);
                    }
                };
                Glide.with(context).load(imgurl).apply(options).into(simpleTarget);
            } catch (Exception e) {
            }
        } else {
            Log.i(TAG, "Picture loading failed,context is null");
        }
    }

    /**
     * 加载图片，按比例限制宽高为不超过半屏宽
     */
    public void glideLoadClock1(final Context context, String imgurl, final ImageView view) {
        if (context != null) {
            try {

                SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // The measured drawable is shown directly, so only one request is made.
                        view.setImageDrawable(resource);
                        ViewGroup.LayoutParams lp = view.getLayoutParams();
                        // Half of the screen width minus 40 dp: on a 1080 px screen at density 3,
                        // 40 dp is 120 px, so maxS is (1080 - 120) / 2 = 480.
                        int maxS = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 40)) / 2;
                        int w = resource.getIntrinsicWidth();
                        int h = resource.getIntrinsicHeight();
                        float route = (float) w / h;
                        // The longer side is capped at maxS and the other follows the aspect
                        // ratio: 800 x 400 (ratio 2) becomes 480 x 240, 400 x 800 (ratio 0.5)
                        // becomes 240 x 480, and a square takes the else branch as 480 x 480.
                        if (w > h) {
                            lp.width = maxS;
                            lp.height = (int) (maxS / route);
                        } else {
                            lp.height = maxS;
                            lp.width = (int) (maxS * route);
                        }
                        view.setLayoutParams(lp);
                    }
                };
                Glide.with(context).load(imgurl).apply(getOptionsDef()).into(simpleTarget);
            } catch (Exception e) {
            }
        } else {
            Log.i(TAG, "Picture loading failed,context is null");
        }
    }

    /**
     * 加载轮播图
     *
     * @param connor  圆角弧度
     */
    public void glideLoadBanner(Context context, String imgurl, ImageView view, int connor) {
        if (context != null) {
            try {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.noload)
                        .error(R.mipmap.noload);
                // A radius of zero or less skips rounding; otherwise a RoundedCorners transform
                // with connor as the pixel radius is merged on top of the placeholder options.
                if (connor <= 0) {
                    Glide.with(context).load(imgurl).apply(options).into(view);
                } else {
                    RequestOptions optionsRound = RequestOptions.bitmapTransform(new RoundedCorners(connor));
                    Glide.with(context).load(imgurl).apply(options).apply(optionsRound).into(view);
                }
            } catch (Exception e) {
            }
        } else {
            Log.i(TAG, "Picture loading failed,context is null");
        }
    }

}
