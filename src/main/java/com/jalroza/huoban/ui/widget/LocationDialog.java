/*
 * Shows a bottom sheet for picking a district, and then a business circle, inside the city
 * returned by the server, and reports the choice through DialogClickListenerInterface. Nothing
 * happens until initView builds and shows the dialog and starts a chain of posts. The city request
 * fills the header and triggers the district list, and a district tap triggers the circle list.
 * Each tap stores the picked bean in a field and writes its name and id through PreferenceUtils; a
 * circle tap reports city, district and circle, then dismisses. Request failures are ignored, so
 * the lists keep their previous contents.
 */
package com.jalroza.huoban.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.AreaCircleBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.adapter.AreasAdapter;
import com.jalroza.huoban.ui.adapter.CirclesAdapter;
import com.jalroza.huoban.utils.PreferenceUtils;
import com.jalroza.huoban.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationDialog {

    private Context mContext;
    private Dialog dialog;
    private TextView tvAll, tvItem;     // 顶部所有区域点击
    private RecyclerView area, circle; // 区域、商圈列表

    private View contenView;
    private DialogClickListenerInterface dialogClickListenerInterface;

    private List<AreaCircleBean> mCityBeanList = new ArrayList<>();
    /**
     * These start as empty lists handed to the adapters; each successful response replaces the
     * field with the response's list and passes it to setNewData.
     */
    private List<AreaCircleBean> mAreaBeanList = new ArrayList<>();
    private List<AreaCircleBean> mCircleBeanList = new ArrayList<>();

    private AreasAdapter mAreaAdapter;
    private CirclesAdapter mCircleAdapter;

    /**
     * cityBean is only assigned through setCityBean; nothing in this class sets it, so the
     * callbacks pass whatever the caller stored, or null.
     */
    private AreaCircleBean cityBean;
    /**
     * areaBean and circleBean are set by the item click listeners before the callbacks read them
     * through the getters.
     */
    private AreaCircleBean areaBean;
    private AreaCircleBean circleBean;

    public AreaCircleBean getCityBean() {
        return cityBean;
    }

    public void setCityBean(AreaCircleBean cityBean) {
        this.cityBean = cityBean;
    }

    public AreaCircleBean getAreaBean() {
        return areaBean;
    }

    public void setAreaBean(AreaCircleBean areaBean) {
        this.areaBean = areaBean;
    }

    public AreaCircleBean getCircleBean() {
        return circleBean;
    }

    public void setCircleBean(AreaCircleBean circleBean) {
        this.circleBean = circleBean;
    }

    /**
     * Only stores the context; the dialog field stays null until initView runs, so setCancelable
     * and setCanceledOnTouchOutside must not be called before it.
     */
    public LocationDialog(Context context) {
        this.mContext = context;
    }

    /**
     * The adapters are attached before the dialog is shown and getProvince runs last, so responses
     * land in adapters that already exist.
     */
    public void initView(View view) {
        contenView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup, null);
        tvAll = (TextView) contenView.findViewById(R.id.tvAll);
        tvItem = (TextView) contenView.findViewById(R.id.tvItem);
        // The view ids are cross-named: the area list uses cityRecycler and the circle list uses
        // areaRecycler.
        area = (RecyclerView) contenView.findViewById(R.id.cityRecycler);
        circle = (RecyclerView) contenView.findViewById(R.id.areaRecycler);

        area.setLayoutManager(new LinearLayoutManager(mContext));
        circle.setLayoutManager(new LinearLayoutManager(mContext));

        mAreaAdapter = new AreasAdapter(mContext, R.layout.item_province, mAreaBeanList);
        area.setAdapter(mAreaAdapter);
        mAreaAdapter.setOnItemClickListener(mAreaItemClickListener);

        mCircleAdapter = new CirclesAdapter(mContext, R.layout.item_province, mCircleBeanList);
        circle.setAdapter(mCircleAdapter);
        mCircleAdapter.setOnItemClickListener(mCircleItemClickListener);

        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setContentView(contenView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        contenView.setMinimumWidth(Constants.SCREEN_WIDTH);

        // Dismissal does nothing here; the caller learns of a choice only through the click
        // callbacks.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });

        dialog.setCancelable(true);
        dialog.show();
        setCanceledOnTouchOutside(true);

        getProvince(mContext);
    }

    public LocationDialog setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        return this;
    }

    public LocationDialog setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        return this;
    }

    public void setOnDialogClickListener(DialogClickListenerInterface dialogClickListenerInterface) {
        this.dialogClickListenerInterface = dialogClickListenerInterface;
    }

    //   获取公司所在城市，再加载该城市的区域
    private void getProvince(final Context context) {
        // The city request sends no body. Only a status code of "200" wires the all-areas header
        // and loads districts, so until that response arrives, tapping tvAll does nothing.
        AbHttpManager.getInstance().post(
                mContext,
                NetUrl.HOUSE_CITY,
                null,
                false,
                new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String content) {
                        JSONObject jsStr = JSON.parseObject(content);
                        JSONObject s_t = JSON.parseObject(jsStr.getString("status"));
                        JSONObject r_t = JSON.parseObject(jsStr.getString("result"));

                        if (s_t.getString("code").equals("200")) {
                            // Choosing all areas reports cityListChooseNoLimit when a listener is
                            // set, then dismisses without touching the preferences or the stored
                            // beans.
                            tvAll.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (dialogClickListenerInterface != null) {
                                        dialogClickListenerInterface.cityListChooseNoLimit();
                                    }
                                    dialog.dismiss();
                                }
                            });
                            if (StringUtil.isNotEmpty(r_t.getString("companyCityName"))) {
                                tvItem.setText(r_t.getString("companyCityName"));
                            }
                            // The district request is keyed by the company city id from this
                            // response.
                            getArea( r_t.getString("companyCityId"));
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });


    }

    //   获取  全部  区域
    private void getArea( final String companyCityId) {
        JSONObject child = new JSONObject();
        child.put("cityId", companyCityId);
        AbHttpManager.getInstance().post(
                mContext,
                NetUrl.GET_AREA_LIST,
                child,
                false,
                new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String content) {
                        // Clearing before parsing means a response without a list leaves the field
                        // holding an empty list.
                        mAreaBeanList.clear();
                        ResultArray areaBeans = JSON.parseObject(content.toString(), new TypeToken<ResultArray<AreaCircleBean>>() {
                        }.getType());
                        if (areaBeans.getResult() != null && areaBeans.getResult().getList() != null) {
                            mAreaBeanList = areaBeans.getResult().getList();
                            mAreaAdapter.setNewData(mAreaBeanList);
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });

    }

    //   获取  全部  商圈
    private void getCircle(final String areaId) {
        JSONObject child = new JSONObject();
        child.put("townId", areaId);
        AbHttpManager.getInstance().post(
                mContext,
                NetUrl.HOUSE_SHANGQUAN,
                child,
                false,
                new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String content) {
                        mCircleBeanList.clear();
                        // Resetting the selection to -1 and notifying before parsing clears the
                        // previous district's highlight at once.
                        mCircleAdapter.setSelectedPosition(-1);
                        mCircleAdapter.notifyDataSetChanged();

                        ResultArray circleBeans = JSON.parseObject(content.toString(), new TypeToken<ResultArray<AreaCircleBean>>() {
                        }.getType());
                        if (circleBeans.getResult() != null && circleBeans.getResult().getList() != null) {
                            // An entry with an empty id is inserted at index 0, so position 0 in
                            // the circle list means no limit, which mCircleItemClickListener
                            // relies on.
                            AreaCircleBean areaCircleBean = new AreaCircleBean();
                            areaCircleBean.setName("不限");
                            areaCircleBean.setId("");
                            circleBeans.getResult().getList().add(0, areaCircleBean);
                            mCircleBeanList = circleBeans.getResult().getList();
                            mCircleAdapter.setNewData(mCircleBeanList);
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });

    }

    private BaseQuickAdapter.OnItemClickListener mAreaItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Stores the district and persists it under "area" as its string form, and also under
            // "shicity" and "cityId" when its name and id are both non-null; it then loads that
            // district's circles.
            AreaCircleBean areaBean = (AreaCircleBean) adapter.getData().get(position);
            mAreaAdapter.setSelectedPosition(position);
            mAreaAdapter.notifyDataSetChanged();
            setAreaBean(areaBean);
            PreferenceUtils.setString(mContext, "area", areaBean + "");
            if (areaBean != null && areaBean.getName() != null && areaBean.getId() != null) {
                PreferenceUtils.setString(mContext, "shicity", areaBean.getName());
                PreferenceUtils.setString(mContext, "cityId", areaBean.getId());
            }
            // The circle rows from the previous district stay on screen until this response
            // arrives.
            getCircle(areaBean.getId());
        }
    };
    private BaseQuickAdapter.OnItemClickListener mCircleItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Example: tapping row 0, the no-limit entry, calls circleListChooseNoLimit(city,
            // area), while tapping row 2 calls circleListChooseOther with the bean at row 2.
            // Either way the circle is stored and persisted and the dialog closes.
            AreaCircleBean circleBean = (AreaCircleBean) adapter.getData().get(position);
            mCircleAdapter.setSelectedPosition(position);
            mCircleAdapter.notifyDataSetChanged();
            setCircleBean(circleBean);
            PreferenceUtils.setString(mContext, "circle", circleBean + "");
            if (position == 0) {
                if (dialogClickListenerInterface != null) {
                    dialogClickListenerInterface.circleListChooseNoLimit(getCityBean(), getAreaBean());
                }
            } else {
                if (dialogClickListenerInterface != null) {
                    dialogClickListenerInterface.circleListChooseOther(getCityBean(), getAreaBean(), getCircleBean());
                }
            }
            // The callback above runs before "shiarea" and "cityarea" are written, so a listener
            // reading those preferences sees the values from before this tap.
            if (circleBean != null && circleBean.getName() != null && circleBean.getId() != null) {
                PreferenceUtils.setString(mContext, "shiarea", circleBean.getName());
                PreferenceUtils.setString(mContext, "cityarea", circleBean.getId());
            }
            dialog.dismiss();
        }
    };


    /**
     * When a listener is set, each completed choice calls exactly one of these: the header tap
     * calls the first, circle row 0 the second, and any other circle row the third.
     */
    public interface DialogClickListenerInterface {
        void cityListChooseNoLimit();

        void circleListChooseNoLimit(AreaCircleBean city, AreaCircleBean area);

        void circleListChooseOther(AreaCircleBean city, AreaCircleBean area, AreaCircleBean circle);
    }
}
