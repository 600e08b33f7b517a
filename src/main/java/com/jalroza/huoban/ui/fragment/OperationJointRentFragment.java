/*
 * Fragment that loads two sets of business statistics from the server and shows them as eight
 * count labels and two bar charts. initData starts both POST requests with houseType "2". The
 * count request writes its numbers straight into the TextViews from its callback. The chart
 * request refills the shared month and number lists, then posts an empty message to the handler,
 * and the handler builds both charts from those same lists. The lists are cleared when a chart
 * request starts and filled only in its success callback, so they must not be read between those
 * two points.
 */
package com.jalroza.huoban.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
 * 运营联合租赁
 */
public class OperationJointRentFragment extends BaseFragment {

    /**
     * The d-prefixed views receive each statistic's getNum value and the m-prefixed views its
     * getMonthNum value.
     */
    private TextView tv_lbc_dOutHouse, tv_lbc_dGetHouse,
            tv_lbc_dReserve, tv_lbc_dContinueRent, tv_lbc_mOutHouse,
            tv_lbc_mGetHouse, tv_lbc_mReserve, tv_lbc_mContinueRent;
    /**
     * X-axis labels shared by both charts: "0" first, then one label per czXinArray entry, so n
     * entries give n + 1 labels.
     */
    private List<String> monthList = new ArrayList<String>();
    /**
     * The four number lists hold one value per server entry, in server order; the handler passes
     * the Cz pair to chart 1 and the Qy pair to chart 2.
     */
    private List<Integer> CzXinNumberList = new ArrayList<Integer>();
    private List<Integer> CzXuNumberList = new ArrayList<Integer>();
    private List<Integer> QyXinNumberList = new ArrayList<Integer>();
    private List<Integer> QyXuNumberList = new ArrayList<Integer>();
    /**
     * These bean lists are replaced by the lists parsed from each response, so their initial
     * ArrayLists matter only before the first success.
     */
    private List<BussinessCountPieBean> mCzXinArrayBeanList = new ArrayList<>();
    private List<BussinessCountPieBean> mCzXuArrayBeanList = new ArrayList<>();
    private List<BussinessCountPieBean> mQyXinArrayBeanList = new ArrayList<>();
    private List<BussinessCountPieBean> mQyXuArrayBeanList = new ArrayList<>();

