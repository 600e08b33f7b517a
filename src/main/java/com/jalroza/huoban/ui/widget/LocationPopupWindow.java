/*
 * Shows a dropdown under an anchor view where the user picks an area in the company's city and
 * then a circle within that area. After construction, init builds the views, shows the popup and
 * starts a chain of requests: the city reply fills the header and loads the areas, an area tap
 * loads that area's circles, and a circle tap reports the choice through the listener and
 * dismisses. The chosen beans are kept in fields and some names and ids are also written to
 * preferences. An optional background view is faded in and out around the popup.
 */
package com.jalroza.huoban.ui.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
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

public class LocationPopupWindow extends PopupWindow {

    /**
     * Current selections handed to the listener; cityBean is only assigned through its setter, so
     * callbacks pass whatever a caller set, or null.
     */
    private AreaCircleBean cityBean, areaBean, circleBean;

    /**
     * 拿到选中地址
     */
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

    private List<AreaCircleBean> mCityBeanList = new ArrayList<>();
    private List<AreaCircleBean> mAreaBeanList = new ArrayList<>();
    private List<AreaCircleBean> mCircleBeanList = new ArrayList<>();

    private Context mContext;
    private View contenView;
    private DialogClickListenerInterface dialogClickListenerInterface;
    private TextView tvAll, tvItem;
    private RecyclerView area, circle;
    private AreasAdapter mAreaAdapter;
    private CirclesAdapter mCircleAdapter;

    public LocationPopupWindow(Context context) {
        this.mContext = context;
    }

