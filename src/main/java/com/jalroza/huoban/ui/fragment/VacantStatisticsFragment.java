/*
 * Displays vacancy statistics. In initData it picks which of three sections (hz, zz, jz) to show
 * from three permission checks, then starts two POST requests. The first fills each section's
 * count text views from a ResultObj<EmptyCount>. The second reads the "vacant" object inside
 * "result" into six percentage buckets, which feed both the pie chart and six text labels. The
 * chart wrapper setPieChart wraps mPieChart, so initView must have assigned mPieChart before
 * initData builds the wrapper.
 */
package com.jalroza.huoban.ui.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.EmptyCount;
import com.jalroza.huoban.beans.EmptyCountPieBean;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.utils.SetBarChart;
import com.jalroza.huoban.utils.SetPieChart;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;

public class VacantStatisticsFragment extends BaseFragment{
    /**
     * Chart view looked up in initView; SetPieChart keeps working on this instance afterwards.
     */
    private PieChart mPieChart;
    /**
     * Stays null until initData runs, which is why operationPieChart checks it before use.
     */
    private SetPieChart setPieChart;


    @Override
    protected void createView() {
        mContext = getActivity();
    }

    @Override
    protected int inflateView() {
        return R.layout.fragment_vacantstatistics;
    }

    @Override
    protected void initView() {
        mPieChart = (PieChart) gV(R.id.pc_lec_PieChart);
    }

    @Override
    protected void initOnclickListenter() {

    }

    @Override
    protected void initData() {
        // Created here rather than in initView, so mPieChart must already be assigned when this
        // line runs.
        setPieChart = new SetPieChart(mPieChart);
        // The seven branches match the seven non-empty combinations of the three permissions, and
        // each one decides all three sections. If none of the three permissions is held, no branch
        // runs and the sections keep their layout visibility. Example: holding jz and zz but not
        // hz falls to the fifth branch, which shows zz and jz and hides hz.
        if(Utils.havePermissi("fq_ft_jz_xmlbck")&&!Utils.havePermissi("fq_ft_hz_lbck")&&!Utils.havePermissi("fq_ft_zz_lbck")){
            gLL(R.id.ll_fvs_hz).setVisibility(View.GONE);
            gLL(R.id.ll_fvs_zz).setVisibility(View.GONE);
            gLL(R.id.ll_fvs_jz).setVisibility(View.VISIBLE);
        }else if(!Utils.havePermissi("fq_ft_jz_xmlbck")&&Utils.havePermissi("fq_ft_hz_lbck")&&!Utils.havePermissi("fq_ft_zz_lbck")){
            gLL(R.id.ll_fvs_hz).setVisibility(View.VISIBLE);
            gLL(R.id.ll_fvs_zz).setVisibility(View.GONE);
            gLL(R.id.ll_fvs_jz).setVisibility(View.GONE);
        }else if(!Utils.havePermissi("fq_ft_jz_xmlbck")&&!Utils.havePermissi("fq_ft_hz_lbck")&&Utils.havePermissi("fq_ft_zz_lbck")){
            gLL(R.id.ll_fvs_hz).setVisibility(View.GONE);
            gLL(R.id.ll_fvs_zz).setVisibility(View.VISIBLE);
            gLL(R.id.ll_fvs_jz).setVisibility(View.GONE);
        }else if(Utils.havePermissi("fq_ft_jz_xmlbck")&&Utils.havePermissi("fq_ft_hz_lbck")&&!Utils.havePermissi("fq_ft_zz_lbck")){
            gLL(R.id.ll_fvs_hz).setVisibility(View.VISIBLE);
            gLL(R.id.ll_fvs_zz).setVisibility(View.GONE);
            gLL(R.id.ll_fvs_jz).setVisibility(View.VISIBLE);
        }else if(Utils.havePermissi("fq_ft_jz_xmlbck")&&!Utils.havePermissi("fq_ft_hz_lbck")&&Utils.havePermissi("fq_ft_zz_lbck")){
            gLL(R.id.ll_fvs_hz).setVisibility(View.GONE);
            gLL(R.id.ll_fvs_zz).setVisibility(View.VISIBLE);
            gLL(R.id.ll_fvs_jz).setVisibility(View.VISIBLE);
        }else if(!Utils.havePermissi("fq_ft_jz_xmlbck")&&Utils.havePermissi("fq_ft_hz_lbck")&&Utils.havePermissi("fq_ft_zz_lbck")){
            gLL(R.id.ll_fvs_hz).setVisibility(View.VISIBLE);
            gLL(R.id.ll_fvs_zz).setVisibility(View.VISIBLE);
            gLL(R.id.ll_fvs_jz).setVisibility(View.GONE);
        }else if(Utils.havePermissi("fq_ft_jz_xmlbck")&&Utils.havePermissi("fq_ft_hz_lbck")&&Utils.havePermissi("fq_ft_zz_lbck")){
            gLL(R.id.ll_fvs_hz).setVisibility(View.VISIBLE);
            gLL(R.id.ll_fvs_zz).setVisibility(View.VISIBLE);
            gLL(R.id.ll_fvs_jz).setVisibility(View.VISIBLE);
        }
        // Both requests start back to back and may answer in either order, which is harmless
        // because they write to separate views.
        getAllCount();
        getAllCountPie();
    }
    /**
     * Builds six fixed (x, y) pairs with x running from 2 to 7, independent of any server data,
     * and hands them to the given bar chart helper.
     */
    private void setBarChartData(SetBarChart setBarChart){
        ArrayList<BarEntry> yVals = new ArrayList<>();
        yVals.add(new BarEntry(2, 5));
        yVals.add(new BarEntry(3, 4));
        yVals.add(new BarEntry(4, 3));
        yVals.add(new BarEntry(5, 2));
        yVals.add(new BarEntry(6, 4));
        yVals.add(new BarEntry(7, 5));
        setBarChart.setData(yVals);
    }
    /**
     * Each slice takes the position of its argument, so slice order is seven, fifteen, twenty,
     * thirty, fifty, others. Values are plain percentages with the "%" already removed, for
     * example 27 for "27%".
     */
    private void settPieChartData(float sevenDays,float fifteenDays,float twentyDays,float thirtyDays,float fiftyDays,float ithersDays){
        ArrayList<PieEntry> yVals = new ArrayList<>();
        yVals.add(new PieEntry(sevenDays));
        yVals.add(new PieEntry(fifteenDays));
        yVals.add(new PieEntry(twentyDays));
        yVals.add(new PieEntry(thirtyDays));
        yVals.add(new PieEntry(fiftyDays));
        yVals.add(new PieEntry(ithersDays));
        setPieChart.setChart(yVals);
    }

