/*
 * Presenter contract that loads details by id and applies an integer status.
 */
package com.jalroza.huoban.ui.finance.presenter;

public interface ILoanDetailsPresenter {
    void loadDetails(String id);
    void initStatus(int status);
}
