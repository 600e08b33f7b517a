/*
 * Presenter contract for signing in with id, name, password and account kind.
 */
package com.jalroza.huoban.ui.user.presenter;

public interface ILoginPresenter {
    void login(String bizUserId, String userName, String password, String enterpriseOrPersonal);
}
