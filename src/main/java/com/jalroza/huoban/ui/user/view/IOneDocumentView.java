/*
 * Commit outcome callbacks; a failure carries a network flag, an error code and a message.
 */
package com.jalroza.huoban.ui.user.view;

import com.jalroza.huoban.beans.EnterpriseBean;

public interface IOneDocumentView {
    void commitSuccess(EnterpriseBean bean);

    void commitFailure(boolean isNetError, int errorCode, String error);
}
