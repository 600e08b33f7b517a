/*
 * Drives personal identity verification. getCode asks the model for a code for a phone number.
 * commit sends the name, ID number, card, phone, code and a business order code for
 * authentication. Both requests return a PersonalCodeBean, and each outcome goes to the view only
 * while one is attached.
 */
package com.jalroza.huoban.ui.user.presenter.impl;

import com.jalroza.huoban.base.BasePresenter;
import com.jalroza.huoban.beans.PersonalCodeBean;
import com.jalroza.huoban.model.IUserModel;
import com.jalroza.huoban.model.impl.UserModelImpl;
import com.jalroza.huoban.network.callback.DataCallback;
import com.jalroza.huoban.ui.user.presenter.IAuthenticationPresenter;
import com.jalroza.huoban.ui.user.view.IAuthenticationView;

public class AuthenticationPresenterImpl extends BasePresenter<IAuthenticationView> implements IAuthenticationPresenter {
    private IUserModel mModel;

    public AuthenticationPresenterImpl() {
        mModel = new UserModelImpl();
    }

    @Override
    public void getCode(String phoneNumber) {
        mModel.getCode(phoneNumber, new DataCallback<PersonalCodeBean>() {
            @Override
            public void onSuccess(PersonalCodeBean data) {
                if (mView == null) return;
                if (data != null) {
                    mView.getCodeSuccess(data);
                } else {
                    // Null data on success is treated as a failure, with the first argument true,
                    // as on the error path.
                    mView.getCodeFailure(true, "加载出错");
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (mView != null) {
                    mView.getCodeFailure(true, msg);
                }
            }
        });
    }

    @Override
    public void commit(String personalName, String IDNumber, String bankCard, String phoneNumber, String verificationCode, String bizOrderCode) {
        mModel.personalAuthentication(personalName, IDNumber, bankCard, phoneNumber, verificationCode, bizOrderCode, new DataCallback<PersonalCodeBean>() {
            @Override
            public void onSuccess(PersonalCodeBean data) {
                if (mView == null) return;
                if (data != null) {
                    mView.commitSuccess(data);
                } else {
                    mView.commitFailure(true, "加载出错");
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (mView != null) {
                    mView.commitFailure(true, msg);
                }
            }
        });
    }
}
