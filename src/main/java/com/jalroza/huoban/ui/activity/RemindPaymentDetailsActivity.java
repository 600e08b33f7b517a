/*
 * Shows one income/expense reminder record and lets the user toggle its payment reminder, send a
 * reminder SMS or dial the payer. The record id arrives as an intent extra and is posted to the
 * details endpoint. A "200" reply is parsed into a ResultObj<CollectionInFoBean> and written into
 * the layout's text views; the payer's name and phone are kept in fields for the dialogs. Each
 * action first asks for confirmation in a PromptDialog. The toggle and SMS actions then post the
 * id to the server and, on success, broadcast a refresh inside this app's package and close the
 * page.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.CollectionInFoBean;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.interfaces.OnClickListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.PromptDialog;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：收支提醒详情页
 * */
public class RemindPaymentDetailsActivity extends BaseActivity{

    /**
     * Read from the "souZiId" extra in initData and sent as "id" for details and inside "ids" for
     * updates; while empty, setCloseRemindSms only shows a toast and sends nothing.
     */
    private String souZiId = "";//接收的收支ID
    /**
     * Reused for every update request and cleared first, so each request carries exactly this
     * page's single id.
     */
    List<String> idsList = new ArrayList<String>();//提交的收支ID列表

    /**
     * Filled from the payer phone in setDataInfo; stays empty until details load, so dialing
     * before then shows the "no phone" toast.
     */
    private String skRenPhone ="";//收款人电话
    /**
     * Filled from the payer name and used only to personalise the SMS and call confirmation
     * titles.
     */
    private String skRenName ="";//收款人姓名

    /**
     * Inflates the page layout in place of the base title bar, then sets the reminder button's
     * label, colour and icon from the "status" extra.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        this.mContext = this;
        View view = View.inflate(mContext, R.layout.activity_remindpaymentdetails, null);
        removeTitle();
        addViewToParentLayout(view);

        status = getIntent().getStringExtra("status");

        mIv = (ImageView) getView(R.id.iv_tixing);
        mTv = (TextView) getView(R.id.tv_tixing);

        // Status "3" shows the enable action; any other value shows the disable action. The label
        // text set here is what onClick later reads to decide between sending "1" and "0".
        if(status.equals("3")){
            mTv.setText("开启提醒");
            mTv.setTextColor(ContextCompat.getColor(mContext,R.color.green_style));
            mIv.setImageResource(R.drawable.pact_is_sure);
        }else{
            mTv.setText("关闭提醒");
            mTv.setTextColor(ContextCompat.getColor(mContext,R.color.notice_gray));
            mIv.setImageResource(R.drawable.coles_tx);
        }
    }

    /**
     * Thin wrapper over findViewById, so it returns null for an id that is not in the inflated
     * layout.
     */
    private View getView(int id){
        return findViewById(id);
    }

    @Override
    protected void initTitleBar() {
        // The shared title is removed in initView; this page brings its own back button.
    }

    /**
     * Loads the record id and requests its details only when the network is available; otherwise
     * the page keeps its layout defaults.
     */
    @Override
    protected void initData() {
        try{//防闪退
            souZiId = getIntent().getStringExtra("souZiId");
            if(isNetworkAvailable(mContext)){
                getSouZiInfo();
            }
        }catch (Exception e){
            showToast("未获取到收支ID");
        }
    }

