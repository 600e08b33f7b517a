/*
 * Callbacks that give a view loan details to show and a list of apply status entries to refresh.
 */
package com.jalroza.huoban.ui.finance.view;

import com.jalroza.huoban.base.BaseView;
import com.jalroza.huoban.beans.ApplyStatusBean;
import com.jalroza.huoban.beans.LoanDetailsBean;

import java.util.List;

public interface ILoanDetailsView extends BaseView {

    void notifyData(LoanDetailsBean details);

    void refreshStatus(List<ApplyStatusBean> list);

}
