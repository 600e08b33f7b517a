/*
 * View callback that receives the login result as a raw string.
 */
package com.jalroza.huoban.ui.user.view;

import com.jalroza.huoban.base.BaseView;

public interface ILoginView extends BaseView {

    void loginSuccess(String result);

}
