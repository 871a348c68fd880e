/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a footer shown below the content
 * while pulling up and loading more. An implementation gives its view and may follow the layout's state.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {

    /** The footer's view (often the implementing View itself). */
    View getView();

    /** Called on every state change of the layout that holds this footer. */
    default void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }
}
