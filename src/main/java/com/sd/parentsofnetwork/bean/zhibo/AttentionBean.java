package com.sd.parentsofnetwork.bean.zhibo;

import com.sd.parentsofnetwork.bean.BaseBean;

/**
 * Reply of GuanZhu_ADD.ashx and GuanZhuUpdate.ashx when following or unfollowing a lecturer:
 * status 1 = done, otherwise message says why not.
 */
public class AttentionBean extends BaseBean {
}
