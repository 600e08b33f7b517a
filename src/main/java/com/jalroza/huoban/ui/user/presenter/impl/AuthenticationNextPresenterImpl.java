/*
 * Backs a bank-card binding screen in three steps. It supplies the selectable bank names, requests
 * a verification code for the card holder's details, then submits those details with the code to
 * complete the binding. Each callback first checks that a view is still attached before routing
 * the reply to it.
 */
package com.jalroza.huoban.ui.user.presenter.impl;

import com.jalroza.huoban.base.BasePresenter;
import com.jalroza.huoban.beans.ApplyBindResBean;
import com.jalroza.huoban.beans.BindResBean;
import com.jalroza.huoban.model.IUserModel;
import com.jalroza.huoban.model.impl.UserModelImpl;
import com.jalroza.huoban.network.callback.DataCallback;
import com.jalroza.huoban.ui.user.presenter.IAuthenticationNextPresenter;
import com.jalroza.huoban.ui.user.view.IAuthenticationNextView;

import java.util.ArrayList;
import java.util.List;

public class AuthenticationNextPresenterImpl extends BasePresenter<IAuthenticationNextView> implements IAuthenticationNextPresenter {
    private IUserModel mModel;

    public AuthenticationNextPresenterImpl() {
        mModel = new UserModelImpl();
    }
    @Override
    public List<String> getServiceBank(boolean flag) {
        List<String> bankList = new ArrayList<String>();
        bankList.add("工商银行");
        bankList.add("招商银行");
        bankList.add("农业银行");
        bankList.add("兴业银行");
        bankList.add("中国银行");
        bankList.add("浦发银行");
        bankList.add("建设银行");
        bankList.add("邮储银行");
        bankList.add("中信银行");
        bankList.add("宁波银行");
        bankList.add("光大银行");
        bankList.add("南京银行");
        bankList.add("华夏银行");
        bankList.add("农信银行");
        bankList.add("平安银行");
        if (flag)
            bankList.add("其他");
        return bankList;
    }

    @Override
    public void getCode(String personalName, String IDNumber, String bankCard, String bankName, String openAccountAddress, String phoneNumber) {
        mModel.applyBind(personalName, IDNumber, bankCard, bankName, openAccountAddress, phoneNumber, new DataCallback<ApplyBindResBean>() {
            @Override
            public void onSuccess(ApplyBindResBean data) {
                if (mView == null) return;
                if (data != null) {
                    mView.getCodeSuccess(data);
                } else {
                    // A success with no body is reported as failure code 500, so the view handles
                    // it like a server error.
                    mView.getCodeFailure(500, "请求出错.");
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (mView != null) {
                    mView.getCodeFailure(code, msg);
                }
            }
        });
    }

    @Override
    public void commit(String personalName, String IDNumber, String bankCard, String bankName, String openAccountAddress, String phoneNumber, String verificationCode) {
        mModel.bindBank(personalName, IDNumber, bankCard, bankName, openAccountAddress, phoneNumber, verificationCode, new DataCallback<BindResBean>() {
            @Override
            public void onSuccess(BindResBean data) {
                if (mView == null) return;
                if (data != null) {
                    mView.commitSuccess(data);
                } else {
                    mView.loadErr(false, "请求出错.");
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (mView != null) {
                    // Only code 304 sets the first loadErr argument to true. Any other error code,
                    // and a null success body, pass false, so the view can treat 304 differently.
                    if (code == 304)
                        mView.loadErr(true, msg);
                    else
                        mView.loadErr(false, msg);
                }
            }
        });
    }
}
