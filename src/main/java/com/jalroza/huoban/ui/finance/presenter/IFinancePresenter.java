/*
 * Presenter contract for loading one page of data, given a page number and a page size.
 */
package com.jalroza.huoban.ui.finance.presenter;

public interface IFinancePresenter {
    void loadData(int page,int size);
}
