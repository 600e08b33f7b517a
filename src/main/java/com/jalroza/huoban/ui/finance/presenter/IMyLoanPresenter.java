/*
 * Presenter contract that loads data filtered by an integer type and a keyword string.
 */
package com.jalroza.huoban.ui.finance.presenter;

public interface IMyLoanPresenter {
    void loadData(int type,String keyword);
}
