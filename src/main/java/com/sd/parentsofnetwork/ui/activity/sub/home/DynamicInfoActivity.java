package com.sd.parentsofnetwork.ui.activity.sub.home;

import com.sd.parentsofnetwork.ui.activity.sub.JinRiXinZhiXiangQing;

/**
 * Detail of a college news item (学院动态): the news detail screen JinRiXinZhiXiangQing, which
 * loads the item named by the "NewsId" extra with its comments, like and collect.
 */
public class DynamicInfoActivity extends JinRiXinZhiXiangQing {
}
