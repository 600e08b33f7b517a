/*
 * Loads a registration agreement whose code depends on the operator type cached when the presenter
 * is built. It hands the resulting bean or an error message to the view while one is attached.
 */
package com.jalroza.huoban.ui.finance.presenter.impl;

import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.base.BasePresenter;
import com.jalroza.huoban.beans.AgreementBean;
import com.jalroza.huoban.model.IUserModel;
import com.jalroza.huoban.model.impl.UserModelImpl;
import com.jalroza.huoban.network.callback.DataCallback;
import com.jalroza.huoban.ui.finance.presenter.ICreditDetailsPresenter;
import com.jalroza.huoban.ui.finance.view.ICreditDetailsView;

public class CreditDetailsPresenterImpl extends BasePresenter<ICreditDetailsView>
        implements ICreditDetailsPresenter {

    private IUserModel mModel;

    private String agreementCode;
    /**
     * Read once in the constructor from BaseApplication.mCache under "operator_type", defaulting
     * to 1 when nothing is stored, so later cache changes are not seen by this instance.
     */
    private int operatorType;

    public CreditDetailsPresenterImpl() {
        mModel = new UserModelImpl();
        operatorType = BaseApplication.mCache.getInt("operator_type", 1);
        agreementCode = "";
    }

    @Override
    public void loadDetails() {
        // Type 1 selects one fixed agreement code and any other value selects the second, so a
        // cached 0 or 2 both take the else branch.
        if (operatorType == 1)
            agreementCode = "FFQ20181215093916";
        else
            agreementCode = "FFQ20181215094007";

        mModel.getRegisterAgreement(agreementCode, new DataCallback<AgreementBean>() {

            @Override
            public void onSuccess(AgreementBean bean) {
                if (mView == null)
                    return;
                if (bean != null)
                    mView.getAgreementSuccess(bean);
                else
                    mView.loadErr(true, "加载失败");
            }

            @Override
            public void onError(int code, String msg) {
                if (mView == null)
                    return;
                mView.loadErr(true, msg);
            }
        });
    }
}
