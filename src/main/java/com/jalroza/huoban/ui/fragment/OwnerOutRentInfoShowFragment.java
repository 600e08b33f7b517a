/*
 * Shows the move-out details of one owner contract: its status, move-out date, description, photos
 * and the income and expense records tied to it. The host must be an OwnerContractDetailsActivity,
 * because every data method casts getActivity() to it to read the contract id and bean.
 * onCreateView binds the views, so getData and setData only work after it has run. getData posts
 * for the record list and rebuilds the rows in the success callback. setData copies fields and
 * pictures from the activity's bean. shouZhiList keeps every fetched record, but rows are drawn
 * only for records whose payment type passes the filter in addShouZhi.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.OwnerPact;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.ShouZhi;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.OwnerContractDetailsActivity;
import com.jalroza.huoban.ui.widget.PhotoHorizontalScrollView;
import com.jalroza.huoban.utils.StringUtil;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class OwnerOutRentInfoShowFragment extends Fragment implements View.OnClickListener {
    private Context mContext;
    private View view;
    private LinearLayout ll_mpi_fy_type;//支出 收入类型选择布局
    private TextView tv_mpi_tz_state;//退租状态
    private TextView tv_mpi_tz_outTime;//退租日期
    private TextView tv_mpi_tz_describe;//退租说明
    private PhotoHorizontalScrollView dhs_mpi_tz_photo;//退租图片
    private LinearLayout ll_mpi_tz_sz;//退租收支列表

    /**
     * Refilled in place on each successful fetch, so a caller holding this instance sees later
     * results.
     */
    private List<ShouZhi> shouZhiList = new ArrayList<>();

    /**
     * Returns the live list itself, including records that addShouZhi filtered out of the layout.
     */
    public List<ShouZhi> getList() {
        return shouZhiList;
    }

    public OwnerOutRentInfoShowFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_outrentinfo, container, false);
        // mContext is kept for addShouZhi, which inflates rows and loads backgrounds from it.
        mContext = getActivity();
        // initView must run before initData, which uses the photo view found here.
        initView();
        initData();
        initOnclickListenter();
        return view;
    }

    private void initView() {


        tv_mpi_tz_outTime = (TextView) view.findViewById(R.id.tv_mpi_tz_outTime);
        tv_mpi_tz_state = (TextView) view.findViewById(R.id.tv_mpi_tz_state);
        tv_mpi_tz_describe = (TextView) view.findViewById(R.id.tv_mpi_tz_describe);
        dhs_mpi_tz_photo = (PhotoHorizontalScrollView) view.findViewById(R.id.dhs_mpi_tz_photo);
        ll_mpi_tz_sz = (LinearLayout) view.findViewById(R.id.ll_mpi_tz_sz);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_mpi_fy_type:
                break;
        }
    }

    private void initOnclickListenter() {
    }

    private void initData() {
        // The photo strip is display-only, so adding pictures is turned off.
        dhs_mpi_tz_photo.setIsCanAdd(false);
    }

    /*============================================接口start=================================================*/


    public void getData() {
        // A request is sent only when the host activity already has a contract id; otherwise
        // nothing is loaded.
        if (StringUtil.isNotEmpty(((OwnerContractDetailsActivity) getActivity()).getPactId())) {
            getListData();
        }
    }




    /**
     * 获取收支列表数据
     */
    private void getListData() {
        String url = NetUrl.GET_SHOU_ZHI_LIST;
        JSONObject param = new JSONObject();
        if (StringUtil.isNotEmpty(((OwnerContractDetailsActivity)getActivity()).getPactId())) {
            param.put("indentChengzuId", ((OwnerContractDetailsActivity) getActivity()).getPactId());
        }
        // One page of up to 100 records is requested, so records beyond that never appear.
        param.put("pageNo", "1");
        param.put("pageSize", "100");
        AbHttpManager.getInstance().post(getActivity(), url, param, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                // fastjson parses with the generic Type taken from Gson's TypeToken, so list items
                // become ShouZhi objects.
                ResultArray<ShouZhi> rr = JSON.parseObject(result.toString(), new TypeToken<ResultArray<ShouZhi>>() {
                }.getType());

                // The old rows and the old list are both cleared first, so repeated calls replace
                // the content instead of adding duplicates.
                ll_mpi_tz_sz.removeAllViews();
                shouZhiList.clear();
                // A missing result or list leaves both the layout and shouZhiList empty.
                if (rr.getResult() != null && rr.getResult().getList() != null) {
                    List<ShouZhi> szlist = rr.getResult().getList();
                    for (ShouZhi sz : szlist) {
                        shouZhiList.add(sz);
                    }
                    for (ShouZhi sz : shouZhiList) {
                        addShouZhi(sz);
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 添加收支信息item布局
     */
    private void addShouZhi(ShouZhi shouZhi) {
        // The row is inflated without a parent and is attached to ll_mpi_tz_sz at the end of this
        // method.
        final View view = View.inflate(mContext, R.layout.item_contractincomeandexpenditure, null);
        TextView tv_pis_sz_state = (TextView) view.findViewById(R.id.tv_pis_sz_state);
        TextView tv_ipi_zujname = (TextView) view.findViewById(R.id.tv_ipi_zujname);
        TextView tv_pis_price = (TextView) view.findViewById(R.id.tv_pis_price);
        TextView tv_pis_sk_time = (TextView) view.findViewById(R.id.tv_pis_sk_time);
        TextView tv_pis_fy_time = (TextView) view.findViewById(R.id.tv_pis_fy_time);
        TextView tv_pis_note = (TextView) view.findViewById(R.id.tv_pis_note);
        SwipeMenuLayout sml_pis_layout = (SwipeMenuLayout) view.findViewById(R.id.sml_pis_layout);

        sml_pis_layout.setSwipeEnable(false);//禁用侧滑

        // Only records with payment type "1" or "2" get a row; any other record is dropped from
        // the layout but stays in shouZhiList.
        if (StringUtil.isNotEmpty(shouZhi.getBizPaymentType())&&("1".equals(shouZhi.getBizPaymentType())||"2".equals(shouZhi.getBizPaymentType()))) {
            // Type "1" gives a blue income label and "2" a red expense label; any other non-empty
            // type keeps the layout's default label; an empty type hides it.
            if (StringUtil.isNotEmpty(shouZhi.getType())) {
                if ("1".equals(shouZhi.getType())) {
                    tv_pis_sz_state.setText("收入");
                    tv_pis_sz_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_blue));
                } else if ("2".equals(shouZhi.getType())) {
                    tv_pis_sz_state.setText("支出");
                    tv_pis_sz_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_round_red3));
                }
            } else {
                tv_pis_sz_state.setVisibility(View.GONE);
            }

            if (StringUtil.isNotEmpty(shouZhi.getDesc())) {
                tv_pis_note.setText("描述 ：" + shouZhi.getDesc());
            }
            if (StringUtil.isNotEmpty(shouZhi.getTypeId().getKey())) {
                tv_ipi_zujname.setText(shouZhi.getTypeId().getKey() + "：");
            }
            if (StringUtil.isNotEmpty(shouZhi.getMoney())) {
                tv_pis_price.setText(shouZhi.getMoney() + "元");
            }
            if (StringUtil.isNotEmpty(shouZhi.getPredictTime())) {
                tv_pis_sk_time.setText("收款日期 ：" + shouZhi.getPredictTime());
            }

            // Dashes in both dates become slashes; with both dates present the text is begin, " -
            // ", end, and with only one date present that date is shown alone.
            if (StringUtil.isNotEmpty(shouZhi.getBeginTime()) || StringUtil.isNotEmpty(shouZhi.getEndTime())) {
                String time = "";
                if (StringUtil.isNotEmpty(shouZhi.getBeginTime())) {
                    time = shouZhi.getBeginTime().replace("-", "/");

                }
                if (StringUtil.isNotEmpty(shouZhi.getEndTime())) {
                    if (StringUtil.isNotEmpty(time)) {
                        time += " - " + shouZhi.getEndTime().replace("-", "/");
                    } else {
                        time = shouZhi.getEndTime().replace("-", "/");
                    }
                }
                tv_pis_fy_time.setText("费用周期 ：" + time);
            }
            ll_mpi_tz_sz.addView(view);
        }
    }
    /*=========================================================================================end===*/


    public void setData() {
        // Status "2" shows the breach label; any other status, null included, shows the move-out
        // label.
        if (((OwnerContractDetailsActivity) getActivity()).getBean() != null) {
            OwnerPact pact = ((OwnerContractDetailsActivity) getActivity()).getBean();
            if ("2".equals(pact.getStatus())) {
                tv_mpi_tz_state.setText("违约");
            } else {
                tv_mpi_tz_state.setText("退租");
            }
            if (StringUtil.isNotEmpty(pact.getQizuTime())) {
                tv_mpi_tz_outTime.setText(pact.getQizuTime());
            }

            if (StringUtil.isNotEmpty(pact.getWeiyueRemark())) {
                tv_mpi_tz_describe.setText(pact.getWeiyueRemark());
            }
        }
        if(((OwnerContractDetailsActivity)getActivity()).getBean() != null && ((OwnerContractDetailsActivity)getActivity()).getBean().getPicList() != null){
            List<PictureUrlBean> picList = ((OwnerContractDetailsActivity)getActivity()).getBean().getPicList();
            // The strip is hidden first and made visible only once at least one matching picture
            // has been added.
            dhs_mpi_tz_photo.setVisibility(View.GONE);
            for (int i = 0; i < picList.size(); i++) {
                // Null entries are skipped; only pictures of type "4" or "102" are put on the
                // strip.
                if (picList.get(i) != null && ("4".equals(picList.get(i).getType()) || "102".equals(picList.get(i).getType()))){
                    dhs_mpi_tz_photo.setPhotoView(picList.get(i));
                    dhs_mpi_tz_photo.setVisibility(View.VISIBLE);
                }
            }
        }
    }


}
