/*
 * Presenter contract that loads details by id and checks by id whether applying is allowed.
 */
package com.jalroza.huoban.ui.finance.presenter;

public interface IFinanceDetailsPresenter {
    void loadDetails(String id);
    void isCanApply(String id);
}
