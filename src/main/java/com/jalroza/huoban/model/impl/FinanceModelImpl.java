/*
 * Implements the finance operations by packing each call's arguments into a fresh HashMap of
 * request fields, asking the static IFinanceApi for the matching request, and handing that request
 * with the caller's callback to BaseApi. getContract, loadLoanDetails and isCanApply go through
 * BaseApi.disposeResult, and the rest use BaseApi.dispose. No state is kept between calls, so the
 * methods can be called in any order.
 */
package com.jalroza.huoban.model.impl;

import com.jalroza.huoban.beans.ContractResBean;
import com.jalroza.huoban.beans.FinanceBean;
import com.jalroza.huoban.beans.FinanceDetailsBean;
import com.jalroza.huoban.beans.LoanBean;
import com.jalroza.huoban.beans.LoanDetailsBean;
import com.jalroza.huoban.beans.RecordStatus;
import com.jalroza.huoban.model.IFinanceModel;
import com.jalroza.huoban.net.IFinanceApi;
import com.jalroza.huoban.network.BaseApi;
import com.jalroza.huoban.network.PageBean;
import com.jalroza.huoban.network.callback.DataCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinanceModelImpl implements IFinanceModel {
    @Override
    public void loadFinance(int pageIndex, int pageSize, DataCallback<PageBean<FinanceBean>> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        // type is fixed at 1 for every product page, so callers choose only the page index and
        // size.
        map.put("type", 1);
        BaseApi.dispose(IFinanceApi.loadFinance(map), callback);
    }

    @Override
    public void getFinanceDetails(String productId, DataCallback<FinanceDetailsBean> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        BaseApi.dispose(IFinanceApi.getFinanceDetails(map), callback);
    }

    @Override
    public void getMyLoan(int type, String id, DataCallback<List<LoanBean>> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("borrowerId", id);
        // A type of 1 requests the borrower's loans, and any other value, such as 0 or 2, requests
        // their applications instead. Both requests are keyed by borrowerId.
        if (type == 1) {
            BaseApi.dispose(IFinanceApi.getMyLoan(map), callback);
        } else {
            BaseApi.dispose(IFinanceApi.getMyApply(map), callback);
        }
    }

    @Override
    public void getContract(String gcid, DataCallback<ContractResBean> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("gcid", gcid);
        // likeNo is always sent and takes no caller-supplied value, so only gcid varies between
        // contract requests.
        map.put("likeNo", "");
        BaseApi.disposeResult(IFinanceApi.getContractList(map), callback);
    }

    @Override
    public void apply(String borrowerId, String productId, String productName, double loanMoney,
                      int loanTerm, String qianYueId, String picList, String loansComment, String gcid,
                      String loansUse, DataCallback<String> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("borrowerId", borrowerId);
        map.put("productId", productId);
        map.put("productName", productName);
        // loanMoney and loanTerm go into the map as boxed Double and Integer values, not as
        // strings.
        map.put("loanMoney", loanMoney);
        map.put("loanTerm", loanTerm);
        map.put("qianYueId", qianYueId);
        map.put("picList", picList);
        map.put("loansComment", loansComment);

        map.put("gcid", gcid);
        map.put("loansUse", loansUse);
        BaseApi.dispose(IFinanceApi.apply(map), callback);
    }

    @Override
    public void loadLoanDetails(String loanOrderId, DataCallback<LoanDetailsBean> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("loanOrderId", loanOrderId);
        BaseApi.disposeResult(IFinanceApi.loadLoanDetails(map), callback);
    }

    @Override
    public void isCanApply(String borrowerId, DataCallback<RecordStatus> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("borrowerId", borrowerId);
        BaseApi.disposeResult(IFinanceApi.isCanApply(map), callback);
    }
}
