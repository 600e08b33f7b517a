/*
 * Declares a contract presenter with no members of its own, bound to IContractView through
 * BasePresenter.
 */
package com.jalroza.huoban.ui.finance.presenter.impl;

import com.jalroza.huoban.base.BasePresenter;
import com.jalroza.huoban.ui.finance.presenter.IContractPresenter;
import com.jalroza.huoban.ui.finance.view.IContractView;

public class ContractPresenterImpl extends BasePresenter<IContractView> implements IContractPresenter {
}
