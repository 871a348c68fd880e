/*
 * Callback for an item click, taking the same arguments as an AdapterView item click.
 */
package com.sd.parentsofnetwork.widget;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
	public abstract void onOperItemClick(AdapterView<?> parent, View view,
                                         int position, long id);
}
