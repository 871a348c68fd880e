package com.sd.parentsofnetwork.ui.activity.sub.user;

/**
 * My collection (我的收藏), opened from the older mine page: the same screen as MyCollectActivity,
 * whose ButterKnife binding also serves this subclass.
 */
public class CollectActivity extends MyCollectActivity {
}
