/*
 * Backs a finance product detail screen with two independent requests: loadDetails fetches the
 * product and isCanApply fetches its record status. Both requests use the same FinanceModelImpl
 * and report to the view only while it is attached.
 */
package com.jalroza.huoban.ui.finance.presenter.impl;

import com.jalroza.huoban.base.BasePresenter;
import com.jalroza.huoban.beans.FinanceDetailsBean;
import com.jalroza.huoban.beans.RecordStatus;
import com.jalroza.huoban.model.IFinanceModel;
import com.jalroza.huoban.model.impl.FinanceModelImpl;
import com.jalroza.huoban.network.callback.DataCallback;
import com.jalroza.huoban.ui.finance.presenter.IFinanceDetailsPresenter;
import com.jalroza.huoban.ui.finance.view.IFinanceDetailsView;

public class FinanceDetailsPresenterImpl extends BasePresenter<IFinanceDetailsView>
        implements IFinanceDetailsPresenter {

    private IFinanceModel mModel;

    public FinanceDetailsPresenterImpl() {
        mModel = new FinanceModelImpl();
    }

    @Override
    public void loadDetails(String id) {
        // A non-null bean reaches loadDetailsSuccess. A null bean or a request error both go to
        // loadErr with true.
        mModel.getFinanceDetails(id, new DataCallback<FinanceDetailsBean>() {

            @Override
            public void onSuccess(FinanceDetailsBean bean) {
                if (mView == null)
                    return;
                if (bean != null)
                    mView.loadDetailsSuccess(bean);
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

    @Override
    public void isCanApply(String id) {
        mModel.isCanApply(id, new DataCallback<RecordStatus>() {

            @Override
            public void onSuccess(RecordStatus bean) {
                if (mView == null)
                    return;
                // Only the record status value from the response is forwarded to the view. A null
                // response instead produces loadErr with a fixed message.
                if (bean != null)
                    mView.isCanApply(bean.getRecordStatus());
                else
                    mView.loadErr(true, "非常抱歉，您已无法申请");
            }

            @Override
            public void onError(int code, String msg) {
                if (mView != null)
                    mView.loadErr(true, msg);
            }
        });
    }
}
