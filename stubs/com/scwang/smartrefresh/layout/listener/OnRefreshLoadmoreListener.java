/*
 * Stand-in for SmartRefreshLayout 1.0.x's OnRefreshLoadmoreListener: small working replacement
 * written from this app's callers.
 */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
