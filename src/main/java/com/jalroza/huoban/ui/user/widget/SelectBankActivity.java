/*
 * Lets the user pick a bank, then a province, city and branch in turn, and returns the picks to
 * the calling activity as a result. Each pick clears the fields below it and asks the presenter
 * for the next level. The presenter answers through the refresh callbacks, which store a list of
 * display names and a matching list of detail beans. Popups are built only after layout, because
 * each takes its button's width. Confirm checks the four button texts and returns them with the
 * branch code as intent extras.
 */
package com.jalroza.huoban.ui.user.widget;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.QcloudActivity;
import com.jalroza.huoban.beans.AreaListBean;
import com.jalroza.huoban.beans.BankBranchBean;
import com.jalroza.huoban.beans.BankListBean;
import com.jalroza.huoban.beans.ProvinceListBean;
import com.jalroza.huoban.beans.RegionListBean;
import com.jalroza.huoban.ui.user.presenter.impl.SelectBankPresenterImpl;
import com.jalroza.huoban.ui.user.view.ISelectBankView;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.widgets.pop.KeyValuePop;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view for SelectBankPresenterImpl, which calls back into refreshBank,
 * refreshProvince, refreshCity, refreshBranch and loadErr.
 */
public class SelectBankActivity extends QcloudActivity<ISelectBankView, SelectBankPresenterImpl>
        implements ISelectBankView {
    private TextView btnSelectBank;
    private TextView btnSelectProvince;
    private TextView btnSelectCity;
    private TextView btnSelectBranch;

    /**
     * Display names shown in the popups; each is index-aligned with the detail list below it.
     */
    private List<String> bankList = new ArrayList<>();
    private List<String> provinceList = new ArrayList<>();
    private List<String> cityList = new ArrayList<>();
    private List<String> areaList = new ArrayList<>();
    private List<BankBranchBean> branchList = new ArrayList<>();

    /**
     * Detail beans read by popup position: a click on row i reads element i here, so each callback
     * must pass two lists in the same order.
     */
    private List<BankListBean> bankDetailList = new ArrayList<>();
    private List<ProvinceListBean> provinceDetailList = new ArrayList<>();
    private List<RegionListBean> cityDetailList = new ArrayList<>();
    private List<AreaListBean> areaDetailList = new ArrayList<>();

    private KeyValuePop bankPop;
    private KeyValuePop provincePop;
    private KeyValuePop cityPop;
    private KeyValuePop areaPop;
    private KeyValuePop branchPop;

    /**
     * Current picks. bankCode feeds the branch lookup, and payNo is the chosen branch's sub-code,
     * returned as UNION_BANK.
     */
    private String bankName;
    private String bankCode;
    private String payNo;
    private String province;
    private String city;
    private String areaCode;
    private String cityId;
    private String provinceId;
    private String branch;

    public SelectBankActivity() {
    }

    /**
     * The caller gets RESULT_OK and the picks in onActivityResult under this requestCode; backing
     * out returns no result.
     */
    public static void openActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SelectBankActivity.class), requestCode);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_select_bank;
    }

    @Override
    protected SelectBankPresenterImpl initPresenter() {
        return new SelectBankPresenterImpl();
    }

    @Override
    protected void initViewAndData() {
        setTitle(null);
        btnSelectBank = (TextView) findViewById(R.id.btn_select_bank);
        btnSelectProvince = (TextView) findViewById(R.id.btn_select_province);
        btnSelectCity = (TextView) findViewById(R.id.btn_select_city);
        btnSelectBranch = (TextView) findViewById(R.id.btn_select_branch);

        // check() reloads the four names from the button texts before they are sent; payNo is not
        // re-read and keeps the value from the last branch click.
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check()) {
                    Intent intent = new Intent();
                    intent.putExtra("BANK_NAME", bankName);
                    intent.putExtra("UNION_BANK", payNo);
                    intent.putExtra("PROVINCE", province);
                    intent.putExtra("CITY", city);
                    intent.putExtra("UNION_BANK_NAME", branch);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // Each init posts its popup build and wires its button, so the popups exist only after the
        // first layout pass.
        initBankPop();
        initProvincePop();
        initCityPop();
        initBranchPop();

        // The loading indicator started here is cancelled by refreshBank or loadErr, whichever
        // arrives first.
        mPresenter.getAllBank();
        Utils.startLoading(this);
    }

    private void initBankPop() {
        // Deferred with post so getWidth returns the measured width rather than 0 before layout;
        // until this runs, bankPop is null.
        btnSelectBank.post(new Runnable() {
            @Override
            public void run() {
                int btnW = btnSelectBank.getWidth();
                bankPop = new KeyValuePop(SelectBankActivity.this, btnW);
                bankPop.replaceList(bankList); // the list may have come before the popup was made
                bankPop.setOnItemClickListener(new KeyValuePop.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String item) {
                        btnSelectBank.setText(item);
                        btnSelectProvince.setText("");
                        btnSelectCity.setText("");
                        btnSelectBranch.setText("");
                        mPresenter.getProvince();
                        bankName = item;
                        // position indexes bankDetailList, which refreshBank set together with
                        // bankList.
                        bankCode = bankDetailList.get(position).getBankCode();
                    }
                });
            }
        });

        btnSelectBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list shows a toast instead of opening an empty dropdown.
                if (bankList.isEmpty()) {
                    Utils.showToast(SelectBankActivity.this, "银行列表为空");
                } else {
                    bankPop.showAsDropDown(btnSelectBank);
                }
            }
        });
    }

    private void initProvincePop() {
        btnSelectProvince.post(new Runnable() {
            @Override
            public void run() {
                int btnW = btnSelectProvince.getWidth();
                provincePop = new KeyValuePop(SelectBankActivity.this, btnW);
                provincePop.setOnItemClickListener(new KeyValuePop.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String item) {
                        btnSelectProvince.setText(item);
                        btnSelectCity.setText("");
                        btnSelectBranch.setText("");
                        province = item;
                        // The region id of the clicked province, taken from the aligned detail
                        // bean, picks the cities to load.
                        provinceId = provinceDetailList.get(position).getRegionId();
                        mPresenter.getCityByProvince(provinceId);
                    }
                });
            }
        });

        btnSelectProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each level opens only once the level above has text; an upstream pick blanks it,
                // which locks the levels below again.
                if (TextUtils.isEmpty(btnSelectBank.getText().toString())) {
                    Utils.showToast(SelectBankActivity.this, "请先选择银行");
                } else {
                    if (provinceList.isEmpty()) {
                        Utils.showToast(SelectBankActivity.this, "省份列表为空");
                    } else {
                        provincePop.showAsDropDown(btnSelectProvince);
                    }
                }
            }
        });
    }

    private void initCityPop() {
        btnSelectCity.post(new Runnable() {
            @Override
            public void run() {
                int btnW = btnSelectCity.getWidth();
                cityPop = new KeyValuePop(SelectBankActivity.this, btnW);
                cityPop.setOnItemClickListener(new KeyValuePop.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String item) {
                        btnSelectCity.setText(item);
                        btnSelectBranch.setText("");
                        city = item;
                        // Both ids come from the same city row; areaCode together with the stored
                        // bankCode selects the branches to load.
                        cityId = String.valueOf(cityDetailList.get(position).getRegionId());
                        areaCode = String.valueOf(cityDetailList.get(position).getAreaCode());
                        mPresenter.getBranchByArea(bankCode, areaCode);
                    }
                });
            }
        });

        btnSelectCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(btnSelectProvince.getText().toString())) {
                    Utils.showToast(SelectBankActivity.this, "请先选择省份");
                } else {
                    if (cityList.isEmpty()) {
                        Utils.showToast(SelectBankActivity.this, "城市列表为空");
                    } else {
                        cityPop.showAsDropDown(btnSelectCity);
                    }
                }
            }
        });
    }

    private void initAreaPop() {
    }

    private void initBranchPop() {
        btnSelectBranch.post(new Runnable() {
            @Override
            public void run() {
                int btnW = btnSelectBranch.getWidth();
                branchPop = new KeyValuePop(SelectBankActivity.this, btnW);
                branchPop.setOnItemClickListener(new KeyValuePop.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String item) {
                        btnSelectBranch.setText(item);
                        branch = item;
                        // The sub-code is read from areaDetailList at the clicked position, the
                        // list stored by refreshBranch.
                        payNo = areaDetailList.get(position).getBankSubCode();
                    }
                });
            }
        });

        btnSelectBranch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(btnSelectCity.getText().toString())) {
                    Utils.showToast(SelectBankActivity.this, "请先选择城市");
                } else {
                    if (areaDetailList.isEmpty()) {
                        Utils.showToast(SelectBankActivity.this, "支行列表为空");
                    } else {
                        branchPop.showAsDropDown(btnSelectBranch);
                    }
                }
            }
        });
    }

    /**
     * Copies the trimmed button texts back into the fields, then checks bank, province, city and
     * branch in that order; the first empty one shows its toast and returns false. Example: with a
     * bank and province picked but no city, it stops at the city check.
     */
    private boolean check() {
        bankName = btnSelectBank.getText().toString().trim();
        province = btnSelectProvince.getText().toString().trim();
        city = btnSelectCity.getText().toString().trim();
        branch = btnSelectBranch.getText().toString().trim();

        if (TextUtils.isEmpty(bankName)) {
            Utils.showToast(this, "请选择银行");
            return false;
        }
        if (TextUtils.isEmpty(province)) {
            Utils.showToast(this, "请选择省份");
            return false;
        }
        if (TextUtils.isEmpty(city)) {
            Utils.showToast(this, "请选择城市");
            return false;
        }
        if (TextUtils.isEmpty(branch)) {
            Utils.showToast(this, "请选择支行");
            return false;
        }
        return true;
    }

    @Override
    public void refreshBank(List<String> list, List<BankListBean> bankDetailList) {
        // Callbacks do their work only while isRunning is set, so results arriving outside that
        // state are dropped.
        if (isRunning) {
            Utils.cancelLoading();
            // Stores the passed lists by reference. If the popup is not built yet, initBankPop's
            // own replaceList loads them when it runs.
            bankList = list;
            this.bankDetailList = bankDetailList;
            if (bankPop != null)
                bankPop.replaceList(list);
        }
    }

    @Override
    public void refreshProvince(List<String> list, List<ProvinceListBean> provinceDetailList) {
        if (isRunning) {
            // Unlike refreshBank, this does not cancel the loading indicator.
            provinceList = list;
            this.provinceDetailList = provinceDetailList;
            if (provincePop != null)
                provincePop.replaceList(list);
        }
    }

    @Override
    public void refreshCity(List<String> list, List<RegionListBean> cityDetailList) {
        if (isRunning) {
            cityList = list;
            this.cityDetailList = cityDetailList;
            if (cityPop != null)
                cityPop.replaceList(list);
        }
    }

    @Override
    public void refreshBranch(List<String> list, List<AreaListBean> areaDetailList) {
        if (isRunning) {
            // Only the detail list is stored here; the branch button tests this list for emptiness
            // before opening its popup.
            this.areaDetailList = areaDetailList;
            if (branchPop != null)
                branchPop.replaceList(list);
        }
    }

    @Override
    public void loadErr(boolean proceed, String message) {
        // Errors cancel the loading indicator and show the presenter's message as a toast.
        if (isRunning) {
            Utils.cancelLoading();
            Utils.showToast(this, message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each popup is dismissed and its field cleared only when it is currently showing.
        if (bankPop != null && bankPop.isShowing()) {
            bankPop.dismiss();
            bankPop = null;
        }
        if (provincePop != null && provincePop.isShowing()) {
            provincePop.dismiss();
            provincePop = null;
        }
        if (cityPop != null && cityPop.isShowing()) {
            cityPop.dismiss();
            cityPop = null;
        }
        if (areaPop != null && areaPop.isShowing()) {
            areaPop.dismiss();
            areaPop = null;
        }
        if (branchPop != null && branchPop.isShowing()) {
            branchPop.dismiss();
            branchPop = null;
        }
    }
}
