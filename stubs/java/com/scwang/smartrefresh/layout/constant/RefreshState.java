/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the states a refresh layout
 * passes through. None is the resting state.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish
}
