/*
 * Shows the details of one housing discount that arrives as an Intent extra. jumpAct packs a
 * DiscountBean under JUMP_TAG and starts the activity. initView adds the detail layout,
 * initTitleBar sets the title, and initData reads the bean back and fills the bound TextViews.
 * Coded string fields in the bean pick which labels and texts appear, and optional fields left
 * empty keep whatever the layout already shows.
 */
package com.jalroza.huoban.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.DiscountBean;

/**
 * 房源优惠活动详情
 */
public class HousingPreferentialDetailsActivity extends BaseActivity {
    /**
     * Extra key shared by jumpAct and initData; both must use the same key for the bean to reach
     * this screen.
     */
    private static final String JUMP_TAG = "discount_info";
    @BindView(R.id.tv_preferential1)
    TextView tvPreferential1;
    @BindView(R.id.tv_preferential2)
    TextView tvPreferential2;
    @BindView(R.id.tv_activity_name)
    TextView tvActivityName;
    @BindView(R.id.tv_activity_type1)
    TextView tvActivityType1;
    @BindView(R.id.tv_activity_type2)
    TextView tvActivityType2;
    @BindView(R.id.tv_activity_time)
    TextView tvActivityTime;
    @BindView(R.id.tv_is_lower_price)
    TextView tvIsLowerPrice;
    @BindView(R.id.tv_is_meanwhile_use)
    TextView tvIsMeanwhileUse;
    @BindView(R.id.tv_contract_term)
    TextView tvContractTerm;
    @BindView(R.id.tv_house_type)
    TextView tvHouseType;
    @BindView(R.id.tv_vacancy_period)
    TextView tvVacancyPeriod;
    private DiscountBean mDiscountBean;

    /**
     * 跳转该页面
     */
    public static void jumpAct(DiscountBean discountBean, Activity activity) {
        Intent intent = new Intent(activity, HousingPreferentialDetailsActivity.class);
        // The bean goes in as a Serializable extra, matching the getSerializableExtra call in
        // initData.
        intent.putExtra(JUMP_TAG, discountBean);
        activity.startActivity(intent);
    }

    @Override
    protected void initOnclickListenter() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // Whatever key event reaches this hook closes the page, with no other handling.
        finish();
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        addViewToParentLayout(R.layout.activity_housing_preferential_details);
    }

    /**
     * 初始化标题栏
     */
    @Override
    protected void initTitleBar() {
        addStatusBar(v_tfour_status_bar);
        tv_tfour_name.setText("有优惠活动详情");
    }

    @Override
    protected void initData() {
        mDiscountBean = (DiscountBean) getIntent().getSerializableExtra(JUMP_TAG);
        // Without a bean, every field keeps its layout text.
        if (mDiscountBean == null) return;
        Log.i("test", mDiscountBean.toString());
        String typeName = mDiscountBean.getTypeName();
        // typeName "1" shows a fixed reduction prefixed with ¥, so an amount of 200 reads "¥200";
        // "2" shows the ratio description instead; any other value leaves the preferential and
        // first type fields untouched.
        if (typeName.equals("1")) { //减钱
            tvPreferential1.setText(getString(R.string.preferential_money));
            tvPreferential2.setText(new StringBuffer("¥").append(mDiscountBean.getAmountReduced()));
            tvActivityType1.setText(getString(R.string.subtraction));
        } else if (typeName.equals("2")) { //打折
            tvPreferential1.setText(getString(R.string.discount_proportion));
            tvPreferential2.setText(mDiscountBean.getRatioDes());
            tvActivityType1.setText(getString(R.string.discount));
        }
        // Type "1" is labelled as first month only, and any other value as every month.
        tvActivityType2.setText(getString(mDiscountBean.getType().equals("1") ? R.string.first_month : R.string.every_month));
        tvActivityName.setText(mDiscountBean.getActiveName());
        // Start and end are joined with a hyphen, e.g. start A and end B read "A-B".
        tvActivityTime.setText(new StringBuffer(mDiscountBean.getStart()).append("-").append(mDiscountBean.getEnd()));
        if (!TextUtils.isEmpty(mDiscountBean.getSimultaneousUse())) {
            // The flag reads inverted for display: "1" shows 否 (no), and any other non-empty value
            // shows 是 (yes).
            tvIsMeanwhileUse.setText(mDiscountBean.getSimultaneousUse().equals("1") ? "否" : "是");
        }
        // The vacancy range appears only when both bounds are present, e.g. 10 and 30 read
        // "10-30天".
        if (!TextUtils.isEmpty(mDiscountBean.getMinKongzhi()) && !TextUtils.isEmpty(mDiscountBean.getMaxKongzhi())) {
            tvVacancyPeriod.setText(new StringBuffer(mDiscountBean.getMinKongzhi()).append("-").append(mDiscountBean.getMaxKongzhi()).append("天"));
        }


        // Codes "1" to "6" map to minimum contract periods from one month up to three years; any
        // other code keeps the unrestricted default.
        String str = "无限制";
        switch (mDiscountBean.getContractPeriod()) {
            case "1":
                str = "一月合同期及以上";
                break;
            case "2":
                str = "一季合同期及以上";
                break;
            case "3":
                str = "半年合同期及以上";
                break;
            case "4":
                str = "一年合同期及以上";
                break;
            case "5":
                str = "二年合同期及以上";
                break;
            case "6":
                str = "三年合同期及以上";
                break;
            default:
                break;
        }
        tvContractTerm.setText(str);

        String houseType = "";
        if (mDiscountBean.getHuXingBean() != null) {
            // Keys are joined with 、 and nothing after the last one, so keys A, B and C give
            // "A、B、C" and a single key A gives "A".
            for (int i = 0; i < mDiscountBean.getHuXingBean().size(); i++) {
                if (mDiscountBean.getHuXingBean().size() == 1 || i == mDiscountBean.getHuXingBean().size() - 1) {
                    houseType = houseType + mDiscountBean.getHuXingBean().get(i).getKey();
                } else {
                    houseType = houseType + mDiscountBean.getHuXingBean().get(i).getKey() + "、";
                }
            }
        }
        // A missing or empty list, or keys that add up to an empty string, shows unrestricted.
        tvHouseType.setText(TextUtils.isEmpty(houseType) ? "无限制" : houseType);

    }
}
