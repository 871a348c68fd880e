/*
 * Stand-in for MaterialRefreshLayout (com.cjj): what a MaterialRefreshLayout tells its owner. Only
 * onRefresh must be written; a listener that does not load more ends a pull-up at once.
 */
package com.cjj;

public abstract class MaterialRefreshListener {

    /** A refresh or load-more has been finished by the layout's owner. */
    public void onfinish() {
    }

    /** A pull-down refresh began; end it with finishRefresh(). */
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /** A pull-up load-more began; end it with finishRefreshLoadMore(). */
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        // The library's default body is empty, so the load-more keeps running; this stub ends it
        // at once.
        materialRefreshLayout.finishRefreshLoadMore();
    }
}
