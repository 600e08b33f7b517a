package com.jalroza.huoban.ui.user.presenter;

public interface IAgreementPresenter {
    /**
     * Loads the agreement text with the given agreement code.
     */
    void loadAgreement(String bizType);
}
