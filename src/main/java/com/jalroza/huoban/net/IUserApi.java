/*
 * Declares user, verification and bank-card endpoints as static methods. Each posts a parameter
 * map to a NetUrl address through OkGoRequest.post and returns an Observable of the parsed reply,
 * with a Gson TypeToken giving the deserializer the full generic type. Login uses the ResultObj
 * wrapper, and the rest use BaseResponse. The four bank lookup calls also send a token header read
 * from BaseApplication.mCache under app_token, so that value should be cached before they run. The
 * other methods add no headers here.
 */
package com.jalroza.huoban.net;

import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.AgreementBean;
import com.jalroza.huoban.beans.ApplyBindResBean;
import com.jalroza.huoban.beans.AreaListBean;
import com.jalroza.huoban.beans.BankListBean;
import com.jalroza.huoban.beans.BindResBean;
import com.jalroza.huoban.beans.EnterpriseBean;
import com.jalroza.huoban.beans.PersonalCodeBean;
import com.jalroza.huoban.beans.ProvinceListBean;
import com.jalroza.huoban.beans.RegionListBean;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.beans.User;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.network.BaseResponse;
import com.jalroza.huoban.network.OkGoRequest;
import com.lzy.okgo.model.HttpHeaders;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class IUserApi {

    /**
     * 登录获取用户信息
     */
    public static Observable<ResultObj<User>> login(HashMap<String, Object> params) {
        // Login is the only call in this class whose reply is wrapped in ResultObj.
        Type type = new TypeToken<ResultObj<User>>() {}.getType();
        return OkGoRequest.post(NetUrl.NEW_LOGIN_STSYE, type, params);
    }

    /**
     * 获取人员还是企业类型
     */
    public static Observable<BaseResponse<PersonalCodeBean>> getCode(HashMap<String, Object> params) {
        // Same reply type as getCodeWithEnterprise below; only the endpoint differs.
        Type type = new TypeToken<BaseResponse<PersonalCodeBean>>() {}.getType();
        return OkGoRequest.post(NetUrl.GET_CODE, type, params);
    }

    /**
     * 个人认证
     */
    public static Observable<BaseResponse<PersonalCodeBean>> personalAuthentication(HashMap<String, Object> params) {
        Type type = new TypeToken<BaseResponse<PersonalCodeBean>>() {}.getType();
        return OkGoRequest.post(NetUrl.PERSONAL_AUTHENTICATION, type, params);
    }

    /**
     * 申请绑卡授权
     */
    public static Observable<BaseResponse<ApplyBindResBean>> appBind(HashMap<String, Object> params) {
        Type type = new TypeToken<BaseResponse<ApplyBindResBean>>() {}.getType();
        return OkGoRequest.post(NetUrl.APPLY_BIND, type, params);
    }

    /**
     * 绑定银行卡
     */
    public static Observable<BaseResponse<BindResBean>> bindBank(HashMap<String, Object> params) {
        Type type = new TypeToken<BaseResponse<BindResBean>>() {}.getType();
        return OkGoRequest.post(NetUrl.BIND_BANK, type, params);
    }

    /**
     * 获取注册协议
     */
    public static Observable<BaseResponse<AgreementBean>> getRegisterAgreement(HashMap<String, Object> params) {
        Type type = new TypeToken<BaseResponse<AgreementBean>>() {}.getType();
        return OkGoRequest.post(NetUrl.GET_REGISTER_AGREEMENT, type, params);
    }

    /**
     * 获取所有可以绑定的银行一级列表
     */
    public static Observable<BaseResponse<List<BankListBean>>> getAllBank(HashMap<String, Object> params) {
        Type type = new TypeToken<BaseResponse<List<BankListBean>>>() {}.getType();
        HttpHeaders headers = new HttpHeaders();
        // The token is read from the cache on every call, so a value stored later is picked up; an
        // empty string is the fallback when app_token has no entry.
        headers.put("token", BaseApplication.mCache.getString("app_token", ""));
        return OkGoRequest.post(NetUrl.GET_ALL_BANK, type, params, headers);
    }

    /**
     * 根据银行获取省的列表
     */
    public static Observable<BaseResponse<List<ProvinceListBean>>> getProvince(HashMap<String, Object> params) {
        Type type = new TypeToken<BaseResponse<List<ProvinceListBean>>>() {}.getType();
        HttpHeaders headers = new HttpHeaders();
        // Headers are built fresh for each request, carrying the same token as getAllBank.
        headers.put("token", BaseApplication.mCache.getString("app_token", ""));
        return OkGoRequest.post(NetUrl.GET_PROVINCE_BY_BANK, type, params, headers);
    }

    /**
     * 根据省获取市的列表
     */
    public static Observable<BaseResponse<List<RegionListBean>>> getCityByProvince(HashMap<String, Object> params) {
        Type type = new TypeToken<BaseResponse<List<RegionListBean>>>() {}.getType();
        HttpHeaders headers = new HttpHeaders();
        // Like the other bank lookups, this passes headers through the four-argument
        // OkGoRequest.post overload.
        headers.put("token", BaseApplication.mCache.getString("app_token", ""));
        return OkGoRequest.post(NetUrl.GET_CITY_BY_PROVINCE, type, params, headers);
    }

    /**
     * 根据区域获取支行
     */
    public static Observable<BaseResponse<List<AreaListBean>>> getBranchByArea(HashMap<String, Object> params) {
        Type type = new TypeToken<BaseResponse<List<AreaListBean>>>() {}.getType();
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", BaseApplication.mCache.getString("app_token", ""));
        return OkGoRequest.post(NetUrl.GET_BRANCH_BY_AREA, type, params, headers);
    }

    /**
     * 获取用户类型（个人还是企业，以便选择相应的认证方式）
     */
    public static Observable<BaseResponse<PersonalCodeBean>> getCodeWithEnterprise(HashMap<String, Object> params) {
        Type type = new TypeToken<BaseResponse<PersonalCodeBean>>() {}.getType();
        return OkGoRequest.post(NetUrl.GET_CODE_ENTERPRISE, type, params);
    }

    /**
     * 证照认证
     */
    public static Observable<BaseResponse<EnterpriseBean>> oneDocument(HashMap<String, Object> params) {
        // oneDocument and threeDocument share the EnterpriseBean reply and differ only by
        // endpoint.
        Type type = new TypeToken<BaseResponse<EnterpriseBean>>() {}.getType();
        return OkGoRequest.post(NetUrl.ONE_DOCUMENT, type, params);
    }

    /**
     * 3证认证
     */
    public static Observable<BaseResponse<EnterpriseBean>> threeDocument(HashMap<String, Object> params) {
        Type type = new TypeToken<BaseResponse<EnterpriseBean>>() {}.getType();
        return OkGoRequest.post(NetUrl.THREE_DOCUMENT, type, params);
    }

}
