/*
 * Supports the three-document enterprise certification form, which asks for a company telephone
 * and a pbcRegisterCode on top of the single-document fields. It offers the same fixed bank and
 * document-type choices and submits through the model's threeDocument request. The reply is sorted
 * into success or failure for the attached view.
 */
package com.jalroza.huoban.ui.user.presenter.impl;

import com.jalroza.huoban.base.BasePresenter;
import com.jalroza.huoban.beans.EnterpriseBean;
import com.jalroza.huoban.model.IUserModel;
import com.jalroza.huoban.model.impl.UserModelImpl;
import com.jalroza.huoban.network.callback.DataCallback;
import com.jalroza.huoban.ui.user.presenter.IThreeDocumentPresenter;
import com.jalroza.huoban.ui.user.view.IThreeDocumentView;

import java.util.ArrayList;
import java.util.List;

public class ThreeDocumentPresenterImpl extends BasePresenter<IThreeDocumentView> implements IThreeDocumentPresenter {
    private IUserModel mModel;

    public ThreeDocumentPresenterImpl() {
        mModel = new UserModelImpl();
    }

    @Override
    public List<String> getServiceBank(boolean flag) {
        List<String> bankList = new ArrayList<String>();
        bankList.add("工商银行");
        bankList.add("建设银行");
        bankList.add("招商银行");
        bankList.add("华夏银行");
        bankList.add("平安银行");
        bankList.add("兴业银行");
        if (flag)
            bankList.add("其他");
        return bankList;
    }

    /**
     * 获取单证类型列表
     */
    @Override
    public List<String> getDocumentType() {
        List<String> documentList = new ArrayList<String>();
        documentList.add("身份证");
        return documentList;
    }

    @Override
    public void threeDocumentCommit(int outCompanyNo, String companyName, String registrationNumber, String identificationCode, String companyNature, String registeredAddress, String businessScope, String businessIndustry, String registeredCapital, String companyTelephone, String pbcRegisterCode, int accountOpeningLicense, String bankName, String bankAddress, String bankBranch, String accountNo, String lpIdNumber, String documentType, String idNumber, String telephone) {
        mModel.threeDocument(outCompanyNo, companyName, registrationNumber, identificationCode, companyNature, registeredAddress, businessScope, businessIndustry, registeredCapital, companyTelephone, pbcRegisterCode, accountOpeningLicense, bankName, bankAddress, bankBranch, accountNo, lpIdNumber, documentType, idNumber, telephone, new DataCallback<EnterpriseBean>() {
            @Override
            public void onSuccess(EnterpriseBean data) {
                if (mView == null) return;
                if (data != null) {
                    // Result 2 means the submission was rejected and is reported with failReason
                    // and code 404. Every other result value, including 0 or 1, goes to
                    // commitSuccess.
                    if (data.getResult() != 2) {
                        mView.commitSuccess(data);
                    } else {
                        mView.commitFailure(true, 404, data.getFailReason());
                    }
                } else {
                    mView.commitFailure(true, 404, "加载出错");
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Errors from the model keep their own code, unlike the fixed 404 used for a
                // rejected or empty reply.
                if (mView != null) {
                    mView.commitFailure(true, code, msg);
                }
            }
        });
    }
}
