package com.sd.parentsofnetwork.ui.activity.sub.user;

import com.sd.parentsofnetwork.ui.mine.MyOrderActivity;

/**
 * My orders (我的订单), opened from the older mine page: the same screen as MyOrderActivity (all,
 * unpaid and paid orders of the signed-in user).
 */
public class MineOrder extends MyOrderActivity {
}
