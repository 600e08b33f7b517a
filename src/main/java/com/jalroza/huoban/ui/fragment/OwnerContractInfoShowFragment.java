/*
 * Fills a read-only contract summary from the OwnerPact held by
 * OwnerContractDetailsActivity.instance. onCreateView inflates the layout, binds the views in
 * initView and then reaches setData through initData, so the activity's static instance must
 * already exist when the view is created. setData copies each non-empty contract field into its
 * TextView, inflates one row per FuZeRen into ll_fo_qyr_addview, and passes only pictures of type
 * "4" or "3" to the horizontal photo strip. The public static instance lets other code reach the
 * live fragment until setInstanceNull clears it.
 */
package com.jalroza.huoban.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.FuZeRen;
import com.jalroza.huoban.beans.OwnerPact;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.ui.activity.OwnerContractDetailsActivity;
import com.jalroza.huoban.ui.widget.PhotoHorizontalScrollView;
import com.jalroza.huoban.utils.PactUtils;
import com.jalroza.huoban.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：合同信息
 */

public class OwnerContractInfoShowFragment extends Fragment {

    private View view;
    private Context mContext;
    /**
     * Assigned in onCreateView before the views are bound and set back to null only by
     * setInstanceNull.
     */
    public static OwnerContractInfoShowFragment instance;
    /**
     * Bound in initView; setData writes each one only when its source value is non-empty, so a
     * missing value keeps the text the layout gives it.
     */
    private TextView tv_mpi_ht_time, tv_mpi_ht_num, tv_mpi_ht_cjType, tv_mpi_ht_price,
            tv_mpi_ht_fkType, tv_mpi_ht_yaJin, tv_mpi_ht_szType, tv_mpi_ht_szTime,
            tv_mpi_ht_signTime, tv_mpi_bm_name;
    private PhotoHorizontalScrollView dhs_mpi_ht_photo;
    private LinearLayout ll_mpi_fy_type, ll_mpi_department, ll_fo_qyr_addview;

    public static OwnerContractInfoShowFragment getInstance() {
        return instance;
    }

