/*
 * Displays the owner's personal details, bank details and ID photos from the OwnerPact held by
 * OwnerContractDetailsActivity.instance. onCreateView only inflates the layout and binds the
 * views; initData is empty, so the fields keep their layout text until a caller invokes the public
 * setData after the view exists. setData writes each HouseUser field, or the placeholder "暂无" when
 * a field is empty. It also maps the certificate type code to a label and passes pictures of type
 * "120" to the photo strip. The public static instance lets other code reach the live fragment
 * until setInstanceNull clears it.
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
import com.jalroza.huoban.beans.HouseUser;
import com.jalroza.huoban.beans.OwnerPact;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.ui.activity.OwnerContractDetailsActivity;
import com.jalroza.huoban.ui.widget.PhotoHorizontalScrollView;
import com.jalroza.huoban.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：业主信息
 */

public class OwnerInfoFragment extends Fragment implements View.OnClickListener {

    private View view;
    private Context mContext;
    public static OwnerInfoFragment instance;
    private TextView tv_mpi_zName, tv_mpi_zSex, tv_mpi_phone_num, tv_mpi_sfz_num,
            tv_mpi_bank_num, tv_mpi_bank_name, tv_mpi_branch_name, tv_mpi_jjlxr_name,
            tv_mpi_jjlxr_phone, tv_foi_yzsftype;
    private LinearLayout ll_mpi_hzr;
    private PhotoHorizontalScrollView dhs_mpi_photo;
    /**
     * Holds the type "120" pictures that setData collects and passes to the photo strip.
     */
    private List<PictureUrlBean> photoList = new ArrayList<>();

    public static OwnerInfoFragment getInstance() {
        return instance;
    }

    public static void setInstanceNull() {
        instance = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ownerinfo, container, false);
        // Published here so other code can reach this fragment through getInstance, for example to
        // call setData once the data is ready.
        instance = this;
        mContext = getActivity();
        initView();
        initData();
        return view;
    }

    private void initView() {
        ll_mpi_hzr = view.findViewById(R.id.ll_mpi_hzr);
        tv_mpi_zName = view.findViewById(R.id.tv_mpi_zName);
        tv_mpi_zSex = view.findViewById(R.id.tv_mpi_zSex);
        tv_mpi_phone_num = view.findViewById(R.id.tv_mpi_phone_num);
        tv_mpi_sfz_num = view.findViewById(R.id.tv_mpi_sfz_num);
        tv_mpi_bank_num = view.findViewById(R.id.tv_mpi_bank_num);
        tv_mpi_bank_name = view.findViewById(R.id.tv_mpi_bank_name);
        tv_mpi_branch_name = view.findViewById(R.id.tv_mpi_branch_name);
        tv_mpi_jjlxr_name = view.findViewById(R.id.tv_mpi_jjlxr_name);
        tv_mpi_jjlxr_phone = view.findViewById(R.id.tv_mpi_jjlxr_phone);
        tv_foi_yzsftype = view.findViewById(R.id.tv_foi_yzsftype);
        dhs_mpi_photo = view.findViewById(R.id.dhs_mpi_photo);
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {

    }

    @SuppressLint("SetTextI18n")
    public void setData(){
        // The activity's static instance is read without a null check, and the views used below
        // are bound only after onCreateView, so both must exist before this is called.
        OwnerPact bean = OwnerContractDetailsActivity.instance.getBean();
        // When the bean or its HouseUser is null, no text view is touched and only the photo block
        // below runs.
        if (bean != null && bean.getHouseUser() != null) {
            HouseUser user = bean.getHouseUser();
            //真实姓名
            if (StringUtil.isNotEmpty(user.getNickname())) {
                tv_mpi_zName.setText(user.getNickname());
            } else {
                tv_mpi_zName.setText("暂无");
            }
            //手机号码
            if (StringUtil.isNotEmpty(user.getPhone())) {
                tv_mpi_phone_num.setText(user.getPhone());
            } else {
                tv_mpi_phone_num.setText("暂无");
            }
            //证件类型
            if (StringUtil.isNotEmpty(user.getCertificateType())) {
                // Codes "1" to "4" select a label ending in a colon. Any other non-empty code
                // matches no case and leaves the label at its current text, while an empty code
                // shows "暂无".
                switch (user.getCertificateType()) {
                    case "1"://身份证
                        tv_foi_yzsftype.setText("身份证:");
                        break;
                    case "2"://护照
                        tv_foi_yzsftype.setText("护照:");
                        break;
                    case "3"://港澳通行证
                        tv_foi_yzsftype.setText("港澳通行证:");
                        break;
                    case "4"://台湾同胞证
                        tv_foi_yzsftype.setText("台湾同胞证:");
                        break;
                }
            } else {
                tv_foi_yzsftype.setText("暂无");
            }
            //证件号码
            if (StringUtil.isNotEmpty(user.getSfzNo())) {
                tv_mpi_sfz_num.setText(user.getSfzNo());
            } else {
                tv_mpi_sfz_num.setText("暂无");
            }
            //银行卡号
            if (StringUtil.isNotEmpty(user.getCardNo())) {
                tv_mpi_bank_num.setText(user.getCardNo());
            } else {
                tv_mpi_bank_num.setText("暂无");
            }
            //银行名称
            if (StringUtil.isNotEmpty(user.getCardType())) {
                tv_mpi_bank_name.setText(user.getCardType());
            } else {
                tv_mpi_bank_name.setText("暂无");
            }
            //银行支行
            if (StringUtil.isNotEmpty(user.getCardTypeZhihang())) {
                tv_mpi_branch_name.setText(user.getCardTypeZhihang());
            } else {
                tv_mpi_branch_name.setText("暂无");
            }
            //紧急联系人
            if (StringUtil.isNotEmpty(user.getEmergencyPeo())) {
                tv_mpi_jjlxr_name.setText(user.getEmergencyPeo());
            } else {
                tv_mpi_jjlxr_name.setText("暂无");
            }
            //紧急联系人电话
            if (StringUtil.isNotEmpty(user.getEmergencyPeoPhone())) {
                tv_mpi_jjlxr_phone.setText(user.getEmergencyPeoPhone());
            } else {
                tv_mpi_jjlxr_phone.setText("暂无");
            }

        }
        // The photo block depends only on the bean's picture list, so photos can show even when
        // HouseUser is null.
        if (bean != null && bean.getPicList() != null) {
            List<PictureUrlBean> photos = bean.getPicList();
            // 筛选类型为120的图片
            for (int i = 0; i < photos.size(); i++) {
                // Null entries are skipped and types are compared as strings, so types ["120",
                // "3", "120"] add the first and third pictures in list order.
                if (photos.get(i) != null && photos.get(i).getType().equals("120")) {
                    photoList.add(photos.get(i));
                }
            }
            // The strip becomes visible and read-only only when at least one picture matched;
            // otherwise it is hidden.
            if (photoList != null && photoList.size() > 0) {
                dhs_mpi_photo.setVisibility(View.VISIBLE);
                dhs_mpi_photo.setIsCanAdd(false);
                dhs_mpi_photo.setPhotoView(photoList, false);
            } else {
                dhs_mpi_photo.setVisibility(View.GONE);
            }
        } else {
            // A null bean or a null picture list also hides the strip.
            dhs_mpi_photo.setVisibility(View.GONE);
        }

    }
}
