/*
 * Presenter contract: request a code for a phone, and commit identity, card and code.
 */
package com.jalroza.huoban.ui.user.presenter;

public interface IAuthenticationPresenter {
    void getCode(String phoneNumber);

    void commit(String personalName, String IDNumber, String bankCard, String phoneNumber, String verificationCode, String bizOrderCode);
}
