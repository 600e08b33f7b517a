package com.jalroza.huoban.ui.user.presenter;

public interface IEnterpriseCertificationPresenter {
    /**
     * Takes the id of the tapped button.
     */
    void onBtnClick(int resId);
}