    /**根据ID 返回收支详情信息*/
    private void getSouZiInfo(){
        // Request body is {"id": souZiId}; the reply is handled asynchronously in onSuccess.
        String url = NetUrl.GETSHOUZHIINFO;//提交资料URL
        JSONObject object = new JSONObject();
        try{
            object.put("id",souZiId);
            Log.e("TAG------","提交资料URL："+url);
        }catch (JSONException e1){
            e1.printStackTrace();
        }

        AbHttpManager.getInstance().post(mContext, url, object, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAG------","提交资料返回："+response);
                try{
                    // Only a "200" result code leads to parsing and display; other replies and
                    // failures leave the screen unchanged.
                    if("200".equals(Utils.jsonResult(mContext, response))){
                        ResultObj<CollectionInFoBean> resultObj = new ResultObj<CollectionInFoBean>();
                        //解析第一层
                        resultObj = JSON.parseObject(response.toString(),
                                new TypeToken<ResultObj<CollectionInFoBean>>() {
                                }.getType());
                        //解析第二层
                        JSONObject jsonResult = JSON.parseObject(JSON.parseObject(response).getString("result"));

                        // Rendering happens only after parsing succeeds; a parse exception is
                        // swallowed and nothing is shown.
                        setDataInfo(resultObj);
                    }
                }catch (Exception e){
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }
    //------------------------------------------------------------------------------------------
    /**设置数据显示*/
    private void setDataInfo(final ResultObj<CollectionInFoBean> resultObj) {
        // Each field is written only when non-empty, so the layout's defaults stay for missing
        // values; the surrounding catch keeps any fields already written if a later getter throws.
        try{
            if(resultObj != null && resultObj.getResult() != null){
                if(StringUtil.isNotEmpty(resultObj.getResult().getMoney())) ((TextView)getView(R.id.tv_acc_cjmoney)).setText(resultObj.getResult().getMoney());
                if(resultObj.getResult().getTypeId() != null){
                    if(StringUtil.isNotEmpty(resultObj.getResult().getTypeId().getKey())) ((TextView)getView(R.id.tv_acc_cjtype)).setText(resultObj.getResult().getTypeId().getKey());
                }
                //收款客户物业地址
                if(resultObj.getResult().getHouse() != null){
                    // The address is built by concatenating the present parts with unit suffixes:
                    // area B "A", building "3", unit "2", room "101" gives "A3号楼2单元101室". Missing
                    // parts are simply skipped.
                    String strAddr = "";
                    if(StringUtil.isNotEmpty(resultObj.getResult().getHouse().getQuyuBName()))strAddr = resultObj.getResult().getHouse().getQuyuBName();
                    if(StringUtil.isNotEmpty(resultObj.getResult().getHouse().getQuyuCName()))strAddr += resultObj.getResult().getHouse().getQuyuCName();
                    if(StringUtil.isNotEmpty(resultObj.getResult().getHouse().getLouNo()))strAddr += resultObj.getResult().getHouse().getLouNo()+"号楼";
                    if(StringUtil.isNotEmpty(resultObj.getResult().getHouse().getMen()))strAddr += resultObj.getResult().getHouse().getMen()+"单元";
                    if(StringUtil.isNotEmpty(resultObj.getResult().getHouse().getFangNo()))strAddr += resultObj.getResult().getHouse().getFangNo()+"室";
                    if(StringUtil.isNotEmpty(resultObj.getResult().getHouse().getFangjianName()))strAddr += resultObj.getResult().getHouse().getFangjianName();
                    ((TextView)getView(R.id.tv_acc_cjaddress)).setText(strAddr);
                }
                if(StringUtil.isNotEmpty(resultObj.getResult().getPredictTime())) ((TextView)getView(R.id.tv_accc_ystime)).setText(resultObj.getResult().getPredictTime());
                // The fee period is built as begin + "至" + end: begin "B", end "E" gives "B至E";
                // with only an end it becomes "至E", and with neither the view is set to an empty
                // string.
                String strData = "";
                if(StringUtil.isNotEmpty(resultObj.getResult().getBeginTime()))strData = resultObj.getResult().getBeginTime();
                if(StringUtil.isNotEmpty(resultObj.getResult().getEndTime())) strData += "至"+resultObj.getResult().getEndTime();
                ((TextView)getView(R.id.tv_accc_fyzq)).setText(strData);

                if(resultObj.getResult().getCtId() != null){
                    if(StringUtil.isNotEmpty(resultObj.getResult().getCtId().getNickName())) ((TextView)getView(R.id.tv_accc_cjren)).setText(resultObj.getResult().getCtId().getNickName());
                }

                if(StringUtil.isNotEmpty(resultObj.getResult().getCt())){
                    ((TextView)getView(R.id.tv_accc_newtime)).setText(resultObj.getResult().getCt());
                }

                if(StringUtil.isNotEmpty(resultObj.getResult().getDesc())) ((TextView)getView(R.id.tv_accc_beizu)).setText(resultObj.getResult().getDesc());
                if(StringUtil.isNotEmpty(resultObj.getResult().getPayerName())){
                    ((TextView)getView(R.id.tv_accf_fkname)).setText(resultObj.getResult().getPayerName());
                    skRenName = resultObj.getResult().getPayerName();
                }
                if(StringUtil.isNotEmpty(resultObj.getResult().getPayerPhone())){
                    ((TextView)getView(R.id.tv_accf_fkphone)).setText(resultObj.getResult().getPayerPhone());
                    skRenPhone = resultObj.getResult().getPayerPhone();
                }
                //备注附件：有图片点击跳转图片显示页面，没有则提示暂无附件
                //备注
                if(StringUtil.isNotEmpty(resultObj.getResult().getNote())) ((TextView)getView(R.id.tv_acb_bznote)).setText(resultObj.getResult().getNote());
                // The attachment listener is attached even when there are no pictures; the picture
                // list is checked only at tap time.
                getView(R.id.tv_acb_bzfujian).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(resultObj.getResult().getPicList() != null && resultObj.getResult().getPicList().size() > 0){
                            ArrayList<PictureUrlBean> photoList = new ArrayList<>();
                            // Each URL is wrapped in a PictureUrlBean and the serializable list is
                            // passed with start index 0, so the viewer opens on the first picture.
                            for (String url : resultObj.getResult().getPicList()) photoList.add(new PictureUrlBean(url));
                            Intent intent = new Intent();
                            intent.setClass(mContext, HousingPhotoShowActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("photoUrlList",photoList);
                            bundle.putInt("photoIndext", 0);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else{
                            showToast("暂无附件");
                        }
                    }
                });

            }
        }catch (Exception e){

        }

    }
    //-----------------------------------------------------------------------------------------
    @Override
    protected void initOnclickListenter() {
        ((ImageView)getView(R.id.iv_acc_cjback)).setOnClickListener(this);
        ((LinearLayout)getView(R.id.ll_acc_closetx)).setOnClickListener(this);
        ((LinearLayout)getView(R.id.ll_acc_fssms)).setOnClickListener(this);
        ((RelativeLayout)getView(R.id.ll_acc_callphone)).setOnClickListener(this);
    }

    /**
     * Any key event passed to this hook closes the page with no confirmation and no result.
     */
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_acc_cjback://返回
                this.finish();
                break;
            // The current label decides the request: "开启提醒" sends "1" to enable, and any other
            // label sends "0" to disable.
            case R.id.ll_acc_closetx://关闭/开启提醒
                if(mTv.getText().toString().equals("开启提醒")){//点击按钮 开启提醒
                    showYesAndNoDialog("1");
                }else{
                    showYesAndNoDialog("0");
                }
                break;
            case R.id.ll_acc_fssms://发送短信
                // Codes "3" (SMS) and "4" (call) only pick the dialog text and the confirm action;
                // they are not toggle values.
                showYesAndNoDialog("3");
                break;
            case R.id.ll_acc_callphone://拨打电话
                showYesAndNoDialog("4");
                break;
        }
    }

    //确认操作的弹出框
    public void showYesAndNoDialog(final String isBiaos) {

        String titleStr = "";
        //判断类型给相应的提示信息
        if("1".equals(isBiaos)){
            titleStr = "您确定开启该项收支的缴费提醒吗?";
        }else if("0".equals(isBiaos)){
            titleStr = "您确定关闭该项收支的缴费提醒吗?";
        }else if("3".equals(isBiaos)){
            // With no payer name loaded, a generic title without a quoted name is used.
            if(StringUtil.isNotEmpty(skRenName)){
                titleStr = "您确定给\""+skRenName+"\"发送缴费提醒短信吗?";
            }else{
                titleStr = "您确定给发送缴费提醒短信吗?";
            }
        }else if("4".equals(isBiaos)){
            if(StringUtil.isNotEmpty(skRenName)){
                titleStr = "确定给\""+skRenName+"\"拨打电话吗?";
            }else{
                titleStr = "您确定拨打电话吗?";
            }
        }

        PromptDialog.getInstance().showDialog(this, true, titleStr, new OnClickListenerInterface() {
            @Override
            public void onClick(View v) {
                // The network is checked only on confirm; when it is unavailable, no request is
                // sent.
                if("1".equals(isBiaos) || "3".equals(isBiaos) || "0".equals(isBiaos)){//开启/关闭提醒或发送短信 点击确定 提交
                    if(isNetworkAvailable(mContext))setCloseRemindSms(isBiaos);
                }else if("4".equals(isBiaos)){
                    //安全调用方法 防止崩溃 打电话
                    try {
                        // Without a loaded phone number only a toast is shown. ACTION_DIAL opens
                        // the dialer with the number filled in rather than placing the call. The
                        // catch turns a launch failure, such as no dialer app, into a toast.
                        if(StringUtil.isNotEmpty(skRenPhone)){
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + skRenPhone))
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }else{
                            Toast.makeText(mContext,"暂无电话",Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Utils.showToast(mContext, "您的设备不支持此功能");
                    }
                }
            }
        });
    }
    //提交数据 开启 1 关闭0 发送短信3
    private void setCloseRemindSms(final String isBiaos) {
        idsList.clear();
        if(StringUtil.isNotEmpty(souZiId)){
            idsList.add(souZiId);
            String url = "";//响应接口Url
            JSONObject object = new JSONObject();
            if(StringUtil.isNotEmpty(isBiaos)){
                if("1".equals(isBiaos) || "0".equals(isBiaos)){
                    url = NetUrl.SETGUANBITIXING;//提交资料URL
                    try{
                        object.put("ids",idsList);
                        object.put("isTodo",isBiaos);
                        Log.e("TAG------","提交资料URL："+url);
                    }catch (JSONException e1){
                        e1.printStackTrace();
                    }
                }else if("3".equals(isBiaos)){
                    url = NetUrl.SETSMSINFO;//提交资料URL
                    try{
                        object.put("ids",idsList);
                        Log.e("TAG------","提交资料URL："+url);
                    }catch (JSONException e1){
                        e1.printStackTrace();
                    }
                }
            }else{
                // The empty-code branch returns before posting; the callers shown always pass "1",
                // "0" or "3".
                Toast.makeText(mContext,"是开启提醒?还是发送短信?",Toast.LENGTH_SHORT).show();
                return;//跳出方法
            }

            //提交网络 修改数据
            AbHttpManager.getInstance().post(mContext, url, object, true, new AbHttpResponseListenerInterface() {
                @Override
                public void onSuccess(String response) {
                    Log.e("TAG------","提交资料返回："+response);
                    try{
                        // Only a "200" reply triggers the success toast, the refresh broadcast and
                        // closing the page; on other replies the page stays open so the user can
                        // retry.
                        if("200".equals(Utils.jsonResult(mContext, response))){
                            if("1".equals(isBiaos)) Toast.makeText(mContext,"已开启提醒",Toast.LENGTH_SHORT).show();
                            else if("0".equals(isBiaos)) Toast.makeText(mContext,"已关闭提醒",Toast.LENGTH_SHORT).show();
                            else if("3".equals(isBiaos)) Toast.makeText(mContext,"短信发送成功",Toast.LENGTH_SHORT).show();

                            //设置成功后 发送广播 到上一页 更新数据
                            Intent intent = new Intent("ruijiaoguangbo");
                            // setPackage limits delivery of the "ruijiaoguangbo" broadcast to
                            // receivers in this app, which lets the previous page refresh its
                            // data.
                            sendBroadcast(intent.setPackage(getPackageName()));

                            // The page closes after the broadcast, so the refreshed list is what
                            // the user returns to.
                            RemindPaymentDetailsActivity.this.finish();
                        }
                    }catch (Exception e){
                    }
                }

                @Override
                public void onFailure() {

                }
            });
        }else{
            Toast.makeText(mContext,"没有需要催缴的信息",Toast.LENGTH_SHORT).show();
        }
    }
    // ---------------------------------------------------------------------------------

    private ImageView mIv;
    /**
     * The label text is the only record of the toggle state after initView; onClick compares it to
     * "开启提醒", so changing the label strings changes the request sent.
     */
    private TextView mTv;

    /**
     * Read only in initView to pick the initial label; it is not updated after a toggle because
     * the page closes on success.
     */
    private String status;

}
