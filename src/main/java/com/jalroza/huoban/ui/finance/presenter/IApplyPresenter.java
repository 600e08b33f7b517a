/*
 * Declares the presenter actions for an application: submitting applicant, amount, period and
 * sales or department details, uploading a photo with a type code, fetching a contract by id, and
 * loading product details.
 */
package com.jalroza.huoban.ui.finance.presenter;

import com.photoselector.model.PhotoModel;

public interface IApplyPresenter {
    void submit(String name,String phone,String idCard,double amount,int period,String remark,
                String salesId,String salesName,String departmentId,String departmentName);
    void uploadPicture(PhotoModel model,int type);
    void getContract(String id);
    void loadDetails(String productId);
}
