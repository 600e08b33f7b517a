/*
 * Shows the move-out or breach details of one rental contract, together with the income and
 * expense records linked to it. The host calls setData with a PactInfo to fill the state text, end
 * time, description and photo strip. It calls getListData with a rental id to fetch the records,
 * and each record that passes the payment-type filter in addShouZhi becomes a row in ll_mpi_tz_sz.
 * Both public methods use views bound in onCreateView, so they depend on the view having been
 * created first.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.PactInfo;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.ShouZhi;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.PhotoHorizontalScrollView;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class OutRentInfoFragment extends Fragment implements View.OnClickListener{

    private View view;
    private Context mContext;
    private TextView tv_mpi_tz_outTime,tv_mpi_tz_state,tv_mpi_tz_describe;
    private PhotoHorizontalScrollView dhs_mpi_tz_photo;
    private LinearLayout ll_mpi_fy_type,ll_mpi_tz_sz;
    /**
     * Cleared and refilled on every successful fetch, so it holds the latest response only. That
     * includes records that addShouZhi skips because of their payment type.
     */
    private List<ShouZhi> shouZhiList = new ArrayList<>();

    /**
     * Hands out the live list rather than a copy, so a caller's reference sees later clears and
     * refills.
     */
    public List<ShouZhi> getList(){
        return shouZhiList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initView looks up children of this layout, and initData uses the
        // photo strip that initView binds.
        view = inflater.inflate(R.layout.fragment_outrentinfo, container, false);
        // Kept for addShouZhi's inflation and resource lookups and for the failure toast.
        mContext = getActivity();
        initView();
        initData();
        initOnclickListenter();
        return view;
    }

    private void initView() {
        tv_mpi_tz_outTime = view.findViewById(R.id.tv_mpi_tz_outTime);
        tv_mpi_tz_state = view.findViewById(R.id.tv_mpi_tz_state);
        tv_mpi_tz_describe = view.findViewById(R.id.tv_mpi_tz_describe);
        dhs_mpi_tz_photo = view.findViewById(R.id.dhs_mpi_tz_photo);
        ll_mpi_tz_sz = view.findViewById(R.id.ll_mpi_tz_sz);
    }

    private void initOnclickListenter() {}

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void initData() {
        // Set once at creation, before setData places any picture in the strip.
        dhs_mpi_tz_photo.setIsCanAdd(false);
    }

    /**
     * Sends a single request for page 1 with a page size of 100, so only the first 100 records of
     * a rental are ever shown.
     */
    public void getListData(String chengzuId){
        String url = NetUrl.GET_SHOU_ZHI_LIST;
        JSONObject object = new JSONObject();
        object.put("indentChengzuId",chengzuId);
        object.put("pageNo","1");
        object.put("pageSize","100");
        AbHttpManager.getInstance().post(getActivity(), url, object, false, new AbHttpResponseListenerInterface() {

            @Override
            public void onSuccess(String object) {
                // The Gson TypeToken only supplies the generic ResultArray<ShouZhi> type; fastjson
                // does the actual parsing.
                ResultArray<ShouZhi> resultArray = JSON.parseObject(object.toString(), new TypeToken<ResultArray<ShouZhi>>() {}.getType());
                // Rows and records are cleared before the null check, so a response with no result
                // list leaves the section empty rather than showing the previous rows.
                ll_mpi_tz_sz.removeAllViews();
                shouZhiList.clear();
                if(resultArray.getResult()!=null && resultArray.getResult().getList()!=null){
                    for(ShouZhi entity : resultArray.getResult().getList()){
                        shouZhiList.add(entity);
                    }
                    // Rows are added in the order the response lists them.
                    for(ShouZhi entity : shouZhiList){
                        addShouZhi(entity);
                    }
                }
            }

            @Override
            public void onFailure() {
                // On failure, the current rows and shouZhiList are left unchanged and only a toast
                // appears.
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }

        });
    }

    /**
     * Builds one row, but attaches it only when bizPaymentType is "1" or "2". For any other value,
     * the inflated view is dropped.
     */
    private void addShouZhi(ShouZhi shouZhi){
        View view = View.inflate(mContext, R.layout.item_incomeandexpenditureinfo, null);
        TextView tv_pis_sz_state = view.findViewById(R.id.tv_pis_sz_state);
        TextView tv_ipi_zujname = view.findViewById(R.id.tv_ipi_zujname);
        TextView tv_pis_price = view.findViewById(R.id.tv_pis_price);
        TextView tv_pis_sk_time = view.findViewById(R.id.tv_pis_sk_time);
        TextView tv_pis_fy_time = view.findViewById(R.id.tv_pis_fy_time);
        TextView tv_pis_note = view.findViewById(R.id.tv_pis_note);
        ImageView iv_pis_stateLable = view.findViewById(R.id.iv_pis_stateLable);
        SwipeMenuLayout sml_pis_layout = view.findViewById(R.id.sml_pis_layout);
        // Swiping is turned off, so the row's swipe menu cannot be opened in this screen.
        sml_pis_layout.setSwipeEnable(false);
        if(StringUtil.isNotEmpty(shouZhi.getBizPaymentType()) &&
                ("1".equals(shouZhi.getBizPaymentType()) || "2".equals(shouZhi.getBizPaymentType()))){
            // Type "1" gets the blue income label and "2" the red expense label. In both cases
            // indentType "1" selects one status icon and any other value selects the other. A
            // non-empty type other than these leaves the label and icon as the layout defines
            // them.
            if(StringUtil.isNotEmpty(shouZhi.getType())){
                if("1".equals(shouZhi.getType())){
                    tv_pis_sz_state.setText("收入");
                    tv_pis_sz_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_blue));
                    if("1".equals(shouZhi.getIndentType())){
                        iv_pis_stateLable.setImageDrawable(mContext.getResources().getDrawable(R.drawable.isz_ws));
                    }else{
                        iv_pis_stateLable.setImageDrawable(mContext.getResources().getDrawable(R.drawable.isz_ys));
                    }
                }else if("2".equals(shouZhi.getType())){
                    tv_pis_sz_state.setText("支出");
                    tv_pis_sz_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_round_red3));
                    if("1".equals(shouZhi.getIndentType())){
                        iv_pis_stateLable.setImageDrawable(mContext.getResources().getDrawable(R.drawable.isz_wz));
                    }else{
                        iv_pis_stateLable.setImageDrawable(mContext.getResources().getDrawable(R.drawable.isz_yz));
                    }
                }
            }else{
                // With no type, the state label is removed from the layout instead of being shown
                // blank.
                tv_pis_sz_state.setVisibility(View.GONE);
            }

            if(StringUtil.isNotEmpty(shouZhi.getDesc())){
                tv_pis_note.setText("描述 ："+shouZhi.getDesc());
            }

            // The key of typeId becomes the row's caption, followed by a full-width colon.
            if(StringUtil.isNotEmpty(shouZhi.getTypeId().getKey())){
                tv_ipi_zujname.setText(shouZhi.getTypeId().getKey()+"：");
            }

            if(StringUtil.isNotEmpty(shouZhi.getMoney())){
                tv_pis_price.setText(shouZhi.getMoney()+"元");
            }

            if(StringUtil.isNotEmpty(shouZhi.getPredictTime())){
                tv_pis_sk_time.setText("收款日期 ："+shouZhi.getPredictTime());
            }

            // Dashes in the dates become slashes. Both dates give "begin - end", while only one
            // date gives that date alone. If neither is set, the line keeps its layout text.
            if(StringUtil.isNotEmpty(shouZhi.getBeginTime()) || StringUtil.isNotEmpty(shouZhi.getEndTime())){
                String timer = "";
                if(StringUtil.isNotEmpty(shouZhi.getBeginTime())){
                    timer = shouZhi.getBeginTime().replace("-","/");
                }
                if(StringUtil.isNotEmpty(shouZhi.getEndTime())){
                    if(StringUtil.isNotEmpty(timer)){
                        timer += " - "+shouZhi.getEndTime().replace("-","/");
                    }else{
                        timer = shouZhi.getEndTime().replace("-","/");
                    }
                }
                tv_pis_fy_time.setText("费用周期 ："+timer);
            }
            // This is reached only for the accepted payment types.
            ll_mpi_tz_sz.addView(view);
        }
    }

    /**
     * Status "13" shows the breach text, and every other status, null included, shows the move-out
     * text.
     */
    public void setData(PactInfo pactInfo){
        if("13".equals(pactInfo.getStatus())){
            tv_mpi_tz_state.setText("违约");
        }else{
            tv_mpi_tz_state.setText("退租");
        }

        if(StringUtil.isNotEmpty(pactInfo.getEndTime())){
            tv_mpi_tz_outTime.setText(pactInfo.getEndTime());
        }

        // The display key of chengjiaoType fills the description line.
        if(StringUtil.isNotEmpty(pactInfo.getChengjiaoType().getKey())){
            tv_mpi_tz_describe.setText(pactInfo.getChengjiaoType().getKey());
        }

        // The strip is hidden first and shown again only if an entry has type "4" or "102". Null
        // entries are skipped. If picList is null, the strip's visibility is left as it was.
        if(pactInfo.getPicList()!=null){
            List<PictureUrlBean> pictureUrlList = pactInfo.getPicList();
            dhs_mpi_tz_photo.setVisibility(View.GONE);
            for(int j=0;j<pictureUrlList.size();j++){
                if(pictureUrlList.get(j)!=null && ("4".equals(pictureUrlList.get(j).getType()) || "102".equals(pictureUrlList.get(j).getType()))){
                    dhs_mpi_tz_photo.setPhotoView(pictureUrlList.get(j));
                    dhs_mpi_tz_photo.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
