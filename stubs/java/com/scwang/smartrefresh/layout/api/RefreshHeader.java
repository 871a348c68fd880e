/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a header shown above the content
 * while pulling down and refreshing. An implementation gives its view and may follow the layout's state.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {

    /** The header's view (often the implementing View itself). */
    View getView();

    /** Called on every state change of the layout that holds this header. */
    default void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }
}
