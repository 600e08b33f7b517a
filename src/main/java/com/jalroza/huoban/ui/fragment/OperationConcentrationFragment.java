/*
 * Shows business statistics for one house type by sending the same houseType in two POST requests:
 * one fills eight count labels, the other fills the bar-chart series. The chart request stores its
 * parsed values in the fragment's list fields and then signals a Handler. The Handler reads those
 * same fields to build two CustomBarChart views, one stepping its Y axis by 50 and the other by
 * 20. initView must have run before any response arrives, since both success paths write to the
 * views it looks up. initData starts both requests with houseType "3".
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
 * 业务情况页面
 *
 */
public class OperationConcentrationFragment extends BaseFragment {
    /**
     * Labels with the d prefix show each category's getNum value and those with the m prefix its
     * getMonthNum value; the four categories are chengzu, qianyue, shouding and renewObject, in
     * that order.
     */
    private TextView tv_lbc_dOutHouse,tv_lbc_dGetHouse,tv_lbc_dReserve,tv_lbc_dContinueRent,tv_lbc_mOutHouse,tv_lbc_mGetHouse,tv_lbc_mReserve,tv_lbc_mContinueRent;
    // 柱状图控件
    private CustomBarChart mCustomBarChart;

    /**
     * X-axis labels built from the CzXin months; it ends up one entry longer than the CzXin array,
     * as traced in getYeWuCountPie.
     */
    private List<String> monthList = new ArrayList<>();
    /**
     * Y values per series, filled in response order and read later by the Handler; the Cz pair
     * feeds the first chart and the Qy pair the second.
     */
    private List<Integer> CzXinNumberList = new ArrayList<>();
    private List<Integer> CzXuNumberList = new ArrayList<>();
    private List<Integer> QyXinNumberList = new ArrayList<>();
    private List<Integer> QyXuNumberList  = new ArrayList<>();

    /**
     * Each list field is replaced by the response's own list on success, and the single bean
     * fields serve only as loop cursors.
     */
    private List<BussinessCountPieBean> mCzXinArrayBeanList = new ArrayList<>();
    private BussinessCountPieBean mCzXinArrayBean;
    private List<BussinessCountPieBean> mCzXuArrayBeanList = new ArrayList<>();
    private BussinessCountPieBean mCzXuArrayBean;
    private List<BussinessCountPieBean> mQyXinArrayBeanList = new ArrayList<>();
    private BussinessCountPieBean mQyXinArrayBean;
    private List<BussinessCountPieBean> mQyXuArrayBeanList = new ArrayList<>();
    private BussinessCountPieBean mQyXuArrayBean;

    /**
     * Containers that the first and second charts are added into.
     */
    private LinearLayout customBarChart1, customBarChart2;

    @Override
    protected int inflateView() {
        return R.layout.fragment_operation;
    }

    @Override
    protected void createView() {
        // Stores the host Activity in the base class's mContext.
        mContext = getActivity();
    }

    @Override
    protected void initView() {
        tv_lbc_dOutHouse = gV(R.id.tv_lbc_dOutHouse);
        tv_lbc_dGetHouse = gV(R.id.tv_lbc_dGetHouse);
        tv_lbc_dReserve = gV(R.id.tv_lbc_dReserve);
        tv_lbc_dContinueRent= gV(R.id.tv_lbc_dContinueRent);
        tv_lbc_mOutHouse = gV(R.id.tv_lbc_mOutHouse);
        tv_lbc_mGetHouse = gV(R.id.tv_lbc_mGetHouse);
        tv_lbc_mReserve = gV(R.id.tv_lbc_mReserve);
        tv_lbc_mContinueRent = gV(R.id.tv_lbc_mContinueRent);
        customBarChart1 = gV(R.id.customBarChart1);
        customBarChart2 = gV(R.id.customBarChart2);
    }

    @Override
    protected void initData() {
//        设置默认为3
        getYeWuCount("3");
        getYeWuCountPie("3");
    }

    @Override
    protected void initOnclickListenter() {

    }


    @Override
    public void onClick(View v) {
        
    }

