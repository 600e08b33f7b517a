/*
 * Presenter contract for three-document company certification, with bank-name and document-type
 * lists and a single commit of every field.
 */
package com.jalroza.huoban.ui.user.presenter;

import java.util.List;

public interface IThreeDocumentPresenter {
    List<String> getServiceBank(boolean flag);

    List<String> getDocumentType();

    /**
     * It carries the same fields as IOneDocumentPresenter's commit, plus companyTelephone and
     * pbcRegisterCode placed before accountOpeningLicense.
     */
    void threeDocumentCommit(int outCompanyNo, String companyName, String registrationNumber,
                             String identificationCode, String companyNature, String registeredAddress,
                             String businessScope, String businessIndustry, String registeredCapital,
                             String companyTelephone, String pbcRegisterCode, int accountOpeningLicense,
                             String bankName, String bankAddress, String bankBranch, String accountNo,
                             String lpIdNumber, String documentType, String idNumber, String telephone);
}
