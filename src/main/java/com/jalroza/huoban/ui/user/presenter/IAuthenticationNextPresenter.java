/*
 * Presenter contract for the next authentication step: a bank-name list, a verification-code
 * request from personal and bank details, and a commit that adds the code.
 */
package com.jalroza.huoban.ui.user.presenter;

import java.util.List;

public interface IAuthenticationNextPresenter {
    List<String> getServiceBank(boolean flag);

    void getCode(String personalName, String IDNumber, String bankCard, String bankName, String openAccountAddress, String phoneNumber);

    void commit(String personalName, String IDNumber, String bankCard, String bankName, String openAccountAddress, String phoneNumber, String verificationCode);
}
