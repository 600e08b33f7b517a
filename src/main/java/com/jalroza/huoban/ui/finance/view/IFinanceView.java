/*
 * Callbacks that let a view replace its finance list, append entries at the end, or show an empty
 * state, each batch arriving with an isMore flag.
 */
package com.jalroza.huoban.ui.finance.view;

import com.jalroza.huoban.base.BaseView;
import com.jalroza.huoban.beans.FinanceBean;

import java.util.List;

public interface IFinanceView extends BaseView {

    void replaceList(List<FinanceBean> list, boolean isMore);

    void addListAtEnd(List<FinanceBean> list, boolean isMore);

    void showEmptyView();
}
