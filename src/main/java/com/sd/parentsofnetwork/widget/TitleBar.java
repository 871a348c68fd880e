/*
 * A Toolbar subclass that inflates its own title layout into itself and exposes setters for a back
 * button, a title, a text menu, image menus on both sides, a bottom line and a status-bar spacer.
 * Construction hides every optional piece, so each one appears only once its setter is called.
 * setTitleStyle picks the background, back icon and text colours from a fixed set of styles. Its
 * two-argument form also shows or hides the spacer, whose height is preset to the system status
 * bar height.
 */
package com.sd.parentsofnetwork.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.util.AppUtil;

/**
 * toolbar -> titlebar
 */
public class TitleBar extends Toolbar {
    /** 头部容器 */
    private LinearLayout view_parent;
    /** 左侧返回键容器 */
    private FrameLayout fl_back;
    private FrameLayout fl_menu;
    private FrameLayout fl_menu_left;
    private ImageView iv_back;
    private ImageView iv_menu;
    private ImageView iv_menu_left;
    private TextView tv_back;
    private TextView tv_title;
    private TextView tv_menu;
    private View v_status_bar;
    /** 底线 */
    private View line;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so every way of building the bar runs init exactly
     * once after the Toolbar is set up.
     */
    public TitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout with this bar as parent and caches its children. Every setter below
     * relies on these fields, so each id must exist in the layout or the first setVisibility call
     * throws.
     */
    private void init() {
        inflate(getContext(), R.layout.titlebar_white, this);
        view_parent = (LinearLayout) findViewById(R.id.view_parent);
        fl_back = (FrameLayout) findViewById(R.id.fl_back);
        fl_menu = (FrameLayout) findViewById(R.id.fl_menu);
        fl_menu_left = (FrameLayout) findViewById(R.id.fl_menu_left);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_menu = (ImageView) findViewById(R.id.iv_menu);
        iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_menu = (TextView) findViewById(R.id.tv_menu);
        v_status_bar = findViewById(R.id.v_status_bar);
        line = findViewById(R.id.line);
        // Start with everything hidden so callers opt in to each piece; the line view is left as
        // the layout defines it.
        fl_back.setVisibility(GONE);
        fl_menu.setVisibility(View.GONE);
        fl_menu_left.setVisibility(View.GONE);
        tv_back.setVisibility(GONE);
        tv_title.setVisibility(GONE);
        tv_menu.setVisibility(GONE);
        v_status_bar.setVisibility(GONE);
        // 设置系统statusBar
        ViewGroup.LayoutParams lpSys = v_status_bar.getLayoutParams();
        // The height is set now while the spacer is still hidden, so setTitleStyle(style, true)
        // can show it later with no further sizing.
        lpSys.height = AppUtil.getStatusBarHeight(getContext());
        v_status_bar.setLayoutParams(lpSys);
    }

    /**
     * Choices for setTitleStyle; each one fixes the background, back icon and title and menu text
     * colours.
     */
    public enum Style {
        WHITE, // 白色背景
        PRIMARY, // 主题背景
        TRANSPARENT, // 透明版本
        ORANGE
    }

    /**
     * Returns the inner container's background, which is the one setTitleStyle paints, rather than
     * the Toolbar's own.
     */
    @Override
    public Drawable getBackground() {
        return view_parent.getBackground();
    }

    /**
     * Gives callers the menu text view so they can change it beyond what setMenu covers.
     */
    public TextView getTv_menu(){
        return tv_menu;
    }

    public void showLine(int visible) {
        line.setVisibility(visible);
    }

    /**
     * The listener goes on the frame rather than the icon, so the whole frame area takes the tap.
     */
    public void onBack(OnClickListener listener) {
        fl_back.setVisibility(View.VISIBLE);
        fl_back.setOnClickListener(listener);
    }

    public void onBack(String text, OnClickListener listener) {
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(listener);
    }

    /**
     * Also makes the title visible, since init hid it.
     */
    public void setTitle(String title) {
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(title);
    }

    /**
     * getText keeps any styling in the string resource.
     */
    public void setTitle(int resId) {
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(getResources().getText(resId));
    }

    public void setMenu(String text, OnClickListener listener) {
        tv_menu.setVisibility(View.VISIBLE);
        tv_menu.setText(text);
        tv_menu.setOnClickListener(listener);
    }

    public void setMenu(int resId, OnClickListener listener) {
        tv_menu.setVisibility(View.VISIBLE);
        tv_menu.setText(getResources().getString(resId));
        tv_menu.setOnClickListener(listener);
    }

    /**
     * Shows both the frame and the icon; the listener sits on the frame, as with the back button.
     */
    public void setMenuImg(int resId, OnClickListener listener) {
        fl_menu.setVisibility(View.VISIBLE);
        iv_menu.setVisibility(View.VISIBLE);
        iv_menu.setImageResource(resId);
        fl_menu.setOnClickListener(listener);

    }

    public ImageView getMenuImg(){
        return iv_menu;
    }

    /**
     * Expects a View visibility constant and applies it to the frame and icon together so they
     * stay in step.
     */
    public void setMenuImgVisible(int visibility){
        fl_menu.setVisibility(visibility);
        iv_menu.setVisibility(visibility);
    }

    public void setMenuLeftImg(int resId, OnClickListener listener) {
        fl_menu_left.setVisibility(View.VISIBLE);
        iv_menu_left.setVisibility(View.VISIBLE);
        iv_menu_left.setImageResource(resId);
        fl_menu_left.setOnClickListener(listener);

    }

    /**
     * WHITE and ORANGE pair dark text with the backarrow drawable, while PRIMARY and TRANSPARENT
     * pair white text with the back mipmap. TRANSPARENT uses a zero-alpha colour, so whatever lies
     * behind the container shows through. The status-bar spacer is left as it is.
     */
    public void setTitleStyle(Style style) {
        switch (style) {
            case WHITE:
                view_parent.setBackgroundColor(getResources().getColor(R.color.white));
                iv_back.setImageResource(R.drawable.backarrow);
                tv_title.setTextColor(getResources().getColor(R.color.blake));
                tv_menu.setTextColor(getResources().getColor(R.color.blake));
                break;
            case PRIMARY:
                view_parent.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                iv_back.setImageResource(R.mipmap.back);
                tv_title.setTextColor(getResources().getColor(R.color.white));
                tv_menu.setTextColor(getResources().getColor(R.color.white));
                break;
            case TRANSPARENT:
                view_parent.setBackgroundColor(Color.parseColor("#00000000"));
                iv_back.setImageResource(R.mipmap.back);
                tv_title.setTextColor(getResources().getColor(R.color.white));
                tv_menu.setTextColor(getResources().getColor(R.color.white));
                break;
            case ORANGE:
                view_parent.setBackgroundColor(Color.parseColor("#ffd3b1"));
                iv_back.setImageResource(R.drawable.backarrow);
                tv_title.setTextColor(getResources().getColor(R.color.blake));
                tv_menu.setTextColor(getResources().getColor(R.color.blake));
                break;
        }
    }

    /**
     * Applies the style first, then sets the spacer, which only shows if this is called with true.
     */
    public void setTitleStyle(Style style, boolean hasStatusBar) {
        setTitleStyle(style);
        if (hasStatusBar) {
            v_status_bar.setVisibility(VISIBLE);
        } else {
            v_status_bar.setVisibility(GONE);
        }
    }
}