    /**
     * Does nothing until initData has created setPieChart, so it is safe to call before the
     * fragment has loaded its data.
     */
    public void operationPieChart(){
        if(setPieChart!=null){
            setPieChart.operationPieChart(8);
        }
    }
    @Override
    public void onClick(View v) {

    }
public void getAllCount() {
    AbHttpManager.getInstance().post(getActivity(), NetUrl.OVER_ALL_SITUATION_COUNT, null, false, new AbHttpResponseListenerInterface() {
        @Override
        public void onSuccess(String content) {
            // fastjson accepts the Gson TypeToken's Type here, so ResultObj's generic parameter is
            // resolved to EmptyCount.
            ResultObj<EmptyCount> resultObj = JSON.parseObject(content.toString(), new TypeToken<ResultObj<EmptyCount>>(){}.getType());
            // A null result leaves every count view showing its previous text. A non-null result
            // is expected to carry all three sub-objects (part, full, focus), since each is
            // dereferenced without a check.
            if (resultObj.getResult() != null) {
                EmptyCount result = resultObj.getResult();
                gTV(R.id.tv_lec_hz_all).setText(result.getPartPartObject().getDaiZuCount() + "");
                gTV(R.id.tv_lec_hz_NotRent).setText(result.getPartPartObject().getKongZhi() + "");
                gTV(R.id.tv_lec_hz_reserve).setText(result.getPartPartObject().getYuDingCount() + "");
                gTV(R.id.tv_lec_zz_all).setText(result.getFullObject().getDaiZuCount() + "");
                gTV(R.id.tv_lec_zz_NotRent).setText(result.getFullObject().getKongZhi() + "");
                gTV(R.id.tv_lec_zz_reserve).setText(result.getFullObject().getYuDingCount() + "");
                gTV(R.id.tv_lec_jz_all).setText(result.getFocusObject().getDaiZuCount() + "");
                gTV(R.id.tv_lec_jz_NotRent).setText(result.getFocusObject().getKongZhi() + "");
                gTV(R.id.tv_lec_jz_reserve).setText(result.getFocusObject().getYuDingCount() + "");

            }
        }

        // Failures are ignored, so the count views keep whatever they showed before.
        @Override
        public void onFailure() {

        }
    });

}

