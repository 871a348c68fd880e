package com.sd.parentsofnetwork.ui.activity.sub;

/**
 * Admission notice (通知书): the web page given in the "url" extra under the "title" extra. It is
 * WebViewActivity, which already shows the notice's share button when the "tongzhi" extra is set.
 */
public class TongZhiShu extends WebViewActivity {
}
