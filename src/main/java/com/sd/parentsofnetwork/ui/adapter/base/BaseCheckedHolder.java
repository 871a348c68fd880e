/*
 * Abstract row holder that keeps a list row's CheckBox and leaves filling the row to subclasses
 * through setValue.
 */
package com.sd.parentsofnetwork.ui.adapter.base;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

/**
 * 实现CheckedListView的抽象类
 *
 */
public abstract class BaseCheckedHolder {
	public CheckBox mCheckBox;

	/**
	 * The int is the CheckBox's view id, not a checked state; mCheckBox stays null until this
	 * runs.
	 */
	public void initView(View v, int checked) {
		mCheckBox = (CheckBox) v.findViewById(checked);
	}

	public abstract void setValue(Context context, Object... Objs);

}
