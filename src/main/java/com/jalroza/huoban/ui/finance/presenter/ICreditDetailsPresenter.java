/*
 * Presenter contract with a single details-loading call that takes no arguments.
 */
package com.jalroza.huoban.ui.finance.presenter;

public interface ICreditDetailsPresenter {

    void loadDetails();
}
