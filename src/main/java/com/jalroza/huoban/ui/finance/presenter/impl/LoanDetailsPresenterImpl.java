/*
 * Supports a loan detail screen. loadDetails fetches the loan record through FinanceModelImpl and
 * passes it to the view, while initStatus turns a numeric status into the ordered step list the
 * view receives.
 */
package com.jalroza.huoban.ui.finance.presenter.impl;

import com.jalroza.huoban.base.BasePresenter;
import com.jalroza.huoban.beans.ApplyStatusBean;
import com.jalroza.huoban.beans.LoanDetailsBean;
import com.jalroza.huoban.model.IFinanceModel;
import com.jalroza.huoban.model.impl.FinanceModelImpl;
import com.jalroza.huoban.network.callback.DataCallback;
import com.jalroza.huoban.ui.finance.presenter.ILoanDetailsPresenter;
import com.jalroza.huoban.ui.finance.view.ILoanDetailsView;

import java.util.ArrayList;
import java.util.List;

public class LoanDetailsPresenterImpl extends BasePresenter<ILoanDetailsView>
        implements ILoanDetailsPresenter {

    private IFinanceModel mModel;

    public LoanDetailsPresenterImpl() {
        mModel = new FinanceModelImpl();
    }

    @Override
    public void loadDetails(String id) {
        mModel.loadLoanDetails(id, new DataCallback<LoanDetailsBean>() {

            @Override
            public void onSuccess(LoanDetailsBean bean) {
                if (mView == null)
                    return;
                // A non-null bean goes to notifyData; a null bean or a request error goes to
                // loadErr with true.
                if (bean != null)
                    mView.notifyData(bean);
                else
                    mView.loadErr(true, "加载出错");
            }

            @Override
            public void onError(int code, String msg) {
                if (mView != null)
                    mView.loadErr(true, msg);
            }
        });
    }

    /**
     * Builds the list of status steps for the given status and hands it to the view.
     */
    @Override
    public void initStatus(int status) {
        // The first step is always status 0 at index 0. It is marked successful for any status of
        // zero or more, so a negative status leaves even this step unmarked.
        List<ApplyStatusBean> list = new ArrayList<>();

        ApplyStatusBean submitted = new ApplyStatusBean();
        submitted.setStatus(0);
        submitted.setIndex(0);
        submitted.setSuccess(status >= 0);
        list.add(submitted);

        // Statuses 2 and 3 end the list after the first step, giving two entries whose second sits
        // at index 2 and is marked successful.
        if (status == 2) {
            ApplyStatusBean refuse = new ApplyStatusBean();
            refuse.setStatus(2);
            refuse.setIndex(2);
            refuse.setSuccess(true);
            list.add(refuse);
        } else if (status == 3) {
            ApplyStatusBean cancel = new ApplyStatusBean();
            cancel.setStatus(3);
            cancel.setIndex(2);
            cancel.setSuccess(true);
            list.add(cancel);
        } else if (status > 5) {
            ApplyStatusBean review = new ApplyStatusBean();
            review.setStatus(1);
            review.setIndex(1);
            review.setSuccess(true);
            list.add(review);

            ApplyStatusBean pay = new ApplyStatusBean();
            pay.setStatus(4);
            pay.setIndex(1);
            pay.setSuccess(false);
            list.add(pay);

            ApplyStatusBean over = new ApplyStatusBean();
            over.setStatus(5);
            over.setIndex(2);
            over.setSuccess(false);
            list.add(over);
        } else {
            ApplyStatusBean review = new ApplyStatusBean();
            review.setStatus(1);
            review.setIndex(1);
            review.setSuccess(status >= 1);
            list.add(review);

            ApplyStatusBean pay = new ApplyStatusBean();
            pay.setStatus(4);
            pay.setIndex(1);
            pay.setSuccess(status >= 4);
            list.add(pay);

            ApplyStatusBean over = new ApplyStatusBean();
            over.setStatus(5);
            over.setIndex(2);
            over.setSuccess(status >= 5);
            list.add(over);
        }
        // The view is called without a null check, so initStatus must only run while a view is
        // attached.
        mView.refreshStatus(list);
    }
}