    /**
     * Must run once after construction, because every view, adapter and request is created here; v
     * is the drop-down anchor and background is an optional dim overlay. Returns this so calls can
     * be chained.
     */
    public LocationPopupWindow init(View v, final View background) {
        //设置宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);


        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A background drawable, even one wrapping no bitmap, is what lets PopupWindow handle
        // outside touches and the back key to dismiss, together with the focusable and
        // outside-touchable flags above.
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));

        //设置背景
        if (null != background) {
            // The overlay starts black and fully transparent, then fades to alpha 0.5 over 350 ms,
            // giving a half-dark layer behind the popup.
            background.setBackgroundColor(Color.BLACK);
            background.setAlpha(0);
            background.setVisibility(View.VISIBLE);
            ObjectAnimator oa = ObjectAnimator.ofFloat(background, "alpha", 0, 0.5f);
            oa.setDuration(350);
            oa.start();
        }
        contenView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup, null);
        //设置view
        setContentView(contenView);
        // Forces the content to at least the screen width even if the inflated layout would wrap.
        contenView.setMinimumWidth(Constants.SCREEN_WIDTH);
        //设置动画
        setAnimationStyle(R.style.popwin_anim_style);
        showAsDropDown(v);
        tvAll = contenView.findViewById(R.id.tvAll);
        tvItem = contenView.findViewById(R.id.tvItem);
        area = contenView.findViewById(R.id.cityRecycler);
        // The view id cityRecycler holds the area list and areaRecycler holds the circle list.
        circle = contenView.findViewById(R.id.areaRecycler);
        area.setLayoutManager(new LinearLayoutManager(mContext));
        circle.setLayoutManager(new LinearLayoutManager(mContext));
        // Both adapters start on empty lists; rows arrive later through setNewData in the response
        // handlers.
        mAreaAdapter = new AreasAdapter(mContext, R.layout.item_province, mAreaBeanList);
        area.setAdapter(mAreaAdapter);
        mAreaAdapter.setOnItemClickListener(mAreaItemClickListener);
        mCircleAdapter = new CirclesAdapter(mContext, R.layout.item_province, mCircleBeanList);
        circle.setAdapter(mCircleAdapter);
        mCircleAdapter.setOnItemClickListener(mCircleItemClickListener);
        // Starts the request chain: the city reply triggers getArea.
        getProvince(mContext);
        if (null != background) {
            // The dismiss listener is only installed when a background is given, so without one
            // the listener's onDismiss is never called.
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Reverse fade from 0.5 to 0 over 250 ms; the end listener is added right
                    // after start but still fires, because the end comes on a later frame.
                    final ObjectAnimator oa = ObjectAnimator.ofFloat(background, "alpha", 0.5f, 0);
                    oa.setDuration(250);
                    oa.start();
                    oa.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // The overlay is hidden only after the fade finishes, then the
                            // listener is told the popup closed.
                            background.setVisibility(View.GONE);
                            if (null != dialogClickListenerInterface) {
                                dialogClickListenerInterface.onDismiss();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }
            });
        }
        return this;
    }


    public void setOnDialogClickListener(DialogClickListenerInterface dialogClickListener) {
        this.dialogClickListenerInterface = dialogClickListener;
    }


    /**
     * cityListChooseNoLimit follows a tap on the all header, circleListChooseNoLimit follows a tap
     * on circle row 0 and circleListChooseOther follows any other circle row.
     */
    public interface DialogClickListenerInterface {
        void onDismiss();

        void cityListChooseNoLimit();

        void circleListChooseOther(AreaCircleBean cityBean, AreaCircleBean areaBean, AreaCircleBean circleBean);

        void circleListChooseNoLimit(AreaCircleBean cityBean, AreaCircleBean areaBean);
    }

    private BaseQuickAdapter.OnItemClickListener mAreaItemClickListener = new
            BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view,
                                        int position) {
                    // The tapped row is marked selected and the whole list redrawn so the
                    // highlight moves.
                    AreaCircleBean areaCircleBean = (AreaCircleBean) adapter.getData().get(position);
                    mAreaAdapter.setSelectedPosition(position);
                    mAreaAdapter.notifyDataSetChanged();
                    setAreaBean(areaCircleBean);
                    // Stores the bean's string form; the area's name and id are also stored under
                    // the keys shicity and cityId when both are present.
                    PreferenceUtils.setString(mContext, "area", areaCircleBean + "");
                    if (areaCircleBean != null) {
                        if (areaCircleBean.getName() != null && areaCircleBean.getId() != null) {
                            PreferenceUtils.setString(mContext, "shicity", areaCircleBean.getName());
                            PreferenceUtils.setString(mContext, "cityId", areaCircleBean.getId());
                        }
                    }
                    // Loads the circles of the tapped area, sending its id as townId.
                    getCircle(areaCircleBean.getId());
                }
            };
    private BaseQuickAdapter.OnItemClickListener mCircleItemClickListener = new
            BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view,
                                        int position) {
                    AreaCircleBean circleBean = (AreaCircleBean) adapter.getData().get(position);
                    mCircleAdapter.setSelectedPosition(position);
                    mCircleAdapter.notifyDataSetChanged();
                    setCircleBean(circleBean);
                    PreferenceUtils.setString(mContext, "circle", circleBean + "");
                    // Row 0 is the no-limit entry that getCircle puts first, so it reports only
                    // city and area; any other row also passes the circle.
                    if (position == 0) {
                        if (null != dialogClickListenerInterface) {
                            dialogClickListenerInterface.circleListChooseNoLimit(getCityBean(), getAreaBean());
                        }
                    } else {
                        if (null != dialogClickListenerInterface) {
                            dialogClickListenerInterface.circleListChooseOther(getCityBean(), getAreaBean(), getCircleBean());
                        }
                    }
                    // Preferences are written after the listener runs, under the keys shiarea and
                    // cityarea, and only when name and id are both set.
                    if (circleBean != null) {
                        if (circleBean.getName() != null && circleBean.getId() != null) {
                            PreferenceUtils.setString(mContext, "shiarea", circleBean.getName());
                            PreferenceUtils.setString(mContext, "cityarea", circleBean.getId());
                        }
                    }
                    // Dismissing starts the background fade and, with a background, the onDismiss
                    // callback.
                    dismiss();
                }
            };

    /**
     * Posts with no body; only a status code of "200" wires the all header, shows the city name
     * and requests that city's areas. A failure or any other code leaves both lists empty and the
     * header without a click handler.
     */
    private void getProvince(final Context context) {
        AbHttpManager.getInstance().post(mContext, NetUrl.HOUSE_CITY, null, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String resInfo) {
                JSONObject jsonObject = JSON.parseObject(resInfo);
                JSONObject status = JSON.parseObject(jsonObject.getString("status"));
                JSONObject result = JSON.parseObject(jsonObject.getString("result"));
                if (status.getString("code").equals("200")) {
                    // The header becomes clickable only after a successful reply, so taps before
                    // that do nothing.
                    tvAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != dialogClickListenerInterface) {
                                dialogClickListenerInterface.cityListChooseNoLimit();
                            }
                            dismiss();
                        }
                    });
                    // An empty city name keeps whatever text the layout already shows.
                    if (StringUtil.isNotEmpty(result.getString("companyCityName"))) {
                        tvItem.setText(result.getString("companyCityName"));
                    }
                    // The company city id from the reply becomes the cityId of the area request.
                    getArea(result.getString("companyCityId"));
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void getArea(String cityId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cityId", cityId);
        AbHttpManager.getInstance().post(mContext, NetUrl.GET_AREA_LIST, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String resInfo) {
                // Previous areas are cleared before the new reply is parsed.
                mAreaBeanList.clear();
                // fastjson parses the reply into a ResultArray, taking the generic element type
                // from a Gson TypeToken.
                ResultArray<AreaCircleBean> bean = JSON.parseObject(resInfo.toString(),
                        new TypeToken<ResultArray<AreaCircleBean>>() {
                        }.getType());
                if (bean.getResult() != null && bean.getResult().getList() != null) {
                    // The field now points at the reply's list, which is the one given to the
                    // adapter.
                    mAreaBeanList = bean.getResult().getList();
                    mAreaAdapter.setNewData(mAreaBeanList);
                }


            }

            @Override
            public void onFailure() {
            }
        });
    }

    private void getCircle(String townId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("townId", townId);
        AbHttpManager.getInstance().post(mContext, NetUrl.HOUSE_SHANGQUAN, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String resInfo) {
                mCircleBeanList.clear();
                // Resetting the selection to -1 stops a circle row from the previous area staying
                // highlighted.
                mCircleAdapter.setSelectedPosition(-1);
                mCircleAdapter.notifyDataSetChanged();
                ResultArray<AreaCircleBean> bean = JSON.parseObject(resInfo.toString(),
                        new TypeToken<ResultArray<AreaCircleBean>>() {
                        }.getType());
                if (bean.getResult() != null && bean.getResult().getList() != null) {
                    // A 不限 entry with an empty id is put at index 0. For example, 3 circles from
                    // the server give 4 rows: row 0 means no limit and rows 1 to 3 are the
                    // server's circles.
                    AreaCircleBean resultBean = new AreaCircleBean();
                    resultBean.setName("不限");
                    resultBean.setId("");
                    bean.getResult().getList().add(0, resultBean);
                    mCircleBeanList = bean.getResult().getList();
                    // The adapter receives the list that includes the prepended entry, which keeps
                    // row positions in line with the click handler's position check.
                    mCircleAdapter.setNewData(mCircleBeanList);
                }

            }

            @Override
            public void onFailure() {
            }
        });
    }
}