    private CustomBarChart mCustomBarChart;
    private LinearLayout customBarChart1;
    private LinearLayout customBarChart2;
    /**
     * Used only as loop temporaries; after a response each holds the last entry of its array, or
     * its earlier value if the array was empty.
     */
    private BussinessCountPieBean mCzXinArrayBean;
    private BussinessCountPieBean mCzXuArrayBean;
    private BussinessCountPieBean mQyXinArrayBean;
    private BussinessCountPieBean mQyXuArrayBean;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment. The message content is ignored: any message rebuilds both charts from the
     * current list contents.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            initBarChart1(monthList,CzXuNumberList,CzXinNumberList);
            initBarChart2(monthList,QyXuNumberList,QyXinNumberList);
            super.handleMessage(msg);
        }
    };

    @Override
    protected void createView() {
        // Stores the hosting activity in the mContext field inherited from BaseFragment.
        mContext = getActivity();
    }

    @Override
    protected void initView() {
        // Each cast requires the layout to declare the id with a matching view type, or a
        // ClassCastException is thrown here.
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

    @Override
    protected int inflateView() {
        // Layout resource inflated for this fragment; every id looked up in initView must exist in
        // it.
        return R.layout.fragment_operation;
    }

    @Override
    protected void initOnclickListenter() {
    }

    @Override
    protected void initData() {
        // The two requests are independent, and their callbacks touch different state, so they may
        // complete in either order.
        getYeWuCount("2");
        getYeWuCountPie("2");
    }

    /**
     * 业务统计情况
     */
    public void getYeWuCount(final String houseType) {
        // Request body is a JSON object with the single key houseType.
        String url = NetUrl.OVER_YEWU__SITUATION_COUNT;
        JSONObject object = new JSONObject();
        object.put("houseType", houseType);
        AbHttpManager.getInstance().post(getActivity(), url, object, false,
                new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String response) {
                        // Logs the whole raw response at error level.
                        Log.e("tag_业务统计", response.toString());

                        // fastjson accepts the java.lang.reflect.Type produced by the Gson
                        // TypeToken, which keeps the generic BussinessCount parameter for parsing.
                        ResultObj<BussinessCount> resultObj = JSON.parseObject(
                                response.toString(),
                                new TypeToken<ResultObj<BussinessCount>>() {
                                }.getType());
                        Log.e("tag_空置统计", response.toString());
                        // A response without a result leaves all eight labels showing their
                        // previous text.
                        if (resultObj.getResult() != null) {
                            BussinessCount result = resultObj.getResult();
                            // All three branches set the same labels from the same getters, so
                            // houseType affects the shown values only through the server request;
                            // any other value leaves the labels unchanged.
                            if (houseType.equals("2")) {
                                // Appending "" makes a String, so setText treats the number as
                                // text rather than as a string resource id.
                                tv_lbc_dOutHouse.setText(result.getChengzu()
                                        .getNum() + "");
                                tv_lbc_dGetHouse.setText(result.getQianyue()
                                        .getNum() + "");
                                tv_lbc_dReserve.setText(result.getShouding()
                                        .getNum() + "");
                                tv_lbc_dContinueRent.setText(result
                                        .getRenewObject().getNum() + "");
                                tv_lbc_mOutHouse.setText(result.getChengzu()
                                        .getMonthNum() + "");
                                tv_lbc_mGetHouse.setText(result.getQianyue()
                                        .getMonthNum() + "");
                                tv_lbc_mReserve.setText(result.getShouding()
                                        .getMonthNum() + "");
                                tv_lbc_mContinueRent.setText(result
                                        .getRenewObject().getMonthNum() + "");
                            } else if (houseType.equals("1")) {
                                tv_lbc_dOutHouse.setText(result.getChengzu()
                                        .getNum() + "");
                                tv_lbc_dGetHouse.setText(result.getQianyue()
                                        .getNum() + "");
                                tv_lbc_dReserve.setText(result.getShouding()
                                        .getNum() + "");
                                tv_lbc_dContinueRent.setText(result
                                        .getRenewObject().getNum() + "");
                                tv_lbc_mOutHouse.setText(result.getChengzu()
                                        .getMonthNum() + "");
                                tv_lbc_mGetHouse.setText(result.getQianyue()
                                        .getMonthNum() + "");
                                tv_lbc_mReserve.setText(result.getShouding()
                                        .getMonthNum() + "");
                                tv_lbc_mContinueRent.setText(result
                                        .getRenewObject().getMonthNum() + "");
                            } else if (houseType.equals("3")) {
                                tv_lbc_dOutHouse.setText(result.getChengzu()
                                        .getNum() + "");
                                tv_lbc_dGetHouse.setText(result.getQianyue()
                                        .getNum() + "");
                                tv_lbc_dReserve.setText(result.getShouding()
                                        .getNum() + "");
                                tv_lbc_dContinueRent.setText(result
                                        .getRenewObject().getNum() + "");
                                tv_lbc_mOutHouse.setText(result.getChengzu()
                                        .getMonthNum() + "");
                                tv_lbc_mGetHouse.setText(result.getQianyue()
                                        .getMonthNum() + "");
                                tv_lbc_mReserve.setText(result.getShouding()
                                        .getMonthNum() + "");
                                tv_lbc_mContinueRent.setText(result
                                        .getRenewObject().getMonthNum() + "");
                            }
                        }
                    }

                    // Failures are ignored; the labels keep whatever text they had.
                    @Override
                    public void onFailure() {

                    }
                });

    }

    /**
     * 业务统计情况
     */
    public void getYeWuCountPie(final String houseType) {
        // Clearing before the request lets the success callback append to empty lists, so a repeat
        // call does not add values to the previous series.
        monthList.clear();
        CzXinNumberList.clear();
        CzXuNumberList.clear();
        QyXinNumberList.clear();
        QyXuNumberList.clear();
        mCzXinArrayBeanList.clear();
        mCzXuArrayBeanList.clear();
        mQyXinArrayBeanList.clear();
        mQyXuArrayBeanList.clear();
        // Request body matches getYeWuCount: a JSON object carrying only houseType.
        String url = NetUrl.OVER_YEWU_SITUATION_PIE;
        JSONObject object = new JSONObject();
        object.put("houseType", houseType);
        AbHttpManager.getInstance().post(getActivity(), url, object, false,
                new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String response) {
                        ResultObj<BussinessCountPie> resultObj = JSON.parseObject(
                                response.toString(),
                                new TypeToken<ResultObj<BussinessCountPie>>() {
                                }.getType());
                        // Without a result no message is sent, so the charts are not built and the
                        // lists stay empty.
                        if (resultObj.getResult() != null) {
                            BussinessCountPie result = resultObj.getResult();
                            // The bean list field now refers to the list parsed from this
                            // response.
                            mCzXinArrayBeanList = result.getCzXinArray();
                            for (int i = 0; i < mCzXinArrayBeanList.size(); i++) {
                                mCzXinArrayBean = mCzXinArrayBeanList.get(i);
                                CzXinNumberList.add(mCzXinArrayBean.getNumber());
                            }
                            // Labels are shifted by one entry: label i + 1 comes from entry i. For
                            // example, months "1","2","3" give "0","1","2","3", and the final
                            // label is added after this loop. A null month becomes "0".
                            for (int i = 0; i < mCzXinArrayBeanList.size(); i++) {
                                mCzXinArrayBean = mCzXinArrayBeanList.get(i);
                                if(i == 0){
                                    monthList.add("0");
                                }else {
                                    if (mCzXinArrayBeanList.get(i-1).getMonths() != null) {
                                        monthList.add(mCzXinArrayBeanList.get(i-1).getMonths());
                                    }else {
                                        monthList.add("0");
                                    }
                                }
                            }
                            // An empty czXinArray gives the single label "0".
                            if (!mCzXinArrayBeanList.isEmpty() && mCzXinArrayBeanList.get(mCzXinArrayBeanList.size()-1).getMonths() != null) {
                                monthList.add(mCzXinArrayBeanList.get(mCzXinArrayBeanList.size()-1).getMonths());
                            }else {
                                monthList.add("0");
                            }
                            // The Xu series is read separately and may differ in length from the
                            // Xin series and the labels; nothing here aligns them.
                            mCzXuArrayBeanList = result.getCzXuArray();
                            for (int i = 0; i < mCzXuArrayBeanList.size(); i++) {
                                mCzXuArrayBean = mCzXuArrayBeanList.get(i);
                                CzXuNumberList.add(mCzXuArrayBean.getNumber());
                            }
                            mQyXinArrayBeanList = result.getQyXinArray();
                            for (int i = 0; i < mQyXinArrayBeanList.size(); i++) {
                                mQyXinArrayBean = mQyXinArrayBeanList.get(i);
                                QyXinNumberList.add(mQyXinArrayBean.getNumber());
                            }
                            mQyXuArrayBeanList = result.getQyXuArray();
                            for (int i = 0; i < mQyXuArrayBeanList.size(); i++) {
                                mQyXuArrayBean = mQyXuArrayBeanList.get(i);
                                QyXuNumberList.add(mQyXuArrayBean.getNumber());
                            }
                            // Sent only after all four series and the labels are complete, because
                            // the handler reads these same lists.
                            handler.sendEmptyMessage(0);
                        }
                    }

                    // On failure no message is sent, so no chart is added.
                    @Override
                    public void onFailure() {

                    }
                });
    }

    /**
     * Builds chart 1 from the Cz series. The y-axis labels run from 0 in steps of 50 up to the
     * first multiple of 50 that is at least the larger maximum of the two series.
     */
    private void initBarChart1(List<String> months, List<Integer> xuNumbers, List<Integer> xinNumbers) {
        final Integer xuMax;
        final Integer xinMax;
        Integer longMax;
        // An empty series counts as 0, since Collections.max throws NoSuchElementException on an
        // empty list.
        xuMax = xuNumbers.isEmpty() ? 0 : Collections.max(xuNumbers);
        xinMax = xinNumbers.isEmpty() ? 0 : Collections.max(xinNumbers);
        longMax = Integer.valueOf(0);
        // Takes the larger of the two series maxima; on a tie the Xu maximum is used, which has
        // the same value.
        if (xuMax < xinMax) {
            longMax = xinMax;
        } else {
            longMax = xuMax;
        }
        // Worked example: longMax 120 gives lab 2 and temp 1, so labels "0","50","100","150".
        // longMax 100 gives "0","50","100", and longMax 0 gives just "0".
        int lab = longMax / 50 ;
        int temp = longMax % 50 > 0? 1 : 0;
        String[] str = new String[lab + temp + 1];
        for (int i = 0; i < str.length; i++) {
            str[i] = String.valueOf(i * 50);
        }
        // Sizing the target array to the list size makes toArray fill it in place.
        String[] monthss = months.toArray(new String[months.size()]);

        //Java中没有直接将Integer List转换为int[]，只得如此拙劣了
        int[] xuNumberss = new int[xuNumbers.size()];
        // Each element is auto-unboxed into the primitive array.
        for (int i = 0; i < xuNumbers.size(); i++) {
            xuNumberss[i] = xuNumbers.get(i);
        }

        int[] xinNumberss = new int[xinNumbers.size()];
        for (int i = 0; i < xinNumbers.size(); i++) {
            xinNumberss[i] = xinNumbers.get(i);
        }

        // Series order is Xu first, then Xin.
        List<int[]> numberss = new ArrayList<int[]>();
        numberss.add(xuNumberss);
        numberss.add(xinNumberss);

        List<Integer> colors = new ArrayList<Integer>();
        // These are color resource ids, not resolved ARGB values.
        colors.add(R.color.blue_0faeff);
        colors.add(R.color.green_aae2c4);
        colors.add(R.color.gray_btn_bg_color);

        // The step 50 passed here matches the spacing of the y labels. Only this chart is kept in
        // the mCustomBarChart field.
        mCustomBarChart = new CustomBarChart(getActivity(), monthss, str, numberss, colors,50);
        // addView appends to the container without removing existing children.
        customBarChart1.addView(mCustomBarChart);
    }

    /**
     * Same steps as initBarChart1, using the Qy series, other colors and a y step of 20.
     */
    private void initBarChart2(List<String> months, List<Integer> xuNumbers, List<Integer> xinNumbers) {
        final Integer xuMax;
        final Integer xinMax;
        Integer longMax;
        xuMax = xuNumbers.isEmpty() ? 0 : Collections.max(xuNumbers);
        xinMax = xinNumbers.isEmpty() ? 0 : Collections.max(xinNumbers);
        longMax = Integer.valueOf(0);
        if (xuMax < xinMax) {
            longMax = xinMax;
        } else {
            longMax = xuMax;
        }
        // Worked example: longMax 45 gives lab 2 and temp 1, so labels "0","20","40","60".
        int lab = longMax / 20 ;
        int temp = longMax % 20 > 0? 1 : 0;
        String[] str = new String[lab + temp + 1];
        for (int i = 0; i < str.length; i++) {
            str[i] = String.valueOf(i * 20);
        }
        String[] monthss = months.toArray(new String[months.size()]);

        //Java中没有直接将Integer List转换为int[]，只得如此拙劣了
        int[] xuNumberss = new int[xuNumbers.size()];
        for (int i = 0; i < xuNumbers.size(); i++) {
            xuNumberss[i] = xuNumbers.get(i);
        }

        int[] xinNumberss = new int[xinNumbers.size()];
        for (int i = 0; i < xinNumbers.size(); i++) {
            xinNumberss[i] = xinNumbers.get(i);
        }

        // Series order is Xu first, then Xin, as in chart 1.
        List<int[]> numberss = new ArrayList<int[]>();
        numberss.add(xuNumberss);
        numberss.add(xinNumberss);

        List<Integer> colors = new ArrayList<Integer>();
        colors.add(R.color.red_area);
        colors.add(R.color.orange_f5b200);
        colors.add(R.color.gray_btn_bg_color);

        // This chart is added directly; no field keeps a reference to it.
        customBarChart2.addView(new CustomBarChart(getActivity(), monthss, str, numberss, colors,20));
    }

    @Override
    public void onClick(View v) {

    }
}
