/*
 * Callbacks for personal identity verification, reporting code-request and commit outcomes with a
 * network-error flag and message.
 */
package com.jalroza.huoban.ui.user.view;

import com.jalroza.huoban.beans.PersonalCodeBean;

public interface IAuthenticationView {

    void getCodeSuccess(PersonalCodeBean bean);

    void getCodeFailure(boolean isNetError, String error);

    void commitSuccess(PersonalCodeBean bean);

    void commitFailure(boolean isNetError, String error);
}
