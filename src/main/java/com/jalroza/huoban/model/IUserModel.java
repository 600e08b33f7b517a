/*
 * Declares the account operations: login, SMS code requests, personal and enterprise identity
 * verification, bank card binding, lookups of banks, provinces, cities and bank branches, and
 * fetching an agreement. Every method returns nothing and hands its result to a DataCallback.
 * UserModelImpl backs each one with an IUserApi request built from a key-value map.
 */
package com.jalroza.huoban.model;

import com.jalroza.huoban.beans.AgreementBean;
import com.jalroza.huoban.beans.ApplyBindResBean;
import com.jalroza.huoban.beans.AreaListBean;
import com.jalroza.huoban.beans.BankListBean;
import com.jalroza.huoban.beans.BindResBean;
import com.jalroza.huoban.beans.EnterpriseBean;
import com.jalroza.huoban.beans.PersonalCodeBean;
import com.jalroza.huoban.beans.ProvinceListBean;
import com.jalroza.huoban.beans.RegionListBean;
import com.jalroza.huoban.beans.User;
import com.jalroza.huoban.network.callback.DataCallback;

import java.util.List;

public interface IUserModel {
    /**
     * The implementation sends the four strings, in the order given, as the gcid, accountName,
     * accountPwd and appNo request fields.
     */
    void login(String mobile, String pwd, String deviceId, String phone,
               DataCallback<User> callback);

    void getCode(String phone, DataCallback<PersonalCodeBean> callback);

    void getCodeWithEnterprise(String phone, String ord, DataCallback<PersonalCodeBean> callback);

    void personalAuthentication(String phone, String name, String idCode, String verificationCode,
                                String bizUserId, String card, DataCallback<PersonalCodeBean> callback);

    void oneDocument(int identityType, String name, String legalName, String orgCode, String legalPhone, String openBankAccountNo, String openBankName, String openBankNo, String mobile, int cardType, String openBank, String bankNO, String province, String city, String block, String allowEMail, String fullName, String accreditPhone, DataCallback<EnterpriseBean> callback);

    /**
     * Takes the same fields as oneDocument except openBankNo, and adds bLicenseNO, bOrgCode and
     * taxCertNO, which the implementation sends as three separate registration numbers.
     */
    void threeDocument(int identityType, String name, String legalName, String orgCode, String legalPhone, String openBankAccountNo, String openBankName, String bLicenseNO, String bOrgCode, String taxCertNO, String mobile, int cardType, String openBank, String bankNO, String province, String city, String block, String allowEMail, String fullName, String accreditPhone, DataCallback<EnterpriseBean> callback);

    void getAllBank(DataCallback<List<BankListBean>> callback);

    void getProvince(DataCallback<List<ProvinceListBean>> callback);

    void getCityByProvince(String id, DataCallback<List<RegionListBean>> callback);

    /**
     * The implementation sends area as bankAreaCode alongside bankCode.
     */
    void getBranchByArea(String bankCode, String area, DataCallback<List<AreaListBean>> callback);

    void applyBind(String cardNo, String idNumber, String phone, String ord, String mobile, String bankCode, DataCallback<ApplyBindResBean> callback);

    void bindBank(String bizUserId, String tranceNum, String accNum, String mobile, String chkCode, String channelId, String eMail, DataCallback<BindResBean> callback);

    void getRegisterAgreement(String code, DataCallback<AgreementBean> callback);
}
