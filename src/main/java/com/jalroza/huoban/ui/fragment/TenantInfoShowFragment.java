/*
 * Fills a read-only display of a tenant contract from a PactInfo: the main tenant's personal,
 * identity, bank and emergency-contact fields, one inflated row per co-tenant, and a photo strip
 * of the contract pictures whose type is "120". onCreateView inflates the layout and binds every
 * widget in initView. setData then writes into those widgets, so it must run only after the view
 * has been created. A null or empty source value leaves the field's laid-out text in place and
 * does not blank it.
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
import com.jalroza.huoban.beans.HeZuRen;
import com.jalroza.huoban.beans.HouseUser;
import com.jalroza.huoban.beans.PactInfo;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.ui.widget.PhotoHorizontalScrollView;
import com.jalroza.huoban.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TenantInfoShowFragment extends Fragment implements View.OnClickListener {

    private Context mContext;
    private View view;

    /**
     * These widgets are bound once in initView and are written only by setData. They stay null
     * until onCreateView has run.
     */
    private TextView tv_mpi_zName;//姓名
    private TextView tv_mpi_zSex;//性别
    private TextView tv_mpi_phone_num;//手机号码
    private TextView tv_fts_sftype;//证件类型
    private TextView tv_mpi_sfz_num;//证件号码

    private TextView tv_mpi_jjlxr_name;//紧急联系人
    private TextView tv_mpi_jjlxr_phone;//紧急联系人手机号

    private TextView tv_mpi_bank_name;//银行名称
    private TextView tv_mpi_bank_num;//银行账号
    private TextView tv_mpi_branch_name;//支行名称

    private LinearLayout ll_mpi_hzr;
    /**
     * Holds only the PactInfo pictures whose type equals "120". Co-tenant photos go into each
     * co-tenant row's own strip.
     */
    private PhotoHorizontalScrollView rl_mpi_recycler;//租客身份资料


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to container, and the returned view is what
        // initView searches for every widget.
        view = inflater.inflate(R.layout.fragment_tenantinfoshow, container, false);
        // Kept for setData, which inflates the co-tenant rows with it.
        mContext = getActivity();
        initView();
        initData();
        initOnclickListenter();
        return view;
    }

    private void initView() {
        ll_mpi_hzr = view.findViewById(R.id.ll_mpi_hzr);
        tv_mpi_zName = view.findViewById(R.id.tv_mpi_zName);
        tv_mpi_zSex = view.findViewById(R.id.tv_mpi_zSex);
        tv_mpi_phone_num = view.findViewById(R.id.tv_mpi_phone_num);
        tv_mpi_sfz_num = view.findViewById(R.id.tv_mpi_sfz_num);
        tv_fts_sftype = view.findViewById(R.id.tv_fts_sftype);
        tv_mpi_bank_num = view.findViewById(R.id.tv_mpi_bank_num);
        tv_mpi_bank_name = view.findViewById(R.id.tv_mpi_bank_name);
        tv_mpi_branch_name = view.findViewById(R.id.tv_mpi_branch_name);
        tv_mpi_jjlxr_name = view.findViewById(R.id.tv_mpi_jjlxr_name);
        tv_mpi_jjlxr_phone = view.findViewById(R.id.tv_mpi_jjlxr_phone);

        rl_mpi_recycler = view.findViewById(R.id.rl_mpi_recycler);
    }

    private void initData() {

    }

    private void initOnclickListenter() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Does nothing for null data and skips each section whose source is null, so a partial
     * PactInfo fills only what it carries. Each call appends one row per co-tenant to ll_mpi_hzr
     * and does not remove rows added by earlier calls.
     */
    public void setData(PactInfo data) {
        if (data != null) {
            if (data.getHouseUser() != null) {
                HouseUser houseUser = data.getHouseUser();
                if (StringUtil.isNotEmpty(houseUser.getNickname()))
                    tv_mpi_zName.setText(houseUser.getNickname());
                // Only "0" and "1" are mapped. Any other non-empty gender leaves the sex field as
                // it was.
                if (StringUtil.isNotEmpty(houseUser.getGender())) {
                    if ("0".equals(houseUser.getGender()))
                        tv_mpi_zSex.setText("女");
                    else if ("1".equals(houseUser.getGender()))
                        tv_mpi_zSex.setText("男");
                }
                if (StringUtil.isNotEmpty(houseUser.getPhone()))
                    tv_mpi_phone_num.setText(houseUser.getPhone());
                // Codes "1" to "4" each select a document-type label. Any other non-empty code
                // leaves the label unchanged, and an empty code shows the no-data text.
                if (StringUtil.isNotEmpty(houseUser.getCertificateType())) {
                    switch (houseUser.getCertificateType()) {
                        case "1":
                            tv_fts_sftype.setText("身份证:");
                            break;
                        case "2":
                            tv_fts_sftype.setText("护照:");
                            break;
                        case "3":
                            tv_fts_sftype.setText("港澳通行证:");
                            break;
                        case "4":
                            tv_fts_sftype.setText("台湾同胞证:");
                            break;

                    }
                } else {
                    tv_fts_sftype.setText("暂无");
                }
                if (StringUtil.isNotEmpty(houseUser.getSfzNo()))
                    tv_mpi_sfz_num.setText(houseUser.getSfzNo());
                // The account number, bank name and branch come from getCardNo, getCardType and
                // getCardTypeZhihang, in that order.
                if (StringUtil.isNotEmpty(houseUser.getCardNo()))
                    tv_mpi_bank_num.setText(houseUser.getCardNo());
                if (StringUtil.isNotEmpty(houseUser.getCardType()))
                    tv_mpi_bank_name.setText(houseUser.getCardType());
                if (StringUtil.isNotEmpty(houseUser.getCardTypeZhihang()))
                    tv_mpi_branch_name.setText(houseUser.getCardTypeZhihang());
                if (StringUtil.isNotEmpty(houseUser.getEmergencyPeo()))
                    tv_mpi_jjlxr_name.setText(houseUser.getEmergencyPeo());
                if (StringUtil.isNotEmpty(houseUser.getEmergencyPeoPhone()))
                    tv_mpi_jjlxr_phone.setText(houseUser.getEmergencyPeoPhone());

            }
            if (data.getHeZuRenList() != null) {
                List<HeZuRen> list = data.getHeZuRenList();
                for (HeZuRen hezuren : list) {
                    // Each co-tenant gets a fresh row inflated with a null parent. Inside the
                    // loop, this local view shadows the fragment's view field, so the lookups
                    // below search only the row.
                    View view = View.inflate(mContext, R.layout.layout_cotenant, null);
                    TextView tv_mpi_hzr_name = view.findViewById(R.id.tv_mpi_hzr_name);
                    TextView tv_mpi_hzr_sex = view.findViewById(R.id.tv_mpi_hzr_sex);
                    TextView tv_mpi_hzr_phone = view.findViewById(R.id.tv_mpi_hzr_phone);
                    TextView tv_mpi_hzr_sfz = view.findViewById(R.id.tv_mpi_hzr_sfz);
                    PhotoHorizontalScrollView rl_lph_recycler = view.findViewById(R.id.rl_lph_recycler);
                    // For a co-tenant, gender is two-way: "1" shows the male label and any other
                    // non-empty value shows the female one. For example, "0" and "2" both give the
                    // female label.
                    if (StringUtil.isNotEmpty(hezuren.getGender())) {
                        if ("1".equals(hezuren.getGender()))
                            tv_mpi_hzr_sex.setText("男");
                        else tv_mpi_hzr_sex.setText("女");
                    }
                    if (StringUtil.isNotEmpty(hezuren.getNickname()))
                        tv_mpi_hzr_name.setText(hezuren.getNickname());
                    if (StringUtil.isNotEmpty(hezuren.getPhone()))
                        tv_mpi_hzr_phone.setText(hezuren.getPhone());
                    if (StringUtil.isNotEmpty(hezuren.getSfzNo()))
                        tv_mpi_hzr_sfz.setText(hezuren.getSfzNo());

                    // The row's photo strip is shown, with adding turned off, only when the
                    // co-tenant has at least one picture. Otherwise it is set to GONE so that it
                    // takes no space.
                    if (hezuren.getPicList() != null && hezuren.getPicList().size() > 0) {
                        rl_lph_recycler.setVisibility(View.VISIBLE);
                        rl_lph_recycler.setIsCanAdd(false);
                        rl_lph_recycler.setPhotoView(hezuren.getPicList(), false);
                    } else rl_lph_recycler.setVisibility(View.GONE);
                    // Rows are added in list order, so the screen follows the order of
                    // getHeZuRenList.
                    ll_mpi_hzr.addView(view);
                }
            }
            // Filters the contract pictures by type and keeps their order. For example, three
            // pictures of which two have type "120" yield a list of those two.
            List<PictureUrlBean> pictureUrlBeanList = new ArrayList<>();
            if (data != null) {
                if (data.getPicList() != null) {
                    for (PictureUrlBean pictureUrlBean : data.getPicList()) {
                        if ("120".equals(pictureUrlBean.getType())) {
                            pictureUrlBeanList.add(pictureUrlBean);
                        }
                    }
                }
            }
            // With at least one match, the strip is made visible, set with setIsCanAdd(false) and
            // given the list. With no match it is hidden with GONE.
            if (pictureUrlBeanList.size() > 0) {
                rl_mpi_recycler.setVisibility(View.VISIBLE);
                rl_mpi_recycler.setIsCanAdd(false);
                rl_mpi_recycler.setPhotoView(pictureUrlBeanList, false);
            } else rl_mpi_recycler.setVisibility(View.GONE);
        }
    }

}
