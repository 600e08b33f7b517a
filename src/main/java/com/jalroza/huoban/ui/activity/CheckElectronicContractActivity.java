/*
 * Shows an electronic contract page in a WebView. initView sets up zoom, a wide viewport,
 * single-column layout, no caching and JavaScript. initData then loads the URL from the intent
 * extra "qr_contract_link" and shows a contract-not-obtained toast if that block throws. LockDZHt
 * posts pactId to the lock endpoint. When it gets status code "200" with a non-empty "result", it
 * replaces htUrl and reloads the WebView. Code "1000" sends the user to LoginActivity, and any
 * other code shows the server message.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.user.widget.LoginActivity;
import com.jalroza.huoban.utils.StringUtil;

public class CheckElectronicContractActivity extends BaseActivity{
    private WebView webView;
    private String pactId = "";
    /**
     * htUrl is the URL currently shown. initData sets it from the intent, and a successful lock
     * response replaces it with the server's "result" string.
     */
    private String htUrl;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = getApplicationContext();
        addViewToParentLayout(View.inflate(mContext, R.layout.activity_memberintroduce,null));
        webView = findViewById(R.id.webview);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDefaultFontSize(42);
        // LOAD_NO_CACHE together with a zero application cache size makes each load fetch the page
        // from the network rather than from a stored copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheMaxSize(0);
        webView.getSettings().setUseWideViewPort(true); //设置此属性，可任意比例缩放
        webView.getSettings().setLoadWithOverviewMode(true); //设置webview推荐使用的窗口
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //设置webview加载的页面的模式
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setHorizontalScrollBarEnabled(false); //不显示水平滚动条
        webView.setVerticalScrollBarEnabled(false); //不显示垂直滚动条
        // JavaScript is turned on so that scripts in the contract page can run inside the WebView.
        webView.getSettings().setJavaScriptEnabled(true); //支持js
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("查看电子合同");

    }

    @Override
    protected void initData() {
        try{
            htUrl = getIntent().getStringExtra("qr_contract_link");
            isNetworkAvailable(mContext);
            webView.loadUrl(htUrl);
        }catch (Exception e){
            // The toast appears only when a statement in this block throws. A load that simply
            // fails inside the WebView does not reach this catch.
            showToast("未获取到电子合同");
        }

    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // keyCode is ignored, so every key routed here closes the viewer.
        finish();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                finish();
                break;
        }
    }

    /*
    * 锁定电子合同
    * */
    private void LockDZHt() {
        // Posts pactId to the lock endpoint. "id" is added only when StringUtil.isNotEmpty(pactId)
        // returns true.
        String url = NetUrl.GET_LOCK_DIANZIHT;
        JSONObject map = new JSONObject();
        try {
            if(StringUtil.isNotEmpty(pactId)){
                map.put("id", pactId);
            }
            Log.e("TAG------","获取合同详情URL："+url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, map,true,
                new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String responseBody) {
                        try {
                            // The body is read in two layers. "status" is parsed again as its own
                            // JSON object to get "code" and "msg", while "result" is read from the
                            // top level. For example, a status code "200" with a non-empty result
                            // string loads that string in the WebView.
                            JSONObject json = JSON.parseObject(responseBody);
                            JSONObject jsontwo = JSON.parseObject(json.getString("status"));
                            String code = jsontwo.getString("code");
                            String msg = jsontwo.getString("msg");
                            // If "status" or "code" is missing, this line or the one above throws.
                            // The empty catch swallows that, so no toast appears and the page
                            // stays as it was.
                            if (code.equals("200")) {
                                // The result URL is loaded only when StringUtil.isNotEmpty returns
                                // true for it. Otherwise the contract-not-found toast is shown.
                                if(StringUtil.isNotEmpty(json.getString("result"))){
                                    htUrl = json.getString("result");
                                    webView.loadUrl(htUrl);
                                }else{
                                    showToast("未获取到租客合同!");
                                }
                            }else {
                                // "1000" is the only code treated as an expired login. It opens
                                // LoginActivity from mContext and shows the re-login toast, and
                                // this screen stays open.
                                if (code.equals("1000")) {
                                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                    Toast.makeText(mContext, "您的登录状态已失效，请重新登录！", Toast.LENGTH_SHORT).show();
                                } else {
                                    showToast(msg);
                                }
                            }
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onFailure() {

                    }

                });
    }
}
