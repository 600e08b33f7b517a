/*
 * Shows one notice and lets the user delete it or save edited text; its title, time, author and
 * rich-text content come from intent extras. Opening the screen also posts the notice id as msgId
 * to NetUrl.INFOISRED. Delete and save each post to their own endpoint. On success they broadcast
 * NoticeUpDateEventBus through EventBus and close, so any subscribed list can refresh; on failure
 * the screen stays open. RichText's cache directory is set up in initData and released in
 * onDestroy.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.eventbus.NoticeUpDateEventBus;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.zzhoujay.richtext.RichText;

import io.rong.eventbus.EventBus;

public class NoticeDetailsActivity extends BaseActivity implements View.OnClickListener{

	private Context mContext;
	private TextView mEd;
	private Intent intent;
	private String mId,mTime,mName,mContent;
    /**标题*/
    private String title = "";

	@Override
	protected void initView(Bundle savedInstanceState) {
		mContext = NoticeDetailsActivity.this;
		View child = View.inflate(mContext, R.layout.activity_noticedetails,null);
        removeTitle();
		addViewToParentLayout(child);
		// Extras are read here in initView so that initData and the click handlers can use them. A
		// missing extra leaves its field null.
		intent = getIntent();
		mTime = intent.getStringExtra("time");
		mId = intent.getStringExtra("id");
		mName = intent.getStringExtra("name");
		mContent = intent.getStringExtra("content");
		title = intent.getStringExtra("title");
		mEd = (TextView) findViewById(R.id.updatenotice_edit);
		
	}

	@Override
	protected void initTitleBar() {

        addStatusBar(findViewById(R.id.v_ua_status_bar));
    }

	@Override
	protected void initData() {
		RichText.initCacheDir(mContext);
		getInfoData();
		// Without delete or edit permission the buttons are only dimmed to 0.4 alpha. They stay
		// clickable, and onClick checks the permission again.
		if(!Utils.havePermissi("fq_qy_qygg_sc")){
			findViewById(R.id.updatenotice_delete).setAlpha(0.4f);
		}
		if(!Utils.havePermissi("fq_qy_qygg_bj")){
			findViewById(R.id.updatenotice_keep).setAlpha(0.4f);
		}
        ((TextView)findViewById(R.id.tv_ua_title)).setText(title);//标题
		((TextView)findViewById(R.id.updatenotice_time)).setText(mTime);//时间
		((TextView)findViewById(R.id.updatenotice_name)).setText(mName);//人名
		// Null or empty content leaves mEd with the layout's own text, and RichText is not called.
		if(StringUtil.isNotEmpty(mContent)){
			RichText.from(mContent.toString()).into(mEd);//内容
		}
	}

	@Override
	protected void initOnclickListenter() {
		findViewById(R.id.updatenotice_delete).setOnClickListener(this);//删除
		findViewById(R.id.updatenotice_keep).setOnClickListener(this);//保存
		findViewById(R.id.updatenotice_close).setOnClickListener(this);//关闭
	}


    /**
     * 接口请求
     */
    public void getInfoData() {
		JSONObject obj =new JSONObject();
		// Reads the "id" extra again instead of using mId; both come from the same extra. Neither
		// callback changes the screen.
		obj.put("msgId",intent.getStringExtra("id"));
		AbHttpManager.getInstance().post(mContext, NetUrl.INFOISRED, obj, false, new AbHttpResponseListenerInterface() {

			@Override
			public void onSuccess(String content) {
			}

			@Override
			public void onFailure() {
			}
		});
	}
	@Override
	protected void OnKeyDown(int keyCode, KeyEvent event) {
		forBack();
	}
	/**返回*/
	private void forBack() {
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.updatenotice_close://关闭
			forBack();
			break;
		case R.id.updatenotice_delete://删除
			// Permission is checked at click time with the same codes used for dimming:
			// fq_qy_qygg_sc for delete, fq_qy_qygg_bj for save.
			if(Utils.havePermissions(mContext,true,"fq_qy_qygg_sc")) {
				deleteNotice();
			}
			break;
		case R.id.updatenotice_keep://保存
			if(Utils.havePermissions(mContext,true,"fq_qy_qygg_bj")) {
				upDateNotice();
			}
			break;
		
		}
	}
    private void deleteNotice() {
        JSONObject obj = new JSONObject();
        obj.put("id",mId);
        AbHttpManager.getInstance().post(mContext, NetUrl.DELETE_NOTICE, obj,false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {

                // Posted before finish, so subscribers hear of the deletion even though this
                // screen closes.
                EventBus.getDefault().post(new NoticeUpDateEventBus());
                finish();
            }

            @Override
            public void onFailure() {

            }
        });
    }
	private void upDateNotice() {
        JSONObject obj = new JSONObject();
        obj.put("id",mId);
        // Sends the trimmed text currently shown in mEd. After RichText rendering, that is the
        // displayed plain text, not the markup passed in mContent.
        obj.put("content",mEd.getText().toString().trim());
        AbHttpManager.getInstance().post(mContext, NetUrl.UPDATE_NOTICE, obj,false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {

                EventBus.getDefault().post(new NoticeUpDateEventBus());
                finish();
            }

            @Override
            public void onFailure() {

            }
        });
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases RichText's resources; this pairs with initCacheDir in initData.
		RichText.recycle();
	}
	
}
