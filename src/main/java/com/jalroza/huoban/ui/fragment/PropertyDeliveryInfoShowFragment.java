/*
 * Shows a property handover record for one contract, read-only. onCreateView inflates the layout,
 * binds the views and prepares the photo strip. getProperty then posts the contract id, parses the
 * reply into a WuYe and stores it in wuYeInfo. It then calls setData, which fills three sections
 * from that object: meter readings, a list of configured items and a photo strip. getProperty must
 * be called only after onCreateView has run, because setData writes into views that initView
 * binds.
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
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.beans.WuYe;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.PhotoHorizontalScrollView;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.List;

public class PropertyDeliveryInfoShowFragment extends Fragment implements View.OnClickListener{
    private View view;
    private TextView tv_mpi_t_shui, tv_mpi_t_dian, tv_mpi_t_ran_qi, tv_mpi_t_zhong_shui, tv_mpi_t_re_shui;
    private LinearLayout ll_mpi_pz, ll_mpi_wyjg, ll_ptr_zwwyjg;
    private Context mContext;
    private String pactId = "";
    private View v_mpi_photoLine;
    private PhotoHorizontalScrollView rl_wyi_recycler;
    private WuYe wuYeInfo;

    public void setPactId(String pactId) {
        this.pactId = pactId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_propertydeliveryinfoshow, container, false);
        // The activity context is kept so the failure toast and the inflated item rows can use it
        // later, inside the network callback.
        mContext = getActivity();
        initView();
        initData();
        initOnclickListenter();
        return view;
    }

    private void initView() {
       ll_mpi_pz = view.findViewById(R.id.ll_mpi_pz);
       ll_mpi_wyjg = view.findViewById(R.id.ll_mpi_wyjg);
       ll_ptr_zwwyjg = view.findViewById(R.id.ll_ptr_zwwyjg);
       tv_mpi_t_shui = view.findViewById(R.id.tv_mpi_t_shui);
       tv_mpi_t_dian = view.findViewById(R.id.tv_mpi_t_dian);
       tv_mpi_t_ran_qi = view.findViewById(R.id.tv_mpi_t_ran_qi);
       tv_mpi_t_zhong_shui = view.findViewById(R.id.tv_mpi_t_zhong_shui);
       tv_mpi_t_re_shui = view.findViewById(R.id.tv_mpi_t_re_shui);
        v_mpi_photoLine = view.findViewById(R.id.v_mpi_photoLine);
       rl_wyi_recycler = view.findViewById(R.id.rl_wyi_recycler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void initOnclickListenter() {

    }

    public void initData() {
        // Runs after initView in onCreateView, because it needs rl_wyi_recycler to be bound
        // already.
        rl_wyi_recycler.setIsCanAdd(false);
    }

    public void getProperty(String compactId) {
        String url = NetUrl.GET_WUYE_DATA;
        JSONObject params = new JSONObject();
        params.put("compactId", compactId);
        AbHttpManager.getInstance().post(getActivity(), url, params, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String json) {
                // The type token keeps the generic argument, so getResult returns a WuYe rather
                // than an untyped map.
                ResultObj<WuYe> WuYeResultObj = JSON.parseObject(json.toString(), new TypeToken<ResultObj<WuYe>>() {
                }.getType());
                // A null result leaves wuYeInfo and every view unchanged, so data from an earlier
                // successful load stays on screen.
                if (WuYeResultObj.getResult() != null) {
                    wuYeInfo = WuYeResultObj.getResult();
                    // 设置数据
                    setData();
                }
            }

            @Override
            public void onFailure() {
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    public boolean haveData() {
        // True only after some response has carried a non-null result. It stays false before the
        // first call and after failures.
        return wuYeInfo != null ? true : false;
    }

    private void setData() {
        try{
            // Each element of the meter JSON array is one reading with countType, price and type.
            // Any exception in this block is caught, so the configuration and photo sections below
            // still run.
            JSONArray meterDetaile = JSON.parseArray(wuYeInfo.getMeterDetaile());
            for (int i = 0; i < meterDetaile.size(); i++) {
                JSONObject itemObj = JSON.parseObject(meterDetaile.get(i).toString());
                // 结算方式
                String countType = itemObj.getString("countType");
                // 金额
                String price = itemObj.getString("price");
                String type = itemObj.getString("type");
                // 物业结算
                if (StringUtil.isNotEmpty(price) && StringUtil.isNotEmpty(type)) {
                    ll_ptr_zwwyjg.setVisibility(View.GONE);
                    ll_mpi_wyjg.setVisibility(View.VISIBLE);
                    String unit = "";
                    // The countType code picks a suffix. Any other value gives an empty suffix, so
                    // only the price is shown.
                    if ("1".equals(countType)) {
                        unit = "（余）";
                    } else if ("2".equals(countType)) {
                        unit = "（底）";
                    } else if ("3".equals(countType)) {
                        unit = "（金额）";
                    }
                    // The type code picks the target field. For example, type "40", countType "2"
                    // and price "35" put "35（底）" into tv_mpi_t_dian. An unknown type sets no text
                    // but still shows the readings panel.
                    if ("10".equals(type)) {
                        tv_mpi_t_shui.setText(price + unit);
                    } else if ("20".equals(type)) {
                        tv_mpi_t_re_shui.setText(price + unit);
                    } else if ("30".equals(type)) {
                        tv_mpi_t_ran_qi.setText(price + unit);
                    } else if ("40".equals(type)) {
                        tv_mpi_t_dian.setText(price + unit);
                    } else if ("50".equals(type)) {
                        tv_mpi_t_zhong_shui.setText(price + unit);
                    }
                } else {
                    ll_mpi_wyjg.setVisibility(View.GONE);
                    ll_ptr_zwwyjg.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e){}

        // 配置
        try {
            // This parse has its own try block, so bad configuration data cannot stop the photo
            // section from running.
            JSONArray articleJSONArray = JSON.parseArray(wuYeInfo.getArticlesDetaile());
            if (articleJSONArray.size() > 0) {
                for (int i = 0; i < articleJSONArray.size(); i++) {
                    // A fresh row is inflated for every element and appended to ll_mpi_pz. A blank
                    // name, count or note leaves that field at the layout's default text.
                    View view = View.inflate(mContext,R.layout.layout_configure, null);
                    TextView tv_mpi_pz_name = view.findViewById(R.id.tv_mpi_pz_name);
                    TextView tv_mpi_pz_count = view.findViewById(R.id.tv_mpi_pz_count);
                    TextView tv_mpi_pz_note = view.findViewById(R.id.tv_mpi_pz_note);
                    JSONObject obj = JSON.parseObject(articleJSONArray.get(i).toString());
                    String name = obj.getString("peiZhiKey");
                    String count = obj.getString("count");
                    String note = obj.getString("wpbz");
                    if (StringUtil.isNotEmpty(name)) {
                        tv_mpi_pz_name.setText(name);
                    }
                    if (StringUtil.isNotEmpty(count)) {
                        tv_mpi_pz_count.setText(count);
                    }

                    if (StringUtil.isNotEmpty(note)) {
                        tv_mpi_pz_note.setText(note);
                    }
                    ll_mpi_pz.addView(view);
                }
            }
        } catch (Exception e){}

        // 物业交割示意图
        if(wuYeInfo.getPicList() != null && wuYeInfo.getPicList().size() > 0){
            List<PictureUrlBean> wuYePTRPicList = wuYeInfo.getPicList();
            rl_wyi_recycler.setVisibility(View.VISIBLE);
            v_mpi_photoLine.setVisibility(View.VISIBLE);
            rl_wyi_recycler.setPhotoView(wuYePTRPicList, false);
        } else {
            v_mpi_photoLine.setVisibility(View.GONE);
            rl_wyi_recycler.setVisibility(View.GONE);
        }
    }
}
