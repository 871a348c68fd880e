/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout): a row of tabs bound to a ViewPager. The tabs take
 * their titles from the pager adapter's page titles; tapping a tab switches the pager and a page change
 * moves the selection. Each tab carries a MsgView badge (hidden until showMsg).
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;
import java.util.List;

public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * The title colours are fixed; the library reads them from its tl_textSelectColor and
     * tl_textUnselectColor attributes, which this stub ignores.
     */
    private static final int SELECTED_COLOR = Color.BLACK;
    private static final int UNSELECTED_COLOR = 0xFF888888;

    private final LinearLayout tabsContainer;
    private final List<TextView> titles = new ArrayList<>();
    private final List<MsgView> msgViews = new ArrayList<>();
    private ViewPager viewPager;
    private boolean tabSpaceEqual;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = vp;
        viewPager.addOnPageChangeListener(pageListener);
        buildTabs();
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setLayoutParams(tabParams());
        }
    }

    /** Shows the badge of a tab: the number, or a plain dot when num <= 0. */
    public void showMsg(int position, int num) {
        MsgView msgView = getMsgView(position);
        if (msgView == null) {
            return;
        }
        msgView.setText(num > 0 ? String.valueOf(num) : "");
        msgView.setVisibility(View.VISIBLE);
    }

    public MsgView getMsgView(int position) {
        // An out-of-range position gives null here, while the library clamps a too-high position
        // to the last tab.
        if (position < 0 || position >= msgViews.size()) {
            return null;
        }
        return msgViews.get(position);
    }

    /** Places a tab's badge leftPadding px right of its title and bottomPadding px higher. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        MsgView msgView = getMsgView(position);
        if (msgView == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        lp.leftMargin = (int) leftPadding;
        lp.topMargin = -(int) bottomPadding;
        msgView.setLayoutParams(lp);
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        titles.clear();
        msgViews.clear();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        Context context = getContext();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            RelativeLayout tab = new RelativeLayout(context);
            tab.setPadding(padding, 0, padding, 0);

            TextView title = new TextView(context);
            title.setId(View.generateViewId());
            CharSequence pageTitle = adapter.getPageTitle(i);
            title.setText(pageTitle == null ? "" : pageTitle);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tab.addView(title, titleParams);

            MsgView msgView = new MsgView(context);
            msgView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams msgParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            msgParams.addRule(RelativeLayout.RIGHT_OF, title.getId());
            msgParams.addRule(RelativeLayout.ALIGN_TOP, title.getId());
            tab.addView(msgView, msgParams);

            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                    select(position);
                }
            });
            tabsContainer.addView(tab, tabParams());
            titles.add(title);
            msgViews.add(msgView);
        }
        select(viewPager.getCurrentItem());
    }

    private LinearLayout.LayoutParams tabParams() {
        return tabSpaceEqual
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Only the titles are recoloured; the library also moves its indicator and scrolls the strip
     * so the current tab stays in view.
     */
    private void select(int position) {
        for (int i = 0; i < titles.size(); i++) {
            TextView title = titles.get(i);
            boolean selected = i == position;
            title.setSelected(selected);
            title.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            title.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
