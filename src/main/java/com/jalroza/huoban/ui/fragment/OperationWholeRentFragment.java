/*
 * Shows whole-rent operation figures: one request fills daily and monthly counts into eight text
 * views, and a second builds two grouped bar charts from monthly series. initData sends both
 * requests with house type "1", and their callbacks write to separate views. The series request
 * clears the shared lists, refills them from four arrays in the response, derives month labels
 * from the czXin array, then sends a message so the handler builds both charts from those lists.
 * Chart one plots czXu against czXin on a y-axis step of 50; chart two plots qyXu against qyXin on
 * a step of 20. Failed requests are ignored.
 */
package com.jalroza.huoban.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.BussinessCount;
import com.jalroza.huoban.beans.BussinessCountPie;
import com.jalroza.huoban.beans.BussinessCountPieBean;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.CustomBarChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 运营数据-整租
 */
public class OperationWholeRentFragment extends BaseFragment {

    /**
     * The d-prefixed views show each metric's getNum and the m-prefixed views its getMonthNum;
     * OutHouse comes from chengzu, GetHouse from qianyue, Reserve from shouding and ContinueRent
     * from renewObject.
     */
    private TextView tv_lbc_dOutHouse, tv_lbc_dGetHouse, tv_lbc_dReserve, tv_lbc_dContinueRent, tv_lbc_mOutHouse, tv_lbc_mGetHouse, tv_lbc_mReserve, tv_lbc_mContinueRent;
    /**
     * Containers for the chart views; each chart build appends a new child to one of them.
     */
    private LinearLayout customBarChart1, customBarChart2;

    /**
     * Holds only the latest chart added to customBarChart1, while initBarChart2 keeps its chart in
     * a local.
     */
    private CustomBarChart mCustomBarChart;
    /**
     * Filled by the network callback and read by the handler, so the callback must finish filling
     * them before it sends the message; monthList ends one entry longer than the czXin array.
     */
    private List<String> monthList = new ArrayList<>();
    private List<Integer> CzXinNumberList = new ArrayList<>();//在租新签
    private List<Integer> CzXuNumberList = new ArrayList<>();//在租续租
    private List<Integer> QyXinNumberList = new ArrayList<>();//签约新签
    private List<Integer> QyXuNumberList = new ArrayList<>();//签约续租

    /**
     * On success these are replaced by the response's own lists, so the clear() calls at the start
     * of the next getYeWuCountPie empty whichever lists were last assigned here.
     */
    private List<BussinessCountPieBean> mCzXinArrayBeanList = new ArrayList<>();//在租新签
    private List<BussinessCountPieBean> mCzXuArrayBeanList = new ArrayList<>();//在租续租
    private List<BussinessCountPieBean> mQyXinArrayBeanList = new ArrayList<>();
    private List<BussinessCountPieBean> mQyXuArrayBeanList = new ArrayList<>();

    /**
     * Loop temporaries; after a response each holds the last element of its array, or keeps its
     * old value when that array is empty.
     */
    private BussinessCountPieBean mCzXinArrayBean;//在租新签
    private BussinessCountPieBean mCzXuArrayBean;//在租续租
    private BussinessCountPieBean mQyXinArrayBean;
    private BussinessCountPieBean mQyXuArrayBean;


    @Override
    protected int inflateView() {
        return R.layout.fragment_operation;
    }

    @Override
    protected void createView() {
        // Stores the hosting activity in the inherited mContext.
        mContext = getActivity();

    }

    @Override
    protected void initView() {
        // Both network callbacks write to these fields, so they must be bound before any response
        // arrives or the setText calls would hit null views.
        tv_lbc_dOutHouse = (TextView) gV(R.id.tv_lbc_dOutHouse);
        tv_lbc_dGetHouse = (TextView) gV(R.id.tv_lbc_dGetHouse);
        tv_lbc_dReserve = (TextView) gV(R.id.tv_lbc_dReserve);
        tv_lbc_dContinueRent = (TextView) gV(R.id.tv_lbc_dContinueRent);
        tv_lbc_mOutHouse = (TextView) gV(R.id.tv_lbc_mOutHouse);
        tv_lbc_mGetHouse = (TextView) gV(R.id.tv_lbc_mGetHouse);
        tv_lbc_mReserve = (TextView) gV(R.id.tv_lbc_mReserve);
        tv_lbc_mContinueRent = (TextView) gV(R.id.tv_lbc_mContinueRent);
        customBarChart1 = (LinearLayout) gV(R.id.customBarChart1);
        customBarChart2 = (LinearLayout) gV(R.id.customBarChart2);

    }

