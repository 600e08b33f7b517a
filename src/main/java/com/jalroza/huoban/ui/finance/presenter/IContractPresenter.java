/*
 * Presenter interface that declares no methods, so implementers have nothing to provide.
 */
package com.jalroza.huoban.ui.finance.presenter;

public interface IContractPresenter {
}
