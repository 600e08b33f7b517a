/*
 * Drives an application form: it loads a product's details, fetches the contract list for a
 * product, uploads single pictures and submits the filled form. Each of these goes through an
 * asynchronous model call whose callback forwards the result to the attached view.
 * FinanceModelImpl serves details, contracts and submission, while FileModelImpl serves uploads.
 * Every callback first checks that the view is still attached and otherwise drops the result. A
 * null success payload is reported through loadErr with a fixed message rather than passed on.
 */
package com.jalroza.huoban.ui.finance.presenter.impl;

import com.jalroza.huoban.base.BasePresenter;
import com.jalroza.huoban.beans.ContractResBean;
import com.jalroza.huoban.beans.FinanceDetailsBean;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.model.IFileModel;
import com.jalroza.huoban.model.IFinanceModel;
import com.jalroza.huoban.model.impl.FileModelImpl;
import com.jalroza.huoban.model.impl.FinanceModelImpl;
import com.jalroza.huoban.network.callback.DataCallback;
import com.jalroza.huoban.ui.finance.presenter.IApplyPresenter;
import com.jalroza.huoban.ui.finance.view.IApplyView;
import com.photoselector.model.PhotoModel;

import java.util.List;

public class ApplyPresenterImpl extends BasePresenter<IApplyView> implements IApplyPresenter {

    /**
     * Used only for picture uploads; created once per presenter in the constructor.
     */
    private IFileModel mFileModel;
    private IFinanceModel mModel;

    public ApplyPresenterImpl() {
        mFileModel = new FileModelImpl();
        mModel = new FinanceModelImpl();
    }

    @Override
    public void loadDetails(String id) {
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
    public void getContract(String productId) {
        mModel.getContract(productId, new DataCallback<ContractResBean>() {
            @Override
            public void onSuccess(ContractResBean bean) {
                if (mView == null)
                    return;
                // Both the response and its chengzu list must be non-null. Otherwise loadErr is
                // called with false, whereas the detail and upload paths pass true.
                if (bean != null && bean.getChengzuList() != null)
                    mView.replaceContractList(bean.getChengzuList());
                else
                    mView.loadErr(false, "加载合同出错");
            }

            @Override
            public void onError(int code, String msg) {
                if (mView != null)
                    mView.loadErr(false, msg);
            }
        });
    }

    @Override
    public void uploadPicture(PhotoModel file, final int previewType) {
        // previewType is final so the anonymous callback can capture it, and it is handed back
        // unchanged with the URL list in uploadSuccess.
        mFileModel.uploadPicture(file, new DataCallback<List<PictureUrlBean>>() {
            @Override
            public void onSuccess(List<PictureUrlBean> bean) {
                // The else pairs with the inner null check on the list, so when the view is gone
                // nothing is called at all.
                if (mView != null)
                    if (bean != null)
                        mView.uploadSuccess(bean, previewType);
                    else
                        mView.loadErr(true, "上传图片失败.");
            }

            @Override
            public void onError(int code, String msg) {
                if (mView != null)
                    mView.loadErr(true, msg);
            }
        });
    }

    @Override
    public void submit(String productId, String applicantName, String idCardNum,
                       double applicationAmount, int applicationTerm, String phone, String address,
                       String cardNum, String purpose, String remark) {
        // All form fields are forwarded unchanged and the success payload string is ignored. On
        // failure the server's code and message reach submitFailure instead of loadErr.
        mModel.apply(productId, applicantName, idCardNum, applicationAmount, applicationTerm,
                phone, address, cardNum, purpose, remark, new DataCallback<String>() {
                    @Override
                    public void onSuccess(String bean) {
                        if (mView != null) mView.submitSuccess();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (mView != null) mView.submitFailure(code, msg);
                    }
                });
    }
}
