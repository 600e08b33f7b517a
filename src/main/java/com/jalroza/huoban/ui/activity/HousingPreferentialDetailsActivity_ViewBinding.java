/*
 * Connects the detail activity's TextView fields to views in its layout and clears them again,
 * following ButterKnife's Unbinder contract. Constructing a binding looks up each of eleven views
 * by id under a root view and assigns it to the matching field. unbind nulls the same fields and
 * rejects any later call.
 */
package com.jalroza.huoban.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalroza.huoban.R;

/**
 * 房源优惠活动详情页的视图绑定
 */
public class HousingPreferentialDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets this to null, which marks the binding as used
     * up.
     */
    private HousingPreferentialDetailsActivity target;

    @UiThread
    public HousingPreferentialDetailsActivity_ViewBinding(HousingPreferentialDetailsActivity target) {
        // With no root given, the window's decor view is searched, so the activity's content must
        // already be in place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HousingPreferentialDetailsActivity_ViewBinding(HousingPreferentialDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the quoted field when the id is absent
        // or the view is not a TextView.
        target.tvPreferential1 = Utils.findRequiredViewAsType(source, R.id.tv_preferential1, "field 'tvPreferential1'", TextView.class);
        target.tvPreferential2 = Utils.findRequiredViewAsType(source, R.id.tv_preferential2, "field 'tvPreferential2'", TextView.class);
        target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tvActivityName'", TextView.class);
        target.tvActivityType1 = Utils.findRequiredViewAsType(source, R.id.tv_activity_type1, "field 'tvActivityType1'", TextView.class);
        target.tvActivityType2 = Utils.findRequiredViewAsType(source, R.id.tv_activity_type2, "field 'tvActivityType2'", TextView.class);
        target.tvActivityTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_time, "field 'tvActivityTime'", TextView.class);
        target.tvIsLowerPrice = Utils.findRequiredViewAsType(source, R.id.tv_is_lower_price, "field 'tvIsLowerPrice'", TextView.class);
        target.tvIsMeanwhileUse = Utils.findRequiredViewAsType(source, R.id.tv_is_meanwhile_use, "field 'tvIsMeanwhileUse'", TextView.class);
        target.tvContractTerm = Utils.findRequiredViewAsType(source, R.id.tv_contract_term, "field 'tvContractTerm'", TextView.class);
        target.tvHouseType = Utils.findRequiredViewAsType(source, R.id.tv_house_type, "field 'tvHouseType'", TextView.class);
        target.tvVacancyPeriod = Utils.findRequiredViewAsType(source, R.id.tv_vacancy_period, "field 'tvVacancyPeriod'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HousingPreferentialDetailsActivity target = this.target;
        // A second unbind throws rather than repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes any later call hit the check above.
        this.target = null;

        // Nulling each field leaves the activity holding no view references after unbinding.
        target.tvPreferential1 = null;
        target.tvPreferential2 = null;
        target.tvActivityName = null;
        target.tvActivityType1 = null;
        target.tvActivityType2 = null;
        target.tvActivityTime = null;
        target.tvIsLowerPrice = null;
        target.tvIsMeanwhileUse = null;
        target.tvContractTerm = null;
        target.tvHouseType = null;
        target.tvVacancyPeriod = null;
    }
}
