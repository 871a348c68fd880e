/*
 * WeChat callback activity that takes all its handling from WXCallbackActivity.
 */
package com.sd.parentsofnetwork.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
}
