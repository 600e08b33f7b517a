/*
 * Loads banks, provinces, a province's cities, and branches by bank and region.
 */
package com.jalroza.huoban.ui.user.presenter;

public interface ISelectBankPresenter {
    void getAllBank();

    void getProvince();

    void getCityByProvince(String provinceCode);

    void getBranchByArea(String bankCode, String regionCode);
}
