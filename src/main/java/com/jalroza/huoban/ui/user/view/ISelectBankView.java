/*
 * Refresh callbacks for a bank selection that steps through bank, province, city and branch. Each
 * method delivers a list of display strings together with the matching list of beans for that
 * level.
 */
package com.jalroza.huoban.ui.user.view;

import com.jalroza.huoban.base.BaseView;
import com.jalroza.huoban.beans.AreaListBean;
import com.jalroza.huoban.beans.BankListBean;
import com.jalroza.huoban.beans.ProvinceListBean;
import com.jalroza.huoban.beans.RegionListBean;

import java.util.List;

public interface ISelectBankView extends BaseView {
    void refreshBank(List<String> data, List<BankListBean> bankList);

    void refreshProvince(List<String> data, List<ProvinceListBean> provinceList);

    void refreshCity(List<String> data, List<RegionListBean> cityList);

    void refreshBranch(List<String> data, List<AreaListBean> branchList);
}
