/*
 * Shows one house's hot water meter as a header row above a pull-to-refresh list of reading
 * records, using the house ids from requestData. autoRefresh looks up the bound meter first when
 * none is held. A successful lookup fills the header and starts the refresh layout, whose
 * onRefresh loads records in one of two ways. Meter type "0" uses paged JSON posts through
 * AbHttpManager with LoadMore; the other types go through a one-shot xUtils POST. The getList flag
 * keeps refresh and load-more requests from overlapping, and finishRefresh and finishLoadmore
 * clear it. Header clicks open detail, price or reading screens once a meter is bound, and the
 * binding screen before that.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.CopyMeterRequestData;
import com.jalroza.huoban.beans.Meter;
import com.jalroza.huoban.beans.Record;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.BoundMeterActivity;
import com.jalroza.huoban.ui.activity.CopyMeterDetailsActivity;
import com.jalroza.huoban.ui.activity.MeterDetailsActivity;
import com.jalroza.huoban.ui.activity.SetPriceActivity;
import com.jalroza.huoban.ui.adapter.CopyMeterAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 热水表
 */
public class HotWaterMeterFragment extends BaseFragment implements View.OnClickListener,OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Set in createView and used as the context for every request, toast, adapter and Intent
     * below, so it must be set before initData runs.
     */
    private Context mContext;
    private RecyclerView rv_rlv_recycler;//列表
    private CopyMeterAdapter mAdapter;//适配器
    /**
     * Rows shown by the adapter; a refresh replaces this reference with the server's list rather
     * than filling it, so code holding the old list sees stale rows.
     */
    private List<Record> mList = new ArrayList<>();
    private SmartRefreshLayout srl_rlv_refresh;//刷新
    /**
     * These header views come from the inflated header layout in findView, not from the fragment
     * root, so gV cannot reach them.
     */
    private RelativeLayout rl_cml_meter_info;
    private ImageView iv_cml_icon;
    private TextView tv_cml_address;
    private TextView tv_cml_brand;
    private TextView tv_cml_price_number;
    private TextView tv_cml_boundMeter;
    private TextView tv_cml_setPrice;
    private TextView tv_cml_copyMeter;

    /**
     * Paging helper: getListData calls inItData before reading the page number, each response goes
     * to isComplete, and onLoadmore checks isLoad before asking for another page.
     */
    private LoadMore loadMore;
    /**
     * Must be set through setRequestData before getMeterInfo, the bind click or any list request
     * runs, because those read its house ids without a null check.
     */
    private CopyMeterRequestData requestData;//请求参数
    /**
     * Null until getMeterInfo finds a bound meter; autoRefresh uses that null to choose between
     * looking up the meter and refreshing the list.
     */
    private Meter meter;//表具信息对象
    /**
     * Gates the header clicks: when false, the info row only shows a toast and the action button
     * opens the binding screen.
     */
    private boolean isBound = false;
    private String startTime="";
    private String endTime="";
    /**
     * Copied from the meter in setMeterInfo; "0" selects the paged list, "2" the xUtils list, and
     * any other value leaves refresh with nothing to load.
     */
    private String meterType;
    /**
     * Sent as "type" to the detail, price and binding screens and to the meter lookup; the list
     * and save requests send the literal "20" instead.
     */
    private String type="20";
    /**
     * True while no refresh or load-more request is in flight; set false just before a request
     * starts and reset only by finishRefresh or finishLoadmore.
     */
    private boolean getList=true;
    /**
     * Last raw response text from xUtils; it is written in that request's callback, after
     * xutilsPost has already returned.
     */
    private String result=null;

    public void setType(String type) {
        this.type = type;
    }

    public void setRequestData(CopyMeterRequestData requestData) {
        this.requestData = requestData;
    }

    public void setIsBound(boolean isBound){
        this.isBound=isBound;
    }

    @Override
    protected int inflateView() {
        return R.layout.recycle_list_view;
    }

    @Override
    protected void createView() {
        mContext = getActivity();
    }

    @Override
    protected void initView() {
        rv_rlv_recycler = (RecyclerView) gV(R.id.rv_rlv_recycler);
        srl_rlv_refresh = (SmartRefreshLayout) gV(R.id.srl_rlv_refresh);

    }

    @Override
    protected void initData() {
        setListBackground();
        loadMore=new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets whatever meterType holds at this point, so a later change to the field
        // does not reach it.
        mAdapter=new CopyMeterAdapter(mContext,meterType,R.layout.item_copymeter,mList);
        rv_rlv_recycler.setAdapter(mAdapter);

        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        mAdapter.setOnItemClickListener(this);

        // The meter summary is added as an adapter header, so it scrolls with the records;
        // findView must run on it before any tv_cml_ field is used.
        View view = View.inflate(getActivity(),R.layout.fragment_copymeterlist, null);
        mAdapter.setHeaderView(view);
        findView(view);
        // Start in the unbound state: the price button is hidden and the action button carries the
        // binding label until setMeterInfo relabels it.
        tv_cml_setPrice.setVisibility(View.GONE);
        tv_cml_copyMeter.setText("挷表");
        iv_cml_icon.setImageResource(R.drawable.h_water_meter);

        if (requestData!=null && StringUtil.isNotEmpty(requestData.getAddress())){
            tv_cml_address.setText(requestData.getAddress());
        }

    }

    @Override
    protected void initOnclickListenter() {
        gV(R.id.tv_rlv_again).setOnClickListener(this);
        tv_cml_setPrice.setOnClickListener(this);
        tv_cml_copyMeter.setOnClickListener(this);
        rl_cml_meter_info.setOnClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
    @Override
    public void onClick(View v) {
        // One bundle serves every branch; each branch fills only the keys its target screen reads.
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.rl_cml_meter_info://表信息

                // Details need a meter, so without one only a toast appears.
                if (isBound){
                    bundle.putString("type", type);
                    bundle.putSerializable("meter", meter);
                    startActivity(new Intent(mContext, MeterDetailsActivity.class).putExtras(bundle));
                }else {
                    Utils.showToast(mContext,"请先挷表!");
                }

                break;

            case R.id.tv_cml_setPrice://修改价格

                // Reachable only when setMeterInfo made the button visible, that is, for a
                // non-empty meterType other than "0", so meter is set here.
                bundle.putString("type", type);
                bundle.putSerializable("meter",meter);
                startActivity(new Intent(mContext, SetPriceActivity.class).putExtras(bundle));

                break;
            case R.id.tv_cml_copyMeter://抄表
                // Bound meters branch on meterType: "0" opens manual reading entry, "2" saves a
                // reading on the server and then reloads the list, and "1" or any other value does
                // nothing.
                if (isBound){
                    if ("0".equals(meterType)){

                        bundle.putString("type", type);
                        bundle.putSerializable("meter", meter);
                        startActivity(new Intent(mContext, CopyMeterDetailsActivity.class).putExtras(bundle));

                    }else if ("1".equals(meterType)){
                        //丁盯
                    }else if ("2".equals(meterType)){

                        copyChaoYiMeter();

                    }
                }else {

                    // Unbound: open the binding screen with both house ids; request code 2013
                    // marks its result.
                    bundle.putString("type", type);
                    bundle.putString("parentId", requestData.getParentHouseId());
                    bundle.putString("houseId", requestData.getHouseId());
                    startActivityForResult(new Intent(mContext, BoundMeterActivity.class).putExtras(bundle),2013);

                }
                break;

            case R.id.tv_rlv_again://  提示点击刷新
                // The retry text in the empty-list background goes through autoRefresh, so it also
                // repeats the meter lookup while no meter is held.
                autoRefresh();
                break;
        }
    }

    private void findView(View view){
        rl_cml_meter_info = (RelativeLayout) view.findViewById(R.id.rl_cml_meter_info);
        iv_cml_icon=(ImageView)view.findViewById(R.id.iv_cml_icon);
        tv_cml_address=(TextView)view.findViewById(R.id.tv_cml_address);
        tv_cml_brand=(TextView)view.findViewById(R.id.tv_cml_brand);
        tv_cml_price_number=(TextView)view.findViewById(R.id.tv_cml_price_number);
        tv_cml_boundMeter=(TextView)view.findViewById(R.id.tv_cml_boundMeter);
        tv_cml_setPrice=(TextView)view.findViewById(R.id.tv_cml_setPrice);
        tv_cml_copyMeter=(TextView)view.findViewById(R.id.tv_cml_copyMeter);
    }

    /**
     * Shows or hides the empty-list background from the current row count, so it is called after
     * every change to mList.
     */
    private void setListBackground(){
        Utils.listBackgroundVisible(mList.size(),gV(R.id.ll_rlv_background),(TextView)gV(R.id.tv_rlv_tishi),"抄表");
    }

    public int getListSize(){
        // Guards callers that ask before any list exists; a null list counts as zero rows.
        if(mList==null){
            return 0;
        }
        return mList.size();
    }

    /**
     * Returns the fragment to the state before binding: with meter null, the next autoRefresh
     * looks the meter up again instead of refreshing the list.
     */
    public void removeMeter(){
        isBound=false;
        meter=null;
        meterType=null;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        tv_cml_brand.setText("品牌");
        tv_cml_price_number.setText("价格");
        tv_cml_boundMeter.setText("挷表人    挷表时间");
        tv_cml_copyMeter.setText("挷表");
        tv_cml_setPrice.setVisibility(View.GONE);
        setListBackground();
    }

    /**
     * Posts a reading for a type "2" meter; only a "200" result code from Utils.jsonResult reloads
     * the list through xutilsPost, and failures stay silent.
     */
    private void copyChaoYiMeter(){
        String url = NetUrl.SAVE_CHAOYI_METER;
        JSONObject object=new JSONObject();
        try {
            if (StringUtil.isNotEmpty(meter.getMeterNo())){
                object.put("meterNo", meter.getMeterNo());
            }
            if (StringUtil.isNotEmpty(meter.getUserName())){
                object.put("loginname", meter.getUserName());
            }
            // The server's houseId key takes the parent house id and room_id takes the house id;
            // getMeterInfo and the list requests use other key names for the same two values.
            if (StringUtil.isNotEmpty(requestData.getParentHouseId())){
                object.put("houseId", requestData.getParentHouseId());
            }
            if (StringUtil.isNotEmpty(requestData.getHouseId())){
                object.put("room_id", requestData.getHouseId());
            }
            object.put("type", "20");
            Log.e("TAG------","超义添加抄表URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(getActivity(), url, object, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {

                Log.e("TAG------","超义添加抄表返回：" + response);

                try {
                    if ("200".equals((Utils.jsonResult(mContext, response)))){
                        xutilsPost();
                    }
                }catch (Exception e){

                }
            }
            @Override
            public void onFailure() {


            }
        });
    }

    /**
     * Asks the server whether a meter is bound to this house and type; the last argument is false
     * here, while copyChaoYiMeter passes true.
     */
    public void getMeterInfo(){

        String url = NetUrl.GET_METER_INFO;
        JSONObject object=new JSONObject();
        try {
            if (StringUtil.isNotEmpty(requestData.getHouseId())){
                object.put("houseId", requestData.getHouseId());
            }
            if (StringUtil.isNotEmpty(requestData.getParentHouseId())){
                object.put("parentHouseId", requestData.getParentHouseId());
            }
            object.put("type", type);
            Log.e("TAG------","查看是否绑表URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(getActivity(), url, object, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {

                Log.e("TAG------","查看是否绑表返回：" + response);
                try {
                    if ("200".equals((Utils.jsonResult(mContext, response)))){
                        // The result field is parsed on its own first; a null parse result means
                        // no meter is bound, so the code only ends the refresh.
                        String resultJson= JSON.parseObject(response).getString("result");
                        Object value = JSON.parseObject(resultJson);

                        if (value!=null){
                            // fastjson parses the whole response again, using the Gson TypeToken
                            // only to supply the generic type ResultObj<Meter>.
                            ResultObj<Meter> meterResult=JSON.parseObject(response.toString(),new TypeToken<ResultObj<Meter>>(){}.getType());
                            if (meterResult.getResult()!=null){
                                meter=meterResult.getResult();

                                isBound=true;
                                setMeterInfo();
                                // No finishRefresh here: setMeterInfo calls autoRefresh, which
                                // starts a list refresh whose own callback ends the spinner.
                                return;
                            }
                        }

                        finishRefresh();
                    }
                }catch (Exception e){
                    finishRefresh();
                }

            }
            @Override
            public void onFailure() {

                finishRefresh();
            }
        });
    }

    /**
     * Fills the header from meter and starts the list refresh; meterType is overwritten only when
     * the meter carries a non-empty type, so otherwise an earlier value stays.
     */
    private void setMeterInfo(){
        tv_cml_copyMeter.setText("抄表");
        if (StringUtil.isNotEmpty(meter.getMeterType())){
            meterType=meter.getMeterType();
        }

        // Type "0" meters have no price screen, so the button is shown only for other non-empty
        // types.
        if (StringUtil.isNotEmpty(meterType) && !"0".equals(meterType)){
            tv_cml_setPrice.setVisibility(View.VISIBLE);
        }

        autoRefresh();

        if (StringUtil.isNotEmpty(meterType)){
            if ("0".equals(meterType)){
                tv_cml_brand.setText("非智能");
            }else if ("1".equals(meterType)){
                tv_cml_brand.setText("丁盯");
            }else if ("2".equals(meterType)){
                tv_cml_brand.setText("超义");
            }else if ("3".equals(meterType)){
                tv_cml_brand.setText("蜂电");
            }
        }

        if (StringUtil.isNotEmpty(meter.getPrice())){
            // The price text gets a per-ton suffix, so "3.5" is shown as "3.5" plus that unit.
            tv_cml_price_number.setText(meter.getPrice()+"元/吨");
        }

        /*时间 logName*/
        if (StringUtil.isNotEmpty(meter.getUserName()) || StringUtil.isNotEmpty(meter.getCt())){
            // Joins bound-by name and time with four spaces only when both exist: name "A" and
            // time "T" give "A    T", and time alone gives "T".
            String name="";
            String time="";
            if (StringUtil.isNotEmpty(meter.getUserName())){
                name=meter.getUserName();
            }
            if (StringUtil.isNotEmpty(meter.getCt())){
                if (StringUtil.isNotEmpty(meter.getUserName())){
                    time="    "+meter.getCt();
                }else {
                    time=meter.getCt();
                }
            }
            tv_cml_boundMeter.setText(name+time);
        }
    }

    /**
     * First-page load for type "0": builds the paged JSON body, then replaces the list and adapter
     * data with the response.
     */
    private void getListData(){
        // Runs before getPageNo is read below, so the request uses the page number LoadMore holds
        // after inItData.
        loadMore.inItData();
        JSONObject object=new JSONObject();
        try {
            object.put("meterType", "20");
            if (StringUtil.isNotEmpty(requestData.getHouseId())){
                object.put("houseId", requestData.getHouseId());
            }
            if (StringUtil.isNotEmpty(requestData.getParentHouseId())){
                object.put("houseParentId", requestData.getParentHouseId());
            }
            object.put("pageNo", loadMore.getPageNo());
            // Page size goes as the string "10"; getMoreList must send the same size so pages line
            // up.
            object.put("pageSize", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(getActivity(), NetUrl.GET_NON_INTELLIGENT_LIST, object, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {

                ResultArray<Record> result=JSON.parseObject(response.toString(),new TypeToken<ResultArray<Record>>(){}.getType());
                if (result.getResult()!=null){
                    if (result.getResult().getList()!=null){

                        // An absent result or list leaves the old rows in place, but the response
                        // still goes to loadMore and the refresh still ends.
                        mList=result.getResult().getList();
                        mAdapter.setNewData(mList);

                    }
                }
                loadMore.isComplete(response);
                setListBackground();
                finishRefresh();

            }
            @Override
            public void onFailure() {

                setListBackground();
                finishRefresh();
                Utils.showToast(mContext,"亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    /**
     * Loads records for type "2" meters as query parameters on an xUtils POST; for any other
     * meterType the URL stays empty and the refresh simply ends.
     */
    public String xutilsPost(){
        RequestParams params = new RequestParams();
        String url = "";
        if ("1".equals(meterType)){
            //丁盯


        }else if ("2".equals(meterType)){
            url = NetUrl.GET_CHAOYI_LIST;

            // eleid carries the meter number, house_id the parent house id and room_id the house
            // id, matching the keys copyChaoYiMeter posts.
            params.addQueryStringParameter("eleid", meter.getMeterNo());
            params.addQueryStringParameter("type","20");

            if (StringUtil.isNotEmpty(requestData.getParentHouseId())){
                params.addQueryStringParameter("house_id", requestData.getParentHouseId());
            }
            if (StringUtil.isNotEmpty(requestData.getHouseId())){
                params.addQueryStringParameter("room_id", requestData.getHouseId());
            }

        }
        if (url.isEmpty()){
            finishRefresh();
            setListBackground();
            return result;
        }
        // Session values go on only when a current user exists and the value is non-empty, so a
        // missing token is omitted rather than sent blank.
        if (BaseApplication.getCurrentUser()!=null){

            if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getToken())){
                params.addQueryStringParameter("token", BaseApplication.getCurrentUser().getToken());
            }
            if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getGcid())){
                params.addQueryStringParameter("gcid", BaseApplication.getCurrentUser().getGcid());
            }
            if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getId())){
                params.addQueryStringParameter("userid", BaseApplication.getCurrentUser().getId());
            }
        }
        Log.e("TAG------","水表抄表列表参数："+params.toString());
        Log.e("TAG------","水表抄表列表URL："+url);

        HttpUtils httpUtils = new HttpUtils();
        // 1000 * 60 ms sets xUtils' response cache expiry for this HttpUtils instance to one
        // minute.
        httpUtils.configCurrentHttpCacheExpiry(1000 * 60);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> result1) {

                // The raw text is stored in the field before parsing, so it is kept even when the
                // body fails to parse.
                result = result1.result.toString();

                Log.e("TAG------","水表抄表列表返回："+result);

                try {
                    if (Utils.getResultCode(mContext,result)){

                        // This local result shadows the field inside the block, which is why
                        // loadMore receives the raw text through result1 instead.
                        ResultArray<Record> result=JSON.parseObject(result1.result.toString(),new TypeToken<ResultArray<Record>>(){}.getType());
                        if (result.getResult()!=null){
                            if (result.getResult().getList()!=null){
                                mList=result.getResult().getList();
                                mAdapter.setNewData(mList);
                            }
                        }

                        loadMore.isComplete(result1.result.toString());
                    }
                }catch (Exception e){
                    Utils.showToast(mContext,"亲，当前网络环境欠佳，请稍后重试!");
                }finally {
                    setListBackground();
                    finishRefresh();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("TAG------","水表抄表列表失败："+msg);
                Utils.showToast(mContext,"亲，当前网络环境欠佳，请稍后重试!");
                finishRefresh();
                setListBackground();

            }
        });
        // send is asynchronous, so this returns the field as it stood before this request's
        // callback runs.
        return result;
    }

    /**
     * Next page for type "0": same body as getListData but without inItData, so it sends
     * LoadMore's current page, and rows are appended with addData rather than replaced.
     */
    private void getMoreList(){
        String url =  NetUrl.GET_NON_INTELLIGENT_LIST;
        JSONObject object=new JSONObject();
        try {
            object.put("meterType", "20");
            if (StringUtil.isNotEmpty(requestData.getHouseId())){
                object.put("houseId", requestData.getHouseId());
            }
            if (StringUtil.isNotEmpty(requestData.getParentHouseId())){
                object.put("houseParentId", requestData.getParentHouseId());
            }
            object.put("pageNo", loadMore.getPageNo());
            object.put("pageSize", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(getActivity(), url, object, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {

                try {
                    if (Utils.getResultCode(mContext,response)){

                        ResultArray<Record> result=JSON.parseObject(response.toString(),new TypeToken<ResultArray<Record>>(){}.getType());
                        if (result.getResult()!=null){
                            if (result.getResult().getList()!=null){

                                mAdapter.addData(result.getResult().getList());
                            }
                        }

                        loadMore.isComplete(response);
                    }
                }catch (Exception e){

                }
                // Runs after the try, so getList is reset and the footer stops even when parsing
                // throws.
                finishLoadmore();
            }
            @Override
            public void onFailure() {

                finishLoadmore();
                Utils.showToast(mContext,"亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    /*自动刷新*/
    public void autoRefresh(){
        // Without a meter the list has nothing to query, so the lookup runs first and starts the
        // refresh itself when it finds a meter; otherwise the layout's autoRefresh leads to
        // onRefresh.
        if (meter==null){
            getMeterInfo();
        }else {
            srl_rlv_refresh.autoRefresh();
        }
    }

    /*停止刷新*/
    private void finishRefresh(){
        // Resetting getList here lets the next pull start a request; setLoadmoreFinished(false)
        // re-enables load-more after a fresh first page.
        getList=true;
        srl_rlv_refresh.finishRefresh();
        srl_rlv_refresh.setLoadmoreFinished(false);//将加载的状态设置复位

    }

    /*停止加载更多*/
    private void finishLoadmore(){
        getList=true;
        srl_rlv_refresh.finishLoadmore();
    }

    /*全部加载完成*/
    private void completeLoadMore(){
        // Does not touch getList, because the onLoadmore paths that end here never set it to
        // false.
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        //加载更多监听
        if ("0".equals(meterType)){

            // Only type "0" paginates. With pages left but a request already in flight or no
            // network, only the footer stops; with no pages left, load-more is marked complete.
            if (loadMore.isLoad()){
                if (getList && Utils.isNetworkAvailable(mContext)){
                    getList=false;
                    getMoreList();
                }else {
                    srl_rlv_refresh.finishLoadmore();
                }
            }else {
                completeLoadMore();
            }

        }else {
            completeLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //下拉刷新监听
        if (Utils.isNetworkAvailable(mContext) && getList){
            getList=false;
            if ("0".equals(meterType)){

                getListData();

            }else {

                // Types other than "0" all go through xutilsPost, which ends the refresh right
                // away for any type except "2".
                xutilsPost();
            }
        }else {

            srl_rlv_refresh.finishRefresh();
        }
    }
}
