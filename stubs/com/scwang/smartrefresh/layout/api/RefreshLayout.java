/*
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout interface ("Loadmore" spelling): small
 * working replacement written from this app's callers; SmartRefreshLayout implements it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Shows the header and runs the refresh listener; false when a refresh cannot start now. */
    boolean autoRefresh();

    /** Ends the running refresh. */
    RefreshLayout finishRefresh();

    /** Ends the running load-more. */
    RefreshLayout finishLoadmore();

    /** true: there is no more data, so pulling up no longer loads. */
    RefreshLayout setLoadmoreFinished(boolean finished);

    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout setEnableLoadmore(boolean enable);

    boolean isRefreshing();

    boolean isLoading();
}
