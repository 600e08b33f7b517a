/*
 * Declares a loan presenter with no members of its own, bound to ILoanView through BasePresenter.
 */
package com.jalroza.huoban.ui.finance.presenter.impl;

import com.jalroza.huoban.base.BasePresenter;
import com.jalroza.huoban.ui.finance.presenter.ILoanPresenter;
import com.jalroza.huoban.ui.finance.view.ILoanView;

public class LoanPresenterImpl extends BasePresenter<ILoanView> implements ILoanPresenter {
}
