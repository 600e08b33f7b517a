/*
 * Read-only view of one tenant contract: its dates, number, deal and payment types, price,
 * deposit, payment lead time, signing time, department, responsible people and contract photos.
 * onCreateView inflates the layout, binds the views and turns off photo adding. The host then
 * passes a PactInfo to setData, which fills the views. setData must run after onCreateView,
 * because it writes to the views bound there.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.FuZeRen;
import com.jalroza.huoban.beans.PactInfo;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.ui.widget.PhotoHorizontalScrollView;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 租客 合同详情
 */
public class TenantContractInfoShowFragment extends Fragment implements View.OnClickListener {

    private Context mContext;
    private View view;
    /**
     * Each field in setData is written only when its value is non-empty, so a view otherwise keeps
     * the text it already had.
     */
    private TextView tv_mpi_ht_time, tv_mpi_ht_num, tv_mpi_ht_cjType, tv_mpi_ht_price, tv_mpi_ht_fkType, tv_mpi_ht_yaJin, tv_mpi_ht_szType, tv_mpi_ht_signTime;
    private TextView tv_fti_dmp_name, tv_mpi_ht_szTime;
    private LinearLayout ll_ft_qyraddview;
    private PhotoHorizontalScrollView rl_hti_recycler;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tenantcontractinfoshow, container, false);
        mContext = getActivity();
        initView();
        initData();
        initOnclickListenter();
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView() {

        tv_mpi_ht_time = (TextView) view.findViewById(R.id.tv_mpi_ht_time);
        tv_mpi_ht_num = (TextView) view.findViewById(R.id.tv_mpi_ht_num);
        tv_mpi_ht_cjType = (TextView) view.findViewById(R.id.tv_mpi_ht_cjType);
        tv_mpi_ht_price = (TextView) view.findViewById(R.id.tv_mpi_ht_price);
        tv_mpi_ht_fkType = (TextView) view.findViewById(R.id.tv_mpi_ht_fkType);
        tv_mpi_ht_yaJin = (TextView) view.findViewById(R.id.tv_mpi_ht_yaJin);
        tv_mpi_ht_szType = (TextView) view.findViewById(R.id.tv_mpi_ht_szType);
        tv_mpi_ht_szTime = (TextView) view.findViewById(R.id.tv_mpi_ht_szTime);
        tv_mpi_ht_signTime = (TextView) view.findViewById(R.id.tv_mpi_ht_signTime);
        tv_fti_dmp_name = (TextView) view.findViewById(R.id.tv_fti_dmp_name);
        ll_ft_qyraddview = (LinearLayout) view.findViewById(R.id.ll_ft_qyraddview);
        rl_hti_recycler = (PhotoHorizontalScrollView) view.findViewById(R.id.rl_hti_recycler);

    }

    private void initOnclickListenter() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * 初始化控件数据
     */
    private void initData() {
        // The photo strip is display-only, so the add option is turned off before any pictures are
        // set.
        rl_hti_recycler.setIsCanAdd(false);
    }

    public void setData(PactInfo item) {
        // A null item skips every field and still reaches the picture step below, which then hides
        // the strip.
        if (item != null) {

            // Dashes become slashes: with both ends present the text is start + " - " + end, e.g.
            // "yyyy/MM/dd - yyyy/MM/dd"; with only one end, that end is shown alone.
            if (StringUtil.isNotEmpty(item.getStartTime()) || StringUtil.isNotEmpty(item.getEndTime())) {
                String time = "";
                if (StringUtil.isNotEmpty(item.getStartTime())) {
                    time = item.getStartTime().replace("-", "/");
                }
                if (StringUtil.isNotEmpty(item.getEndTime())) {
                    if (StringUtil.isNotEmpty(time)) {
                        time = time + " - " + item.getEndTime().replace("-", "/");
                    } else {
                        time = item.getEndTime().replace("-", "/");
                    }

                }
                tv_mpi_ht_time.setText(time);
            }
            if (StringUtil.isNotEmpty(item.getNo())) {
                tv_mpi_ht_num.setText(item.getNo());
            }
            if(item.getChengjiaoType() != null){
                if (StringUtil.isNotEmpty(item.getChengjiaoType().getKey())) {
                    tv_mpi_ht_cjType.setText(item.getChengjiaoType().getKey());
                }
            }

            if (StringUtil.isNotEmpty(item.getJiage())) {
                // The price is shown as the raw string followed by the per-month suffix, with no
                // number formatting.
                tv_mpi_ht_price.setText(item.getJiage() + " 元/月");
            }
            if(item.getZhifuType() != null){

                if (StringUtil.isNotEmpty(item.getZhifuType().getKey())) {
                    tv_mpi_ht_fkType.setText(item.getZhifuType().getKey());
                }
            }

            if (StringUtil.isNotEmpty(item.getYaJin())) {
                tv_mpi_ht_yaJin.setText(item.getYaJin());
            }
            // This label is fixed; only the value beside it comes from the contract, as
            // getTiqianDays followed by the day suffix.
            tv_mpi_ht_szType.setText("提前付款天数");
            if (StringUtil.isNotEmpty(item.getTiqianDays())) {
                tv_mpi_ht_szTime.setText(item.getTiqianDays() + "天");
            }

            if (StringUtil.isNotEmpty(item.getTime())) {
                // The signing time is formatted through DateUtils with the minute-precision
                // pattern.
                tv_mpi_ht_signTime.setText(DateUtils.getString(item.getTime(), "yyyy-MM-dd HH:mm"));
            }
            if (item.getChengjiaorenBumenId() != null) {
                if (StringUtil.isNotEmpty(item.getChengjiaorenBumenId().getName())) {
                    tv_fti_dmp_name.setText(item.getChengjiaorenBumenId().getName());
                }
            }


            // ll_ft_qyraddview is cleared before rows are appended, so each call to setData shows
            // only the current set.
            ll_ft_qyraddview.removeAllViews();
            if (item.getFzrList() != null  && item.getFzrList().size()>0) {
                for (FuZeRen f:item.getFzrList()) {
                    View view = View.inflate(getActivity(), R.layout.sign_xiezuren_iten, null);
                    TextView tv_sxi_qyrtype = (TextView) view.findViewById(R.id.tv_sxi_qyrtype);
                    TextView tv_sxi_bm_qyr = (TextView) view.findViewById(R.id.tv_sxi_bm_qyr);
                    // Types "0", "1" and "2" take the name from getUser; type "3" takes it from
                    // getJjrUser. Any other type, or a missing name, leaves the row's texts as the
                    // layout defines them, and the row is still added.
                    if(StringUtil.isNotEmpty(String.valueOf(f.getType()))) {
                        if (f.getType().equals("0")) {//签约人
                            if(f.getUser()!=null){
                                if(StringUtil.isNotEmpty(f.getUser().getNickName())){

                                    tv_sxi_qyrtype.setText("签约人");
                                    tv_sxi_bm_qyr.setText(f.getUser().getNickName());
                                }
                            }
                        } else if (f.getType().equals("1")) { //文秘
                            if(f.getUser()!=null) {
                                if (StringUtil.isNotEmpty(f.getUser().getNickName())) {

                                    tv_sxi_qyrtype.setText("文秘");
                                    tv_sxi_bm_qyr.setText(f.getUser().getNickName());
                                }
                            }
                        } else if(f.getType().equals("3")){//管家
                            if (f.getJjrUser() != null){
                                if (StringUtil.isNotEmpty(f.getJjrUser().getNickName())) {

                                    tv_sxi_qyrtype.setText("管家");
                                    tv_sxi_bm_qyr.setText(f.getJjrUser().getNickName());
                                }
                            }
                        }else if(f.getType().equals("2")) {//呼叫中心
                            if(f.getUser()!=null) {
                                if (StringUtil.isNotEmpty(f.getUser().getNickName())) {

                                    tv_sxi_qyrtype.setText("呼叫中心");
                                    tv_sxi_bm_qyr.setText(f.getUser().getNickName());
                                }
                            }
                        }
                    }

                    ll_ft_qyraddview.addView(view);

                }
            }
        }
        List<PictureUrlBean> pictureList = new ArrayList<>();
        if (item != null) {
            if (item.getPicList() != null) {
                for (PictureUrlBean pictureUrlBean : item.getPicList()) {
                    // Only pictures whose type is "4" are shown; all others are dropped.
                    if ("4".equals(pictureUrlBean.getType())) {
                        pictureList.add(pictureUrlBean);
                    }
                }
            }
        }
        // The strip is shown only when at least one type-"4" picture remains; otherwise it is
        // hidden, including when item or its picture list is null.
        if (pictureList.size() > 0) {
            rl_hti_recycler.setVisibility(View.VISIBLE);
            rl_hti_recycler.setPhotoView(pictureList, false);

        } else {
            rl_hti_recycler.setVisibility(View.GONE);
        }

    }
}
