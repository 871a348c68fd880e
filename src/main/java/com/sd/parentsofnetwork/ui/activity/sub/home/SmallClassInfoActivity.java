package com.sd.parentsofnetwork.ui.activity.sub.home;

import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;

/**
 * 微课堂信息
 */
public class SmallClassInfoActivity extends BaseBussActivity {
}
