/*
 * Loads a registration agreement for a given business type through the user model and reports the
 * outcome to the attached view. Both failure paths pass true as the first loadErr argument, and a
 * success with no data is shown as an error, not as an empty agreement.
 */
package com.jalroza.huoban.ui.user.presenter.impl;

import com.jalroza.huoban.base.BasePresenter;
import com.jalroza.huoban.beans.AgreementBean;
import com.jalroza.huoban.model.IUserModel;
import com.jalroza.huoban.model.impl.UserModelImpl;
import com.jalroza.huoban.network.callback.DataCallback;
import com.jalroza.huoban.ui.user.presenter.IAgreementPresenter;
import com.jalroza.huoban.ui.user.view.IAgreementView;

public class AgreementPresenterImpl extends BasePresenter<IAgreementView> implements IAgreementPresenter {
    private IUserModel mModel;

    public AgreementPresenterImpl() {
        mModel = new UserModelImpl();
    }

    @Override
    public void loadAgreement(String bizType) {
        mModel.getRegisterAgreement(bizType, new DataCallback<AgreementBean>() {
            @Override
            public void onSuccess(AgreementBean data) {
                // The reply arrives through a callback, so the view may be gone by then; when
                // mView is null nothing is shown.
                if (mView == null) return;
                if (data != null) {
                    mView.getAgreementSuccess(data);
                } else {
                    mView.loadErr(true, "加载失败");
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (mView != null) {
                    mView.loadErr(true, msg);
                }
            }
        });
    }
}
