/*
 * Reads the picture list and start index from the intent once, in initView, shows each picture on
 * its own zoomable page, and keeps the counter in step with the pager. list is the single source
 * for both the adapter and the counter. The views, list and adapter are protected, so subclasses
 * can reach them.
 */
package com.sd.parentsofnetwork.ui.activity.sub.photo;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.FilePhotoBean;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.util.GlideLoadUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Full-screen image viewer: swipes through the pictures of the "list" extra (FilePhotoBean
 * paths), starting at the index given as a string in the "position" extra, with zoom and a
 * "3/5" counter.
 */
public class SystemImagePreviewActivity extends BaseBussActivity {

    protected ViewPager viewPager;
    protected TextView tvNum;
    protected TextView tvDel;
    protected List<FilePhotoBean> list = new ArrayList<>();
    protected ImagePagerAdapter pagerAdapter;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.screen_activity_image_preview);
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        super.initView();
        viewPager = (ViewPager) findViewById(R.id.vp);
        tvNum = (TextView) findViewById(R.id.tv_num);
        tvDel = (TextView) findViewById(R.id.tv_del);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Anything other than a List under "list", including no extra at all, leaves the viewer
        // empty with a blank counter.
        Object extra = getIntent().getSerializableExtra("list");
        if (extra instanceof List) {
            list.addAll((List<FilePhotoBean>) extra);
        }
        pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Every page change refreshes the counter.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNum();
            }
        });
        int start = 0;
        try {
            // A missing "position" extra makes parseInt throw NumberFormatException on the null
            // string; that case, like text such as "abc", falls back to the first picture.
            start = Integer.parseInt(getIntent().getStringExtra("position"));
        } catch (NumberFormatException e) {
            start = 0;
        }
        // An index out of range, such as "7" with five pictures or "-1", is ignored and the pager
        // stays on the first picture.
        if (start >= 0 && start < list.size()) {
            viewPager.setCurrentItem(start);
        }
        // Called once directly so the counter is right before any swipe.
        showNum();
    }

    protected void showNum() {
        // With no pictures the counter is blank rather than showing 1/0.
        if (list.isEmpty()) {
            tvNum.setText("");
        } else {
            // The pager index is 0-based, so the third of five pictures reads 3/5.
            tvNum.setText((viewPager.getCurrentItem() + 1) + "/" + list.size());
        }
    }

    protected class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key object, so identity is the
            // test here.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new PhotoView with its own zoom state, loaded from the bean's path.
            PhotoView photoView = new PhotoView(container.getContext());
            GlideLoadUtils.getInstance().glideLoadDef(_context, list.get(position).getPath(), photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view once the pager no longer keeps it.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged recreate every page, so a change to list
            // shows without stale pictures.
            return POSITION_NONE;
        }
    }
}