    public void getAllCountPie() {
        AbHttpManager.getInstance().post(getActivity(), NetUrl.OVER_ALL_SITUATION_PIE, null, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                // "result" is pulled out as a string and parsed a second time into a JSONObject.
                // If it is absent, resultJson is null, vacantCount becomes null, and the bean
                // check below decides whether anything is drawn.
                JSONObject resultJson = JSON.parseObject(JSON.parseObject(content).getString("result"));
                String vacantCount = resultJson == null ? null : resultJson.getString("vacant");
                EmptyCountPieBean vacantCountBean = JSON.parseObject(vacantCount, new TypeReference<EmptyCountPieBean>() {
                });
                if (vacantCountBean != null) {
                    String sevenVacant = vacantCountBean.getSevenVacant();
                    String fifteenVacant = vacantCountBean.getFifteenVacant();
                    String twentyVacant = vacantCountBean.getTwentyVacant();
                    String thirfyVacant = vacantCountBean.getThirfyVacant();
                    String fiftyVacant = vacantCountBean.getFiftyVacant();
                    String othersVacant = vacantCountBean.getOthersVacant();
                    // percentages arrive as e.g. "27%"; keep the number before the "%"
                    String sevenPer = sevenVacant.substring(0, sevenVacant.indexOf("%"));
                    // Each bucket string must contain "%". Without one, indexOf returns -1 and
                    // substring throws before the chart or any label is updated.
                    String fifteenPer = fifteenVacant.substring(0, fifteenVacant.indexOf("%"));
                    String twentyper = twentyVacant.substring(0, twentyVacant.indexOf("%"));
                    String thirfyPer = thirfyVacant.substring(0, thirfyVacant.indexOf("%"));
                    String fiftyPer = fiftyVacant.substring(0, fiftyVacant.indexOf("%"));
                    String othersPer = othersVacant.substring(0, othersVacant.indexOf("%"));
                    // Example: sevenVacant "27%" becomes "27", then 27.0f, and is used as the
                    // first slice. A non-numeric prefix would make parseFloat throw.
                    settPieChartData(Float.parseFloat(sevenPer), Float.parseFloat(fifteenPer), Float.parseFloat(twentyper), Float.parseFloat(thirfyPer), Float.parseFloat(fiftyPer), Float.parseFloat(othersPer));
                    // Each label shows the room count, the "间" unit, spacing and the original
                    // percentage text with its "%". Example: a count of 3 with "27%" reads "3间
                    // 27%". This first label uses two spaces where the rest use three.
                    gTV(R.id.tv_lec_SevenDays).setText(vacantCountBean.getSeven() + "间  " + vacantCountBean.getSevenVacant());
                    gTV(R.id.tv_lec_FifteenDays).setText(vacantCountBean.getFifteen() + "间   " + vacantCountBean.getFifteenVacant());
                    gTV(R.id.tv_lec_TwentyDays).setText(vacantCountBean.getTwenty() + "间   " + vacantCountBean.getTwentyVacant());
                    gTV(R.id.tv_lec_ThirtyDays).setText(vacantCountBean.getThirfy() + "间   " + vacantCountBean.getThirfyVacant());
                    gTV(R.id.tv_lec_FiftyDays).setText(vacantCountBean.getFifty() + "间   " + vacantCountBean.getFiftyVacant());
                    gTV(R.id.tv_lec_others).setText(vacantCountBean.getOthers() + "间   " + vacantCountBean.getOthersVacant());
                }
            }

            // As with the count request, a failure leaves the chart and labels unchanged.
            @Override
            public void onFailure() {

            }
        });
    }
}
