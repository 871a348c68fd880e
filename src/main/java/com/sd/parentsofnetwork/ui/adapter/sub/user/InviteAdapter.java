/*
 * Pages through a caller-made list of ImageViews. The same instance is added to the pager each
 * time its page is created and removed when the page is destroyed.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.user;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Pages of the invitation posters (Invitefriends): one ready-made ImageView per page.
 */
public class InviteAdapter extends PagerAdapter {

    private ArrayList<ImageView> views;
    private Context context;

    public InviteAdapter(ArrayList<ImageView> views, Context context) {
        this.views = views;
        this.context = context;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The pages are the views themselves, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = views.get(position);
        // A View can have only one parent, and addView throws if it already has one, so an
        // instance still held elsewhere is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
