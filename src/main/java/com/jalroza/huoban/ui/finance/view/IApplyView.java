/*
 * Callbacks a view implements to receive finance details, a contract list and uploaded picture
 * URLs with a position, and to learn how a submit ended.
 */
package com.jalroza.huoban.ui.finance.view;

import com.jalroza.huoban.base.BaseView;
import com.jalroza.huoban.beans.ContractBean;
import com.jalroza.huoban.beans.FinanceDetailsBean;
import com.jalroza.huoban.beans.PictureUrlBean;

import java.util.List;

public interface IApplyView extends BaseView {

    void loadDetailsSuccess(FinanceDetailsBean details);

    void replaceContractList(List<ContractBean> list);

    void uploadSuccess(List<PictureUrlBean> imgUrls, int position);

    void submitSuccess();

    /**
     * Failure carries a numeric status with a message, while submitSuccess carries nothing.
     */
    void submitFailure(int status,String message);

}
