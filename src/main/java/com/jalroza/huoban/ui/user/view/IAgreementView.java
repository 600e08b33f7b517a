/*
 * Callback a view implements to receive loaded agreement content from its presenter.
 */
package com.jalroza.huoban.ui.user.view;

import com.jalroza.huoban.base.BaseView;
import com.jalroza.huoban.beans.AgreementBean;

public interface IAgreementView extends BaseView {

    void getAgreementSuccess(AgreementBean bean);

}
