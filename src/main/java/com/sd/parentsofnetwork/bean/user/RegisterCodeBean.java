package com.sd.parentsofnetwork.bean.user;

import com.sd.parentsofnetwork.bean.BaseBean;

/**
 * Reply of SendRegCode.ashx and WXAndQQSendRegCode.ashx: only the numeric status counts
 * (1 = code sent; the negative values are the errors RegisterActivity names).
 */
public class RegisterCodeBean extends BaseBean {
}
