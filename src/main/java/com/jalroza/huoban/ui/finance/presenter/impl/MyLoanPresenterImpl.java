/*
 * Fetches the user's loans filtered by a type and a name and replaces the view's whole list with
 * the result; there is no paging.
 */
package com.jalroza.huoban.ui.finance.presenter.impl;

import com.jalroza.huoban.base.BasePresenter;
import com.jalroza.huoban.beans.LoanBean;
import com.jalroza.huoban.model.IFinanceModel;
import com.jalroza.huoban.model.impl.FinanceModelImpl;
import com.jalroza.huoban.network.callback.DataCallback;
import com.jalroza.huoban.ui.finance.presenter.IMyLoanPresenter;
import com.jalroza.huoban.ui.finance.view.IMyLoanView;

import java.util.List;

public class MyLoanPresenterImpl extends BasePresenter<IMyLoanView> implements IMyLoanPresenter {

    private IFinanceModel mModel;

    public MyLoanPresenterImpl() {
        mModel = new FinanceModelImpl();
    }

    @Override
    public void loadData(int type, String name) {
        mModel.getMyLoan(type, name, new DataCallback<List<LoanBean>>() {

            @Override
            public void onSuccess(List<LoanBean> bean) {
                if (mView == null)
                    return;
                if (bean != null) {
                    // A non-null list is passed on as is, even when empty. The empty view is shown
                    // only for a null list or an error.
                    mView.replaceList(bean);
                } else {
                    mView.loadErr(false, "请求出错");
                    mView.showEmptyView();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (mView != null) {
                    // The server message is discarded here. Errors and null responses show the
                    // same fixed text, pass false to loadErr and show the empty view.
                    mView.loadErr(false, "请求出错");
                    mView.showEmptyView();
                }
            }
        });
    }
}
