/*
 * Declares one callback that receives a string tag; each implementer decides what a given tag
 * triggers.
 */
package com.sd.parentsofnetwork.ui.activity.sub.zhibo.utils;

public interface  WebViewJavaScriptFunction
{
	void onJsFunctionCalled(String tag);
}
