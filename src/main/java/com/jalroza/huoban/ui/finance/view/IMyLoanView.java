/*
 * Callbacks that replace a view's whole loan list or switch it to an empty state, with no append
 * callback.
 */
package com.jalroza.huoban.ui.finance.view;

import com.jalroza.huoban.base.BaseView;
import com.jalroza.huoban.beans.LoanBean;

import java.util.List;

public interface IMyLoanView extends BaseView {

    void replaceList(List<LoanBean> list);

    void showEmptyView();
}
