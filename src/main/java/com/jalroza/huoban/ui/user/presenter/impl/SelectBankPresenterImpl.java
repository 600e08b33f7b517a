/*
 * Fetches the lists behind a bank-branch picker: all banks, all provinces, the cities of one
 * province, and the branches of one bank within one region. Each lookup runs asynchronously
 * through the model. On success it turns the bean list into a list of display names and hands both
 * lists to the view; on a null body or an error it calls loadErr. The methods share no state, and
 * the city and branch lookups take their province, bank and region codes from the caller.
 */
package com.jalroza.huoban.ui.user.presenter.impl;

import com.jalroza.huoban.base.BasePresenter;
import com.jalroza.huoban.beans.AreaListBean;
import com.jalroza.huoban.beans.BankListBean;
import com.jalroza.huoban.beans.ProvinceListBean;
import com.jalroza.huoban.beans.RegionListBean;
import com.jalroza.huoban.model.IUserModel;
import com.jalroza.huoban.model.impl.UserModelImpl;
import com.jalroza.huoban.network.callback.DataCallback;
import com.jalroza.huoban.ui.user.presenter.ISelectBankPresenter;
import com.jalroza.huoban.ui.user.view.ISelectBankView;

import java.util.ArrayList;
import java.util.List;

public class SelectBankPresenterImpl extends BasePresenter<ISelectBankView> implements ISelectBankPresenter {
    private IUserModel mModel;

    public SelectBankPresenterImpl() {
        mModel = new UserModelImpl();
    }

    @Override
    public void getAllBank() {
        mModel.getAllBank(new DataCallback<List<BankListBean>>() {
            @Override
            public void onSuccess(List<BankListBean> data) {
                if (mView == null) return;
                if (data != null) {
                    // The names are built in the same order as data, so index i in both lists
                    // describes the same bank, and the view can use a picked position to find the
                    // bean. An empty data list still refreshes the view with two empty lists.
                    List<String> list = new ArrayList<>();
                    for (BankListBean entity : data) {
                        list.add(entity.getBankName());
                    }
                    mView.refreshBank(list, data);
                } else {
                    // Null data on success and any onError both end in loadErr with true as the
                    // first argument; all four lookups handle failure the same way.
                    mView.loadErr(true, "加载出错");
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (mView != null) {
                    mView.loadErr(true, msg);
                }
            }
        });
    }

    @Override
    public void getProvince() {
        mModel.getProvince(new DataCallback<List<ProvinceListBean>>() {
            @Override
            public void onSuccess(List<ProvinceListBean> data) {
                if (mView == null) return;
                if (data != null) {
                    List<String> list = new ArrayList<>();
                    for (ProvinceListBean entity : data) {
                        // Province names come from regionName, and as with banks, positions in the
                        // two lists match.
                        list.add(entity.getRegionName());
                    }
                    mView.refreshProvince(list, data);
                } else {
                    mView.loadErr(true, "加载出错");
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (mView != null) {
                    mView.loadErr(true, msg);
                }
            }
        });
    }

    @Override
    public void getCityByProvince(String provinceCode) {
        // provinceCode is forwarded to the model as given, and each city in the reply is displayed
        // by its regionName.
        mModel.getCityByProvince(provinceCode, new DataCallback<List<RegionListBean>>() {
            @Override
            public void onSuccess(List<RegionListBean> data) {
                if (mView == null) return;
                if (data != null) {
                    List<String> list = new ArrayList<>();
                    for (RegionListBean entity : data) {
                        list.add(entity.getRegionName());
                    }
                    mView.refreshCity(list, data);
                } else {
                    mView.loadErr(true, "加载出错");
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (mView != null) {
                    mView.loadErr(true, msg);
                }
            }
        });
    }

    @Override
    public void getBranchByArea(String bankCode, String regionCode) {
        // Both bankCode and regionCode are forwarded to the model, and each branch in the reply is
        // shown by its bankSubName.
        mModel.getBranchByArea(bankCode, regionCode, new DataCallback<List<AreaListBean>>() {
            @Override
            public void onSuccess(List<AreaListBean> data) {
                if (mView == null) return;
                if (data != null) {
                    List<String> list = new ArrayList<>();
                    for (AreaListBean entity : data) {
                        list.add(entity.getBankSubName());
                    }
                    mView.refreshBranch(list, data);
                } else {
                    mView.loadErr(true, "加载出错");
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (mView != null) {
                    mView.loadErr(true, msg);
                }
            }
        });
    }
}
