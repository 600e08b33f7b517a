/*
 * Implements the account operations the same way in every method. The arguments are copied into a
 * new HashMap under request field names, constant fields such as source, identityType or cardCheck
 * are added where needed, and the map goes to the matching static IUserApi method. BaseApi then
 * runs that request and reports to the callback. Only login uses BaseApi.disposeResult, and every
 * other method uses BaseApi.dispose. Parameter names and field names often differ, so each
 * method's mapping is the reference for what a caller must pass.
 */
package com.jalroza.huoban.model.impl;

import android.text.TextUtils;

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
import com.jalroza.huoban.model.IUserModel;
import com.jalroza.huoban.net.IUserApi;
import com.jalroza.huoban.network.BaseApi;
import com.jalroza.huoban.network.callback.DataCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserModelImpl implements IUserModel {

    @Override
    public void login(String mobile, String pwd, String deviceId, String phone,
                      DataCallback<User> callback) {
        HashMap<String, Object> map = new HashMap<>();
        // The arguments are placed by position: the first goes out as gcid, the second as
        // accountName, the third as accountPwd and the fourth as appNo. A caller's argument order
        // therefore decides which value lands in each field.
        map.put("gcid", mobile);
        map.put("accountName", pwd);
        map.put("accountPwd", deviceId);
        map.put("appNo", phone);
        BaseApi.disposeResult(IUserApi.login(map), callback);
    }

    @Override
    public void getCode(String phone, DataCallback<PersonalCodeBean> callback) {
        HashMap<String, Object> map = new HashMap<>();
        // source is fixed at 1 here, as in oneDocument and threeDocument. getCodeWithEnterprise
        // instead sends its ord argument as bizUserId.
        map.put("source", 1);
        map.put("phone", phone);
        BaseApi.dispose(IUserApi.getCode(map), callback);
    }

    @Override
    public void getCodeWithEnterprise(String phone, String ord, DataCallback<PersonalCodeBean> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("bizUserId", ord);
        map.put("phone", phone);
        BaseApi.dispose(IUserApi.getCodeWithEnterprise(map), callback);
    }

    @Override
    public void personalAuthentication(String phone, String name, String idCode, String verificationCode,
                                       String bizUserId, String card, final DataCallback<PersonalCodeBean> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("name", name);
        map.put("identityNo", idCode);
        map.put("verificationCode", verificationCode);
        // identityType is fixed at 1 for personal verification, while the enterprise methods take
        // it as a parameter. The card argument is sent under gcid.
        map.put("identityType", 1);
        map.put("bizUserId", bizUserId);
        map.put("gcid", card);
        BaseApi.dispose(IUserApi.personalAuthentication(map), callback);
    }

    @Override
    public void oneDocument(int identityType, String name, String legalName, String orgCode, String legalPhone, String openBankAccountNo, String openBankName, String openBankNo, String mobile, int cardType, String openBank, String bankNO, String province, String city, String block, String allowEMail, String fullName, String accreditPhone, DataCallback<EnterpriseBean> callback) {
        HashMap<String, Object> map = new HashMap<>();
        // Fields shared with threeDocument use the same keys in both methods, and only openBankNo,
        // sent as uniCredit, belongs to this one. orgCode is sent as legalIds and mobile as gcid.
        map.put("source", 1);
        map.put("identityType", identityType);
        map.put("companyName", name);
        map.put("legalName", legalName);
        map.put("legalIds", orgCode);
        map.put("legalPhone", legalPhone);
        map.put("accountNo", openBankAccountNo);
        map.put("parentBankName", openBankName);
        map.put("uniCredit", openBankNo);
        map.put("gcid", mobile);
        map.put("bankType", cardType);
        map.put("bankName", openBank);
        map.put("unionBank", bankNO);
        map.put("province", province);
        map.put("city", city);
        map.put("county", block);
        map.put("eMail", allowEMail);
        map.put("accreditName", fullName);
        map.put("accreditPhone", accreditPhone);
        BaseApi.dispose(IUserApi.oneDocument(map), callback);
    }

    @Override
    public void threeDocument(int identityType, String name, String legalName, String orgCode, String legalPhone, String openBankAccountNo, String openBankName, String bLicenseNO, String bOrgCode, String taxCertNO, String mobile, int cardType, String openBank, String bankNO, String province, String city, String block, String allowEMail, String fullName, String accreditPhone, DataCallback<EnterpriseBean> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("source", 1);
        map.put("identityType", identityType);
        map.put("companyName", name);
        map.put("legalName", legalName);
        map.put("legalIds", orgCode);
        map.put("legalPhone", legalPhone);
        map.put("accountNo", openBankAccountNo);
        map.put("parentBankName", openBankName);
        // These three numbers replace the single uniCredit field of oneDocument, and everything
        // else in the map is built the same way.
        map.put("businessLicense", bLicenseNO);
        map.put("organizationCode", bOrgCode);
        map.put("taxRegister", taxCertNO);
        map.put("gcid", mobile);
        map.put("bankType", cardType);
        map.put("bankName", openBank);
        map.put("unionBank", bankNO);
        map.put("province", province);
        map.put("city", city);
        map.put("county", block);
        map.put("eMail", allowEMail);
        map.put("accreditName", fullName);
        map.put("accreditPhone", accreditPhone);
        BaseApi.dispose(IUserApi.threeDocument(map), callback);
    }

    @Override
    public void getAllBank(DataCallback<List<BankListBean>> callback) {
        // Sends an empty field map, as getProvince does, so neither request carries any
        // parameters.
        BaseApi.dispose(IUserApi.getAllBank(new HashMap<String, Object>()), callback);
    }

    @Override
    public void getProvince(DataCallback<List<ProvinceListBean>> callback) {
        BaseApi.dispose(IUserApi.getProvince(new HashMap<String, Object>()), callback);
    }

    @Override
    public void getCityByProvince(String id, DataCallback<List<RegionListBean>> callback) {
        HashMap<String, Object> map = new HashMap<>();
        // The id is sent as parentId, the only field of this request.
        map.put("parentId", id);
        BaseApi.dispose(IUserApi.getCityByProvince(map), callback);
    }

    @Override
    public void getBranchByArea(String bankCode, String area, DataCallback<List<AreaListBean>> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("bankCode", bankCode);
        // area goes out under the key bankAreaCode.
        map.put("bankAreaCode", area);
        BaseApi.dispose(IUserApi.getBranchByArea(map), callback);
    }

    @Override
    public void applyBind(String cardNo, String idNumber, String phone, String ord, String mobile, String bankCode, DataCallback<ApplyBindResBean> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cardNo", cardNo);
        map.put("identityNo", idNumber);
        map.put("phone", phone);
        map.put("bizUserId", ord);
        map.put("gcid", mobile);
        // cardCheck is always 6, and the caller cannot change it.
        map.put("cardCheck", 6);
        // TextUtils.isEmpty is true for both null and an empty string, and in either case
        // unionBank is left out of the request rather than sent blank. For example, a bankCode of
        // "" gives a map with six fields, while "X1" gives seven.
        if (!TextUtils.isEmpty(bankCode)) {
            map.put("unionBank", bankCode);
        }

        BaseApi.dispose(IUserApi.appBind(map), callback);
    }

    @Override
    public void bindBank(String bizUserId, String tranceNum, String accNum, String mobile, String chkCode, String channelId, String eMail, DataCallback<BindResBean> callback) {
        HashMap<String, Object> map = new HashMap<>();
        // chkCode goes out as verificationCode, mobile as phone and channelId as gcid.
        map.put("bizUserId", bizUserId);
        map.put("tranceNum", tranceNum);
        map.put("phone", mobile);
        map.put("verificationCode", chkCode);
        map.put("gcid", channelId);
        map.put("eMail", eMail);
        BaseApi.dispose(IUserApi.bindBank(map), callback);
    }

    @Override
    public void getRegisterAgreement(String code, DataCallback<AgreementBean> callback) {
        HashMap<String, Object> map = new HashMap<>();
        // The code is sent as agreementCode, the only request field.
        map.put("agreementCode", code);
        BaseApi.dispose(IUserApi.getRegisterAgreement(map), callback);
    }
}
