/*
 * Shows one image full screen in a zoomable PhotoView, loading the path passed as the "path"
 * intent extra through GlideLoadUtils.
 */
package com.sd.parentsofnetwork.ui.activity.sub.photo;

import android.os.Bundle;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.util.GlideLoadUtils;

import uk.co.senab.photoview.PhotoView;

/**
 * 系统虚拟类比的相册的展示类
 */

public class SystemPhotosDetailActivity extends BaseBussActivity {

    private String path;
    private PhotoView imageView;

    @Override
    public int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        // _context is set here because initData later hands it to the Glide loader.
        _context = this;
        setContentView(R.layout.activity_system_photos_detail);
        return 0;
    }

    @Override
    public void initView() {
        super.initView();
        imageView = (PhotoView) findViewById(R.id.club_sub_common_photos_detail_img);
    }

    @Override
    public void initData() {
        super.initData();
        path = getIntent().getStringExtra("path");
        // Needs imageView from initView; if the extra is absent, path is null and is passed to the
        // loader unchanged.
        GlideLoadUtils.getInstance().glideLoad(_context, path, imageView);
    }

    @Override
    public void BindComponentEvent() {
        super.BindComponentEvent();

    }
}