    /**
     * 业务情况统计数字
     */
    public void getYeWuCount(final String houseType){
        String url = NetUrl.OVER_YEWU__SITUATION_COUNT;
        final JSONObject requestObject = new JSONObject();
        // The request body carries only houseType.
        requestObject.put("houseType", houseType);
        AbHttpManager.getInstance().post(getActivity(),url,requestObject,false,new AbHttpResponseListenerInterface(){
            @Override
            public void onSuccess(String model) {
                // fastjson parses with the Type captured by Gson's TypeToken, so the generic
                // ResultObj<BussinessCount> keeps its type argument.
                ResultObj<BussinessCount> bussinessCount = JSON.parseObject(model.toString(), new TypeToken<ResultObj<BussinessCount>>() {}.getType());
                // A null result leaves the labels unchanged; a houseType other than "1", "2" or
                // "3" also sets nothing, and each of the three matched branches fills the labels
                // the same way.
                if (bussinessCount.getResult() != null){
                    BussinessCount mBussinessCount = bussinessCount.getResult();
                    if (houseType.equals("2")){
                        // Concatenating with an empty string hands setText a CharSequence; passing
                        // the int directly would make TextView treat it as a resource id.
                        tv_lbc_dOutHouse.setText(mBussinessCount.getChengzu().getNum() + "");
                        tv_lbc_dGetHouse.setText(mBussinessCount.getQianyue().getNum() + "");
                        tv_lbc_dReserve.setText(mBussinessCount.getShouding().getNum() + "");
                        tv_lbc_dContinueRent.setText(mBussinessCount.getRenewObject().getNum() + "");
                        tv_lbc_mOutHouse.setText(mBussinessCount.getChengzu().getMonthNum() + "");
                        tv_lbc_mGetHouse.setText(mBussinessCount.getQianyue().getMonthNum() + "");
                        tv_lbc_mReserve.setText(mBussinessCount.getShouding().getMonthNum() + "");
                        tv_lbc_mContinueRent.setText(mBussinessCount.getRenewObject().getMonthNum() + "");
                    }else if (houseType.equals("1")){
                        tv_lbc_dOutHouse.setText(mBussinessCount.getChengzu().getNum() + "");
                        tv_lbc_dGetHouse.setText(mBussinessCount.getQianyue().getNum() + "");
                        tv_lbc_dReserve.setText(mBussinessCount.getShouding().getNum() + "");
                        tv_lbc_dContinueRent.setText(mBussinessCount.getRenewObject().getNum() + "");
                        tv_lbc_mOutHouse.setText(mBussinessCount.getChengzu().getMonthNum() + "");
                        tv_lbc_mGetHouse.setText(mBussinessCount.getQianyue().getMonthNum() + "");
                        tv_lbc_mReserve.setText(mBussinessCount.getShouding().getMonthNum() + "");
                        tv_lbc_mContinueRent.setText(mBussinessCount.getRenewObject().getMonthNum() + "");
                    }else if (houseType.equals("3")){
                        tv_lbc_dOutHouse.setText(mBussinessCount.getChengzu().getNum() + "");
                        tv_lbc_dGetHouse.setText(mBussinessCount.getQianyue().getNum() + "");
                        tv_lbc_dReserve.setText(mBussinessCount.getShouding().getNum() + "");
                        tv_lbc_dContinueRent.setText(mBussinessCount.getRenewObject().getNum() + "");
                        tv_lbc_mOutHouse.setText(mBussinessCount.getChengzu().getMonthNum() + "");
                        tv_lbc_mGetHouse.setText(mBussinessCount.getQianyue().getMonthNum() + "");
                        tv_lbc_mReserve.setText(mBussinessCount.getShouding().getMonthNum() + "");
                        tv_lbc_mContinueRent.setText(mBussinessCount.getRenewObject().getMonthNum() + "");
                    }
                }
            }

            // A failed request leaves the labels as they were.
            public void onFailure() {
            }

        });
    }

