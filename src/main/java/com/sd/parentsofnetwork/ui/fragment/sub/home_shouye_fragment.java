package com.sd.parentsofnetwork.ui.fragment.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;

/**
 * Recommend page (首页推荐) of the older home (HomeFragment, not in the build). The built adapters
 * HomeFragmentDynamicAdapter and ZiXunAdapter only hold a reference to it.
 */
public class home_shouye_fragment extends BaseFragment {

    @Override
    protected void initView(View v, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void BindComponentEvent() {

    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