    public static void setInstanceNull() {
        instance = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ownercontractinfoshow, container, false);
        // Assigned before initView and initData run, so code reached from setData can already get
        // this fragment through getInstance.
        instance = this;
        mContext = getActivity();
        initView();
        initData();
        return view;
    }

    private void initView() {
        tv_mpi_ht_time = view.findViewById(R.id.tv_mpi_ht_time);
        tv_mpi_ht_num = view.findViewById(R.id.tv_mpi_ht_num);
        tv_mpi_ht_cjType = view.findViewById(R.id.tv_mpi_ht_cjType);
        tv_mpi_ht_price = view.findViewById(R.id.tv_mpi_ht_price);
        tv_mpi_ht_fkType = view.findViewById(R.id.tv_mpi_ht_fkType);
        tv_mpi_ht_yaJin = view.findViewById(R.id.tv_mpi_ht_yaJin);
        tv_mpi_ht_szType = view.findViewById(R.id.tv_mpi_ht_szType);
        tv_mpi_ht_szTime = view.findViewById(R.id.tv_mpi_ht_szTime);
        tv_mpi_ht_signTime = view.findViewById(R.id.tv_mpi_ht_signTime);
        tv_mpi_bm_name = view.findViewById(R.id.tv_mpi_bm_name);
        ll_mpi_department = view.findViewById(R.id.ll_mpi_department);
        ll_fo_qyr_addview = view.findViewById(R.id.ll_fo_qyr_addview);
        dhs_mpi_ht_photo = view.findViewById(R.id.dhs_mpi_ht_photo);

    }

    private void initData() {
        setData();
    }

    @SuppressLint("SetTextI18n")
    public void setData(){
        // The activity's static instance is read without a null check, so that activity must exist
        // first; if its bean is null every text field keeps its layout text, and the photo block
        // below hides the strip.
        if (OwnerContractDetailsActivity.instance.getBean() != null) {
            OwnerPact info = OwnerContractDetailsActivity.instance.getBean();
            //合同时间
            tv_mpi_ht_time.setText(PactUtils.splicTime(info.getQizuTime(), info.getDaoQiTime(), "/"));
            //合同编号
            if (StringUtil.isNotEmpty(info.getDailiHetongNo())) {
                tv_mpi_ht_num.setText(info.getDailiHetongNo());
            }
            //产交类型
            if (info.getFangZhu() != null) {
                if (StringUtil.isNotEmpty(info.getFangZhu().getKey())) {
                    tv_mpi_ht_cjType.setText(info.getFangZhu().getKey());
                }
            }
            //领取租金
            if (StringUtil.isNotEmpty(String.valueOf(info.getZuJin()))) {
                // The rent is shown with a per-month unit, for example a value of 3000 becomes
                // "3000元/月".
                tv_mpi_ht_price.setText(info.getZuJin() + "元/月");
            }
            //付款方式
            if (info.getZhifuType() !=null){
                if (StringUtil.isNotEmpty(info.getZhifuType().getKey())) {
                    tv_mpi_ht_fkType.setText(info.getZhifuType().getKey());
                }
            }
            //押金
            if (StringUtil.isNotEmpty(String.valueOf(info.getYajin()))) {
                // The deposit gets the same treatment with a plain currency unit, for example 3000
                // becomes "3000元".
                tv_mpi_ht_yaJin.setText(info.getYajin() + "元");
            }
            //免租时间
            if (StringUtil.isNotEmpty(info.getMianzuDay())) {
                tv_mpi_ht_szType.setText(info.getMianzuDay());
            }
            //签订时间
            if (StringUtil.isNotEmpty(info.getQiandingTime())) {
                tv_mpi_ht_signTime.setText(info.getQiandingTime());
            }
            //所属部门
            if (info.getBuMenId() != null) {
                if (StringUtil.isNotEmpty(info.getBuMenId().getName())) {
                    // The department name comes from the nested object returned by getBuMenId and
                    // is shown only when that object exists and its name is non-empty.
                    tv_mpi_bm_name.setText(info.getBuMenId().getName());
                }
            }
            //负责人列表
            if (info.getFzrList() != null && info.getFzrList().size() > 0) {
                // Each person gets a freshly inflated row with no parent; the row is attached by
                // addView at the end of the loop, after its two labels are set.
                for (FuZeRen bean : info.getFzrList()) {
                    View sign_xiezuren = View.inflate(getActivity(), R.layout.sign_xiezuren_iten, null);
                    TextView tv_typeView = sign_xiezuren.findViewById(R.id.tv_sxi_qyrtype);
                    TextView tv_qyrNameView = sign_xiezuren.findViewById(R.id.tv_sxi_bm_qyr);
                    if (StringUtil.isNotEmpty(String.valueOf(bean.getType()))) {
                        // Type codes map to role labels: "0" is 签约人, "1" is 文秘, "2" is 呼叫中心 and
                        // "3" is 管家. Each label is written only when a JjrUser with a non-empty
                        // nickname exists.
                        if (bean.getType().equals("0")) {
                            if (bean.getJjrUser() != null) {
                                if (StringUtil.isNotEmpty(bean.getJjrUser().getNickName())) {
                                    tv_typeView.setText("签约人");
                                    tv_qyrNameView.setText(bean.getJjrUser().getNickName());
                                }
                            }
                        } else if (bean.getType().equals("1")) {
                            if (bean.getJjrUser() != null) {
                                if (StringUtil.isNotEmpty(bean.getJjrUser().getNickName())) {
                                    tv_typeView.setText("文秘");
                                    tv_qyrNameView.setText(bean.getJjrUser().getNickName());
                                }
                            }
                        } else if (bean.getType().equals("3")) {
                            if (bean.getJjrUser() != null) {
                                if (StringUtil.isNotEmpty(bean.getJjrUser().getNickName())) {
                                    tv_typeView.setText("管家");
                                    tv_qyrNameView.setText(bean.getJjrUser().getNickName());
                                }
                            }
                        } else if (bean.getType().equals("2")) {
                            if (bean.getJjrUser() != null) {
                                if (StringUtil.isNotEmpty(bean.getJjrUser().getNickName())) {
                                    tv_typeView.setText("呼叫中心");
                                    tv_qyrNameView.setText(bean.getJjrUser().getNickName());
                                }
                            }
                        }
                    }
                    // Rows are added in list order even when the type matches none of the four
                    // codes or the user has no nickname; such a row keeps the text its layout
                    // gives it.
                    ll_fo_qyr_addview.addView(sign_xiezuren);
                }
            }

        }
        // Runs whether or not the bean exists, so the strip is configured this way even when it
        // ends up hidden.
        dhs_mpi_ht_photo.setIsCanAdd(false);
        // The chained checks stop at a null bean, a null picture list or an empty one, and each of
        // these cases hides the strip.
        if (OwnerContractDetailsActivity.instance.getBean() != null && OwnerContractDetailsActivity.instance.getBean().getPicList() != null && OwnerContractDetailsActivity.instance.getBean().getPicList().size() > 0) {
            dhs_mpi_ht_photo.setVisibility(View.VISIBLE);

            // A fresh list is built on every call, so only the current bean's pictures reach the
            // strip.
            List<PictureUrlBean> contractlist = new ArrayList<>();
            // 筛选类型为4和3的图片
            for (int i = 0; i < OwnerContractDetailsActivity.getInstance().getBean().getPicList().size(); i++) {
                // Null entries are skipped. Types are matched as strings and kept in list order,
                // so types ["3", "1", "4"] keep the first and third pictures. A picture has one
                // type, so it cannot pass both checks.
                if (OwnerContractDetailsActivity.getInstance().getBean().getPicList().get(i) != null && OwnerContractDetailsActivity.getInstance().getBean().getPicList().get(i).getType().equals("4")) {
                    contractlist.add(OwnerContractDetailsActivity.getInstance().getBean().getPicList().get(i));
                }
                if (OwnerContractDetailsActivity.getInstance().getBean().getPicList().get(i) != null && OwnerContractDetailsActivity.getInstance().getBean().getPicList().get(i).getType().equals("3")) {
                    contractlist.add(OwnerContractDetailsActivity.getInstance().getBean().getPicList().get(i));
                }

            }
            // The filtered list may be empty, for example when no picture has type "3" or "4"; the
            // strip was still made visible above.
            dhs_mpi_ht_photo.setPhotoView(contractlist, false);
        } else {
            dhs_mpi_ht_photo.setVisibility(View.GONE);
        }
    }

}