    /**
     * No listeners are registered and onClick below is empty, so the screen only displays data.
     */
    @Override
    protected void initOnclickListenter() {

    }

    @Override
    protected void initData() {
        //加载运营数据-整租
        getYeWuCount("1");
        // Both requests go out together; since their callbacks touch different views, the order in
        // which responses arrive does not matter.
        getYeWuCountPie("1");
    }


    /**
     * 获取运营数据
     */
    public void getYeWuCount(final String houseType) {
        // The request body is a single-field JSON object such as {"houseType":"1"}.
        String url = NetUrl.OVER_YEWU__SITUATION_COUNT;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("houseType", houseType);
        AbHttpManager.getInstance().post(getActivity(), url, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                // fastjson's parseObject accepts any java.lang.reflect.Type, so the Gson TypeToken
                // only supplies the generic type ResultObj<BussinessCount>.
                ResultObj<BussinessCount> objBean = JSON.parseObject(response.toString(), new TypeToken<ResultObj<BussinessCount>>() {
                }.getType());
                // With a null result nothing is updated and the views keep their previous text.
                if (objBean.getResult() != null) {
                    BussinessCount dataBean = objBean.getResult();
                    // The three house-type branches set the same values the same way; any other
                    // house type leaves every view untouched.
                    if (houseType.equals("2")) {
                        tv_lbc_dOutHouse.setText(dataBean.getChengzu().getNum() + "");
                        tv_lbc_dGetHouse.setText(dataBean.getQianyue().getNum() + "");
                        tv_lbc_dReserve.setText(dataBean.getShouding().getNum() + "");
                        tv_lbc_dContinueRent.setText(dataBean.getRenewObject().getNum() + "");
                        tv_lbc_mOutHouse.setText(dataBean.getChengzu().getMonthNum() + "");
                        tv_lbc_mGetHouse.setText(dataBean.getQianyue().getMonthNum() + "");
                        tv_lbc_mReserve.setText(dataBean.getShouding().getMonthNum() + "");
                        tv_lbc_mContinueRent.setText(dataBean.getRenewObject().getMonthNum() + "");
                    } else if (houseType.equals("1")) {
                        tv_lbc_dOutHouse.setText(dataBean.getChengzu().getNum() + "");
                        tv_lbc_dGetHouse.setText(dataBean.getQianyue().getNum() + "");
                        tv_lbc_dReserve.setText(dataBean.getShouding().getNum() + "");
                        tv_lbc_dContinueRent.setText(dataBean.getRenewObject().getNum() + "");
                        tv_lbc_mOutHouse.setText(dataBean.getChengzu().getMonthNum() + "");
                        tv_lbc_mGetHouse.setText(dataBean.getQianyue().getMonthNum() + "");
                        tv_lbc_mReserve.setText(dataBean.getShouding().getMonthNum() + "");
                        tv_lbc_mContinueRent.setText(dataBean.getRenewObject().getMonthNum() + "");
                    } else if (houseType.equals("3")) {
                        tv_lbc_dOutHouse.setText(dataBean.getChengzu().getNum() + "");
                        tv_lbc_dGetHouse.setText(dataBean.getQianyue().getNum() + "");
                        tv_lbc_dReserve.setText(dataBean.getShouding().getNum() + "");
                        tv_lbc_dContinueRent.setText(dataBean.getRenewObject().getNum() + "");
                        tv_lbc_mOutHouse.setText(dataBean.getChengzu().getMonthNum() + "");
                        tv_lbc_mGetHouse.setText(dataBean.getQianyue().getMonthNum() + "");
                        tv_lbc_mReserve.setText(dataBean.getShouding().getMonthNum() + "");
                        tv_lbc_mContinueRent.setText(dataBean.getRenewObject().getMonthNum() + "");
                    }
                }
            }

            // A failed request leaves all views as they were.
            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Fetches the four monthly series for house type houseType and hands them to the handler,
     * which builds both charts.
     */
    public void getYeWuCountPie(final String houseType) {
        // Clearing happens before the request is sent, so a second call empties the lists even if
        // its response never arrives.
        monthList.clear();
        CzXinNumberList.clear();
        CzXuNumberList.clear();
        QyXinNumberList.clear();
        QyXuNumberList.clear();
        mCzXinArrayBeanList.clear();
        mCzXuArrayBeanList.clear();
        mQyXinArrayBeanList.clear();
        mQyXuArrayBeanList.clear();

        String url = NetUrl.OVER_YEWU_SITUATION_PIE;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("houseType", houseType);
        AbHttpManager.getInstance().post(getActivity(), url, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                ResultObj<BussinessCountPie> objBean = JSON.parseObject(response.toString(), new TypeToken<ResultObj<BussinessCountPie>>() {
                }.getType());
                if (objBean.getResult() != null) {
                    BussinessCountPie dataBean = objBean.getResult();
                    // Numbers are copied in array order, e.g. entries numbered 3, 5, 2 give
                    // CzXinNumberList [3, 5, 2].
                    mCzXinArrayBeanList = dataBean.getCzXinArray();
                    for (int i = 0; i < mCzXinArrayBeanList.size(); i++) {
                        mCzXinArrayBean = mCzXinArrayBeanList.get(i);
                        CzXinNumberList.add(mCzXinArrayBean.getNumber());
                    }

                    // 横坐标：首位补"0"，其余错位取上一项的月份
                    for (int i = 0; i < mCzXinArrayBeanList.size(); i++) {
                        mCzXinArrayBean = mCzXinArrayBeanList.get(i);
                        // Labels run one ahead of the bars. Entry i gets the month of entry i-1,
                        // so months A, B, C become "0", A, B, and then C is appended below, giving
                        // size+1 labels. A null month on the previous entry gives "0".
                        if (i == 0) {
                            monthList.add("0");
                        } else {
                            if (mCzXinArrayBeanList.get(i - 1).getMonths() != null) {
                                monthList.add(mCzXinArrayBeanList.get(i - 1).getMonths());
                            } else {
                                monthList.add("0");
                            }

                        }

                    }
                    // An empty czXin array gives the single label "0".
                    if (!mCzXinArrayBeanList.isEmpty() && mCzXinArrayBeanList.get(mCzXinArrayBeanList.size() - 1).getMonths() != null) {
                        monthList.add(mCzXinArrayBeanList.get(mCzXinArrayBeanList.size() - 1).getMonths());
                    } else {
                        monthList.add("0");
                    }


                    // The other three series are read the same way but add no labels, so both
                    // charts take their month labels from the czXin array alone, whatever these
                    // arrays' sizes.
                    mCzXuArrayBeanList = dataBean.getCzXuArray();
                    for (int i = 0; i < mCzXuArrayBeanList.size(); i++) {
                        mCzXuArrayBean = mCzXuArrayBeanList.get(i);
                        CzXuNumberList.add(mCzXuArrayBean.getNumber());
                    }
                    mQyXinArrayBeanList = dataBean.getQyXinArray();
                    for (int i = 0; i < mQyXinArrayBeanList.size(); i++) {
                        mQyXinArrayBean = mQyXinArrayBeanList.get(i);
                        QyXinNumberList.add(mQyXinArrayBean.getNumber());
                    }
                    mQyXuArrayBeanList = dataBean.getQyXuArray();
                    for (int i = 0; i < mQyXuArrayBeanList.size(); i++) {
                        mQyXuArrayBean = mQyXuArrayBeanList.get(i);
                        QyXuNumberList.add(mQyXuArrayBean.getNumber());
                    }
                    // The message is sent only after all four lists are filled; with a null result
                    // no message is sent and no chart is built.
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Built with no Looper argument, so handleMessage runs on the thread that constructed this
     * fragment; the message's what and contents are ignored, and every message rebuilds both
     * charts from the shared lists.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each chart gets its renewal series first and its new-signing series second, matching
            // the order of its first two colours.
            initBarChart1(monthList,CzXuNumberList,CzXinNumberList);
            initBarChart2(monthList,QyXuNumberList,QyXinNumberList);
            super.handleMessage(msg);
        }
    };
    /**
     * Builds the czXu/czXin chart with a y-axis step of 50 and appends it to customBarChart1.
     */
    private void initBarChart1(List<String> monthList,List<Integer> xuNumberList,List<Integer> xinNumberList) {
        // An empty series counts as a maximum of 0.
        Integer xuMax = xuNumberList.isEmpty() ? 0 : Collections.max(xuNumberList);
        Integer xinMax = xinNumberList.isEmpty() ? 0 : Collections.max(xinNumberList);
        Integer maxNumber = 0;
        // The taller of the two series sets the axis height.
        maxNumber = xuMax<xinMax?xinMax:xuMax;
        int tempNum = maxNumber/50;
        int a;
        // The labels reach maxNumber rounded up to the next multiple of 50, plus the zero label: a
        // max of 120 gives 2 + 1 + 1 = 4 labels 0, 50, 100, 150; a max of 100 gives 0, 50, 100; a
        // max of 0 gives only "0".
        a = (maxNumber%50)>0?1:0;
        int n = tempNum+a+1;
        String yTitle[] = new String[n];//纵坐标显示标题
        for(int i=0;i<yTitle.length;i++){
            yTitle[i] = String.valueOf(i*50);
        }
        // The x labels come straight from monthList, which has one more entry than the czXin
        // series.
        String xtext[] = monthList.toArray(new String[monthList.size()]);//横坐标显示标题
        int value1[] = new int[xuNumberList.size()];//数值
        for (int i = 0; i < xuNumberList.size(); i++) {
            value1[i] = xuNumberList.get(i);
        }
        int value2[] = new int[xinNumberList.size()];//数值
        for (int i = 0; i < xinNumberList.size(); i++) {
            value2[i] = xinNumberList.get(i);
        }

        // The renewal row goes first and the new-signing row second, lining up with the first two
        // entries of colors.
        List<int[]> value = new ArrayList<>();//数值
        value.add(value1);
        value.add(value2);
        List<Integer> colors = new ArrayList<>();
        // These are colour resource ids, not resolved colour values.
        colors.add(R.color.blue_0faeff);
        colors.add(R.color.green_aae2c4);
        colors.add(R.color.gray_btn_bg_color);

        // The 50f passed here equals the y-label step used above.
        mCustomBarChart = new CustomBarChart(getActivity(),xtext,yTitle,value,colors,50f);
        // Every handled message appends another chart here; earlier charts stay in the container.
        customBarChart1.addView(mCustomBarChart);
    }

    /**
     * Same steps as initBarChart1 for the qyXu/qyXin series, with a step of 20 and its own
     * colours, appending to customBarChart2.
     */
    private void initBarChart2(List<String> monthList,List<Integer> xuNumberList,List<Integer> xinNumberList) {
        Integer xuMax = xuNumberList.isEmpty() ? 0 : Collections.max(xuNumberList);
        Integer xinMax = xinNumberList.isEmpty() ? 0 : Collections.max(xinNumberList);
        Integer maxNumber = 0;
        maxNumber = xuMax<xinMax?xinMax:xuMax;
        int tempNum = maxNumber/20;
        int a;
        a = (maxNumber%20)>0?1:0;
        // Example: a max of 45 gives 45/20 = 2 with remainder 5, so a = 1 and n = 4, for labels 0,
        // 20, 40, 60; a max of 40 gives 0, 20, 40.
        int n = tempNum+a+1;
        String yTitle[] = new String[n];//纵坐标显示标题
        for(int i=0;i<yTitle.length;i++){
            yTitle[i] = String.valueOf(i*20);
        }
        String xtext[] = monthList.toArray(new String[monthList.size()]);//横坐标显示标题

        int value1[] = new int[xuNumberList.size()];//数值
        for (int i = 0; i < xuNumberList.size(); i++) {
            value1[i] = xuNumberList.get(i);
        }
        int value2[] = new int[xinNumberList.size()];//数值
        for (int i = 0; i < xinNumberList.size(); i++) {
            value2[i] = xinNumberList.get(i);
        }

        List<int[]> value = new ArrayList<>();//数值
        value.add(value1);
        value.add(value2);
        List<Integer> colors = new ArrayList<>();
        colors.add(R.color.red_area);
        colors.add(R.color.orange_f5b200);
        colors.add(R.color.gray_btn_bg_color);
        // The 20f matches this chart's label step, and the chart is kept only in this local.
        CustomBarChart customBarChart = new CustomBarChart(getActivity(),xtext,yTitle,value,colors,20f);
        customBarChart2.addView(customBarChart);
    }
    @Override
    public void onClick(View v) {

    }
}
