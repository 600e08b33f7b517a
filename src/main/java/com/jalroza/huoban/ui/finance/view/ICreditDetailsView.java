/*
 * Adds to BaseView one callback that hands the view an AgreementBean.
 */
package com.jalroza.huoban.ui.finance.view;

import com.jalroza.huoban.base.BaseView;
import com.jalroza.huoban.beans.AgreementBean;

public interface ICreditDetailsView extends BaseView {

    void getAgreementSuccess(AgreementBean result);

}