    /**
     * 业务情况柱状图数据
     */
    public void getYeWuCountPie(final String houseType){
        // Clearing first stops values from an earlier call being appended to; because this happens
        // before the request is sent, the lists stay empty until a response arrives.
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
        final JSONObject requestObject = new JSONObject();
        requestObject.put("houseType", houseType);
        AbHttpManager.getInstance().post(getActivity(), url, requestObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String model) {
                ResultObj<BussinessCountPie> mBussinessCountResultObj = JSON.parseObject(model.toString(), new TypeToken<ResultObj<BussinessCountPie>>() {
                }.getType());
                if (mBussinessCountResultObj.getResult() != null){
                    BussinessCountPie mBussinessCountPie = mBussinessCountResultObj.getResult();
                    // From here the field refers to the response's own list.
                    mCzXinArrayBeanList = mBussinessCountPie.getCzXinArray();
                    //设置柱状图数据Y轴
                    for (int i = 0;i< mCzXinArrayBeanList.size();i++){
                        mCzXinArrayBean = mCzXinArrayBeanList.get(i);
                        CzXinNumberList.add(mCzXinArrayBean.getNumber());
                    }
                    //设置柱状图数据X轴
                    for (int i = 0;i<mCzXinArrayBeanList.size();i++){
                        mCzXinArrayBean = mCzXinArrayBeanList.get(i);
                        if (i == 0){
                            monthList.add("0");
                        }else {
                            // The null check is on the previous bean, whose month is the label
                            // added.
                            if (mCzXinArrayBeanList.get(i - 1).getMonths() != null){
                                monthList.add(mCzXinArrayBeanList.get(i - 1).getMonths());
                            }else{
                                monthList.add("0");
                            }
                        }
                    }
                    // An empty CzXin array adds the label "0" instead of reading the last
                    // entry.
                    if (!mCzXinArrayBeanList.isEmpty() && mCzXinArrayBeanList.get(mCzXinArrayBeanList.size() - 1).getMonths() != null){
                        monthList.add(mCzXinArrayBeanList.get(mCzXinArrayBeanList.size() - 1).getMonths());
                    }else{
                        monthList.add("0");
                    }

                    // The remaining three arrays supply only Y values; their lengths are not
                    // checked against CzXin.
                    mCzXuArrayBeanList = mBussinessCountPie.getCzXuArray();
                    for (int i= 0;i<mCzXuArrayBeanList.size();i++){
                        mCzXuArrayBean = mCzXuArrayBeanList.get(i);
                        CzXuNumberList.add(mCzXuArrayBean.getNumber());
                    }

                    mQyXinArrayBeanList = mBussinessCountPie.getQyXinArray();
                    for (int i = 0;i<mQyXinArrayBeanList.size();i++){
                        mQyXinArrayBean = mQyXinArrayBeanList.get(i);
                        QyXinNumberList.add(mQyXinArrayBean.getNumber());
                    }

                    mQyXuArrayBeanList = mBussinessCountPie.getQyXuArray();
                    for (int i = 0;i<mQyXuArrayBeanList.size();i++){
                        mQyXuArrayBean = mQyXuArrayBeanList.get(i);
                        QyXuNumberList.add(mQyXuArrayBean.getNumber());
                    }

                    // Chart building is handed to the Handler, which runs it on the looper of the
                    // thread that constructed the fragment rather than inside the network
                    // callback.
                    handler.sendEmptyMessage(0);
                }
            }
            // On failure no message is sent, so no chart is added and the cleared lists stay
            // empty.
            public void onFailure() {
            }
        });
    }
    /**
     * msg.what is ignored; every message builds both charts from the current contents of the list
     * fields.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            initBarChart1(monthList,CzXuNumberList,CzXinNumberList);
            initBarChart2(monthList,QyXuNumberList,QyXinNumberList);
            super.handleMessage(msg);
        }
    };

    /**
     * 初始化柱状图1
     */
    private void initBarChart1(List<String> monthList,List<Integer> xuNumberList,List<Integer> xinNumberList){
        Integer yMax = 0;
        // An empty series counts as 0, since Collections.max throws NoSuchElementException on an
        // empty list.
        Integer mXuCount = xuNumberList.isEmpty() ? 0 : Collections.max(xuNumberList);
        Integer mXinCount = xinNumberList.isEmpty() ? 0 : Collections.max(xinNumberList);
        // yMax is the larger of the two series maxima; on a tie the Xu value is taken, which is
        // the same number.
        if (mXuCount >= mXinCount){
            yMax = mXuCount;
        }else{
            yMax = mXinCount;
        }
        //50:标尺的最小间隔
        int count = yMax / 50;
        // Rounds up to whole steps of 50: yMax 120 gives count 2, plus 1 for the remainder 20, so
        // yNames is 0, 50, 100, 150. yMax 100 gives exactly 0, 50, 100, and yMax 0 gives the
        // single label "0".
        if (yMax % 50 > 0){
            count++;
        }
        //总的标尺,最小值为0,最大值为按50x递增
        String[] yNames = new String[count+1];
        for(int i = 0; i < yNames.length; i++) {
            yNames[i] = String.valueOf(50 *i);
        }
        //循环添加x轴名字
        String[] xNames =monthList.toArray(new String[monthList.size()]);

       //第一组数据
        int CzXunNums[] = new int[xuNumberList.size()];
       // Unboxes each Integer into the int array; a null entry would throw here, as it would in
       // Collections.max above.
       for (int i = 0;i<xuNumberList.size();i++){
           CzXunNums[i] = xuNumberList.get(i);
       }

        //第二组数据
        int CzXinNums[] = new int[xinNumberList.size()];
        for (int i = 0;i<xinNumberList.size();i++){
            CzXinNums[i] = xinNumberList.get(i);
        }

        // Series order follows this list, Xu first and then Xin, and is matched by position to the
        // colors below.
        List<int[]> data = new ArrayList<>();
        data.add(CzXunNums);
        data.add(CzXinNums);

        List<Integer> mColors = new ArrayList<>();
        // Color resource ids are passed rather than resolved colors; the first two go with the Xu
        // and Xin series.
        mColors.add(R.color.blue_0faeff);
        mColors.add(R.color.green_aae2c4);
        mColors.add(R.color.gray_btn_bg_color);

        //初始化滚动图表
        mCustomBarChart = new CustomBarChart(getActivity(), xNames, yNames, data,mColors, 50);
        // Adds a new child each time a message is handled; views already in the container are not
        // removed.
        customBarChart1.addView(mCustomBarChart);
    }

    /**
     * 初始化柱状图 Y:20X
     */
    private void initBarChart2(List<String> monthList,List<Integer> mXuNumberList,List<Integer> mXinNumberList){
        Integer yMax = 0;
        // An empty series counts as 0, since Collections.max throws NoSuchElementException on an
        // empty list.
        Integer mXuCount = mXuNumberList.isEmpty() ? 0 : Collections.max(mXuNumberList);
        Integer mXinCount = mXinNumberList.isEmpty() ? 0 : Collections.max(mXinNumberList);
        if (mXuCount >= mXinCount){
            yMax = mXuCount;
        }else{
            yMax = mXinCount;
        }
        //20:标尺的最小间隔
        int count = yMax / 20;
        // Same rounding with a step of 20: yMax 45 gives 2, plus 1 for the remainder 5, so the
        // labels are 0, 20, 40, 60.
        if (yMax % 20 > 0){
            count++;
        }
        //总的标尺,最小值为0,最大值为按20x递增
        String[] yNames = new String[count+1];
        for(int i = 0; i < yNames.length; i++) {
            yNames[i] = String.valueOf(20 *i);
        }
        //循环添加x轴名字
        String[] xNames =monthList.toArray(new String[monthList.size()]);

        //第一组数据
        int CzXunNums[] = new int[mXuNumberList.size()];
        for (int i = 0;i<mXuNumberList.size();i++){
            CzXunNums[i] = mXuNumberList.get(i);
        }
        //第二组数据
        int CzXinNums[] = new int[mXinNumberList.size()];
        for (int i = 0;i<mXinNumberList.size();i++){
            CzXinNums[i] = mXinNumberList.get(i);
        }

        List<int[]> data = new ArrayList<>();
        data.add(CzXunNums);
        data.add(CzXinNums);

        List<Integer> mColors = new ArrayList<>();
        // Red and orange go with the Qy series, in the same Xu-then-Xin order as the data list.
        mColors.add(R.color.red_area);
        mColors.add(R.color.orange_f5b200);
        mColors.add(R.color.gray_btn_bg_color);

        //初始化滚动图表
        CustomBarChart mCustomBarChart = new CustomBarChart(getActivity(), xNames, yNames, data, mColors,20);
        // The second chart goes into the second container.
        customBarChart2.addView(mCustomBarChart);


    }
}
