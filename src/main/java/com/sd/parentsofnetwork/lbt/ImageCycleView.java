/*
 * Shows a list of ADInfo pictures in a ViewPager with a row of dots laid over its bottom edge, the
 * current page's dot drawn brighter. setImageResources copies the list, rebuilds the dots and the
 * adapter, and restarts the timer. cycleTask then advances one page every CYCLE_DELAY and posts
 * itself again. The timer runs only while the view is attached and holds more than one picture,
 * and a touch pauses it until the finger lifts.
 */
package com.sd.parentsofnetwork.lbt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 轮播图：一页一张图，底部圆点指示当前页，多于一张时每隔几秒自动翻到下一张。
 * 图片由调用方在 {@link ImageCycleViewListener#displayImage} 里加载，点击回调 onImageClick。
 */
public class ImageCycleView extends FrameLayout {

    /** 自动翻页间隔 */
    private static final long CYCLE_DELAY = 3000;

    /**
     * 轮播图的加载与点击回调。
     */
    public interface ImageCycleViewListener {
        /** 把 imageURL 指向的图片显示到 imageView */
        void displayImage(String imageURL, ImageView imageView);

        /** 点击了第 postion 张 */
        void onImageClick(ADInfo info, int postion, View imageView);
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorGroup;
    /**
     * Bound to the main looper, so cycleTask always runs on the UI thread, where the ViewPager may
     * be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The view's own copy, so changes to the caller's list after setImageResources are not seen.
     */
    private final ArrayList<ADInfo> infoList = new ArrayList<>();
    private ImageCycleViewListener listener;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; startCycle posts nothing while it
     * is false.
     */
    private boolean attached;

    private final Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            int count = infoList.size();
            if (count > 1) {
                // Wraps to the first page. With 3 pictures on page 2, 2 + 1 = 3 and 3 % 3 = 0, so
                // the banner scrolls back to page 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                // Posting itself again keeps the cycle going until stopCycle removes it or the
                // list holds one picture or fewer.
                handler.postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageCycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorGroup = new LinearLayout(context);
        indicatorGroup.setOrientation(LinearLayout.HORIZONTAL);
        indicatorGroup.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        lp.bottomMargin = dp(8);
        addView(indicatorGroup, lp);
        // Keeps the dots in step with both swipes and automatic turns.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }
        });
    }

    /**
     * 设置要轮播的图片并从第一张开始。
     */
    public void setImageResources(ArrayList<ADInfo> infoList, ImageCycleViewListener listener) {
        // Stops the old timer first, so it cannot move the pager while the list is being replaced.
        stopCycle();
        this.listener = listener;
        this.infoList.clear();
        if (infoList != null) {
            this.infoList.addAll(infoList);
        }
        indicatorGroup.removeAllViews();
        int size = dp(6);
        for (int i = 0; i < this.infoList.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(size, size);
            // Half a dot on each side, so neighbouring dots are one dot width apart.
            dotLp.leftMargin = size / 2;
            dotLp.rightMargin = size / 2;
            indicatorGroup.addView(dot, dotLp);
        }
        // A single picture needs no dots.
        indicatorGroup.setVisibility(this.infoList.size() > 1 ? VISIBLE : GONE);
        // A new adapter makes the ViewPager drop the pages built from the previous list.
        viewPager.setAdapter(new CycleAdapter());
        viewPager.setCurrentItem(0, false);
        selectIndicator(0);
        // Posts nothing while the view is detached; onAttachedToWindow starts the timer later.
        startCycle();
    }

    private void selectIndicator(int position) {
        for (int i = 0; i < indicatorGroup.getChildCount(); i++) {
            // Each dot gets its own new oval drawable every time, so no drawable is shared between
            // dots.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The selected dot is opaque white and the others are translucent white.
            dot.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            indicatorGroup.getChildAt(i).setBackground(dot);
        }
    }

    private void startCycle() {
        // Removing first keeps at most one cycleTask pending, even after repeated calls.
        handler.removeCallbacks(cycleTask);
        if (attached && infoList.size() > 1) {
            handler.postDelayed(cycleTask, CYCLE_DELAY);
        }
    }

    private void stopCycle() {
        handler.removeCallbacks(cycleTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // No automatic turn while a finger is on the banner.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopCycle();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Restarts with a full delay, so the banner waits CYCLE_DELAY after the finger lifts
            // before turning.
            startCycle();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        startCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        stopCycle();
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        // Rounds to the nearest pixel. 6 dp at density 1.5 is 9.0 + 0.5, giving 9; at density 2.75
        // it is 16.5 + 0.5, giving 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class CycleAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // info and position are fixed when the page is built. listener is read at click time,
            // so the click goes to the most recently set listener.
            final ADInfo info = infoList.get(position);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(info, position, v);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) {
                // Called after the ImageView is in the container; without a listener the page
                // stays blank.
                listener.displayImage(info.getAdPic(), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the ImageView that instantiateItem returned, which matches the identity
            // test in isViewFromObject.
            container.removeView((View) object);
        }
    }
}
