/*
 * Adds a delete action to the system image preview, working on the same picture list and pager the
 * superclass shows. A delete removes the page at the pager's current index and redraws the
 * adapter. It then moves to a remaining page, or, when none remain, leaves through onBackPressed
 * so the result still carries the list.
 */
package com.sd.parentsofnetwork.ui.activity.sub.photo;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

/**
 * Preview of the pictures picked for upload: the image viewer plus a "删除" action that drops the
 * picture shown. Leaving the screen returns the remaining pictures in the "list" extra.
 */
public class SystemPhotosPreviewActivity extends SystemImagePreviewActivity {

    @Override
    protected void initView() {
        super.initView();
        tvDel.setVisibility(View.VISIBLE);
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
    }

    private void deleteCurrent() {
        if (list.isEmpty()) {
            return;
        }
        int current = viewPager.getCurrentItem();
        list.remove(current);
        pagerAdapter.notifyDataSetChanged();
        if (list.isEmpty()) {
            // With no pictures left the screen closes this way, so the caller still receives the
            // now-empty list.
            onBackPressed();
            return;
        }
        // Clamps to the last page: with three pictures and index 2 deleted, two remain and the
        // pager moves to index 1.
        viewPager.setCurrentItem(Math.min(current, list.size() - 1));
        showNum();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("list", (Serializable) list);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }
}
