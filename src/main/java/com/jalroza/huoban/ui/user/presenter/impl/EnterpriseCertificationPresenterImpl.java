/*
 * Maps a button click to the matching view action. The one-document button calls oneDocumentClick,
 * the three-document button calls threeDocumentClick, and any other id does nothing.
 */
package com.jalroza.huoban.ui.user.presenter.impl;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BasePresenter;
import com.jalroza.huoban.ui.user.presenter.IEnterpriseCertificationPresenter;
import com.jalroza.huoban.ui.user.view.IEnterpriseCertificationView;

public class EnterpriseCertificationPresenterImpl extends BasePresenter<IEnterpriseCertificationView> implements IEnterpriseCertificationPresenter {
    @Override
    public void onBtnClick(int resId) {
        if (resId == R.id.btn_one_document) {
            mView.oneDocumentClick();
        } else if (resId == R.id.btn_three_document) {
            mView.threeDocumentClick();
        }
    }
}
