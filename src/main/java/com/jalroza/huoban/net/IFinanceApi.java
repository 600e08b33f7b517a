/*
 * Declares finance and loan endpoints as static methods. Each posts a parameter map to a NetUrl
 * address through OkGoRequest.post and returns an Observable of the parsed reply. Each method
 * builds a Gson TypeToken for its reply wrapper, so the full generic type reaches the deserializer
 * despite erasure. Two wrappers are in use: BaseResponse for the finance list and details, my
 * applications and loans, and apply. ResultObj covers contracts, loan details and the eligibility
 * check.
 */
package com.jalroza.huoban.net;

import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.beans.ContractResBean;
import com.jalroza.huoban.beans.FinanceBean;
import com.jalroza.huoban.beans.FinanceDetailsBean;
import com.jalroza.huoban.beans.LoanBean;
import com.jalroza.huoban.beans.LoanDetailsBean;
import com.jalroza.huoban.beans.RecordStatus;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.network.BaseResponse;
import com.jalroza.huoban.network.OkGoRequest;
import com.jalroza.huoban.network.PageBean;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class IFinanceApi {

    /**
     * 获取理财列表
     */
    public static Observable<BaseResponse<PageBean<FinanceBean>>> loadFinance(HashMap<String, Object> params) {
        // The anonymous TypeToken subclass captures the whole nested type, BaseResponse of
        // PageBean of FinanceBean, which a plain class literal would reduce to BaseResponse alone.
        Type type = new TypeToken<BaseResponse<PageBean<FinanceBean>>>() {}.getType();
        return OkGoRequest.post(NetUrl.LIST_FINANCE, type, params);
    }

    /**
     * 获取理财详情
     */
    public static Observable<BaseResponse<FinanceDetailsBean>> getFinanceDetails(HashMap<String, Object> params) {
        Type type = new TypeToken<BaseResponse<FinanceDetailsBean>>() {}.getType();
        return OkGoRequest.post(NetUrl.GET_FINANCE_DETAILS, type, params);
    }

    /**
     * 查看我的申请
     */
    public static Observable<BaseResponse<List<LoanBean>>> getMyApply(HashMap<String, Object> params) {
        // getMyApply and getMyLoan parse to the same list-of-LoanBean reply and differ only by
        // endpoint.
        Type type = new TypeToken<BaseResponse<List<LoanBean>>>() {}.getType();
        return OkGoRequest.post(NetUrl.GET_MY_APPLY, type, params);
    }

    /**
     * 查看我的借款
     */
    public static Observable<BaseResponse<List<LoanBean>>> getMyLoan(HashMap<String, Object> params) {
        Type type = new TypeToken<BaseResponse<List<LoanBean>>>() {}.getType();
        return OkGoRequest.post(NetUrl.GET_MY_LOAN, type, params);
    }

    /**
     * 获取合同列表
     */
    public static Observable<ResultObj<ContractResBean>> getContractList(HashMap<String, Object> params) {
        // This reply uses ResultObj rather than BaseResponse, so callers read it through a
        // different wrapper than the list calls above.
        Type type = new TypeToken<ResultObj<ContractResBean>>() {}.getType();
        return OkGoRequest.post(NetUrl.GET_CONTRACT, type, params);
    }

    /**
     * 申请借款
     */
    public static Observable<BaseResponse<String>> apply(HashMap<String, Object> params) {
        // The apply reply's payload is deserialized as a plain String.
        Type type = new TypeToken<BaseResponse<String>>() {}.getType();
        return OkGoRequest.post(NetUrl.APPLY, type, params);
    }

    /**
     * 获取借款详情
     */
    public static Observable<ResultObj<LoanDetailsBean>> loadLoanDetails(HashMap<String, Object> params) {
        Type type = new TypeToken<ResultObj<LoanDetailsBean>>(){}.getType();
        return OkGoRequest.post(NetUrl.LOAN_DETAILS, type, params);
    }

    /**
     * 查询是否可借款
     */
    public static Observable<ResultObj<RecordStatus>> isCanApply(HashMap<String, Object> params) {
        Type type = new TypeToken<ResultObj<RecordStatus>>(){}.getType();
        return OkGoRequest.post(NetUrl.IS_CAN_APPLY, type, params);
    }
}
