package com.sd.parentsofnetwork.ui.activity.sub.user;

import com.sd.parentsofnetwork.ui.mine.MyAttentionActivity;

/**
 * My follows (我的关注), opened from the older mine page: the same screen as MyAttentionActivity.
 */
public class AttentionActivity extends MyAttentionActivity {
}
