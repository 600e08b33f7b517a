/*
 * Callbacks that hand a view loaded finance details and an integer type reporting whether applying
 * is possible.
 */
package com.jalroza.huoban.ui.finance.view;

import com.jalroza.huoban.base.BaseView;
import com.jalroza.huoban.beans.FinanceDetailsBean;

public interface IFinanceDetailsView extends BaseView {

    void loadDetailsSuccess(FinanceDetailsBean financeDetailsBean);
    void isCanApply(int type);

}
