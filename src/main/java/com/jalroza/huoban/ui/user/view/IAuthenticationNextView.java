/*
 * Callbacks for the bank-binding step: a code-request result, a failure carrying a numeric error
 * code, and commit success.
 */
package com.jalroza.huoban.ui.user.view;

import com.jalroza.huoban.base.BaseView;
import com.jalroza.huoban.beans.ApplyBindResBean;
import com.jalroza.huoban.beans.BindResBean;

public interface IAuthenticationNextView extends BaseView {
    void getCodeSuccess(ApplyBindResBean bean);

    void getCodeFailure(int errorCode, String msg);

    void commitSuccess(BindResBean bean);
}
