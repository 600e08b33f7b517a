/*
 * Declares the finance operations a caller can request: paged product lists, product and loan
 * details, loan or application lists, contracts, loan applications and an eligibility check. Each
 * method returns nothing and delivers its result asynchronously through the given DataCallback.
 */
package com.jalroza.huoban.model;

import com.jalroza.huoban.beans.ContractResBean;
import com.jalroza.huoban.beans.FinanceBean;
import com.jalroza.huoban.beans.FinanceDetailsBean;
import com.jalroza.huoban.beans.LoanBean;
import com.jalroza.huoban.beans.LoanDetailsBean;
import com.jalroza.huoban.beans.RecordStatus;
import com.jalroza.huoban.network.PageBean;
import com.jalroza.huoban.network.callback.DataCallback;

import java.util.List;

public interface IFinanceModel {

    void loadFinance(int pageIndex, int pageSize, DataCallback<PageBean<FinanceBean>> callback);

    void getFinanceDetails(String productId, DataCallback<FinanceDetailsBean> callback);

    /**
     * In FinanceModelImpl a type of 1 selects the borrower's loan list, and any other value
     * selects the application list.
     */
    void getMyLoan(int type, String id, DataCallback<List<LoanBean>> callback);

    void getContract(String gcid, DataCallback<ContractResBean> callback);

    void apply(String borrowerId, String productId, String productName, double loanMoney,
               int loanTerm, String qianYueId, String picList, String loansComment,
               String gcid, String loansUse, DataCallback<String> callback);

    void loadLoanDetails(String loanOrderId, DataCallback<LoanDetailsBean> callback);

    void isCanApply(String borrowerId, DataCallback<RecordStatus> callback);
}
