/*
 * Shows one to-do reminder passed in through Intent extras and lets the user edit its text and
 * reminder time, mark it finished or unfinished, delete it, or open a share menu. initData fills
 * the views from the extras, and onViewClicked sends each bound click to a server call (onSave,
 * onDelete, onComplete, onUnComplete), the time picker or the share sheet. Each server reply is
 * parsed as JSON, and it is acted on only when status.code equals "200". A successful save or
 * delete then sets RESULT_OK, posts a RemindUpDateEventBus for other listeners and finishes. The
 * isClick flag carries the finished state across taps, and remindTime holds a newly picked time
 * until save.
 */
package com.jalroza.huoban.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.eventbus.RemindUpDateEventBus;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.Utils;

import io.rong.eventbus.EventBus;

import java.util.Calendar;
import java.util.Date;

public class TodoDetailsActivity extends BaseActivity {


    @BindView(R.id.ivGoback)
    ImageView mIvGoback;
    @BindView(R.id.tvCreateTime)
    TextView mTvCreateTime;
    @BindView(R.id.cb)
    ImageView mCb;
    @BindView(R.id.ivShare)
    ImageView mIvShare;
    @BindView(R.id.rlTime)
    RelativeLayout mRlTime;
    @BindView(R.id.tvTodoContent)
    EditText mTvTodoContent;
    @BindView(R.id.tvTimes)
    TextView mTvTimes;
    @BindView(R.id.tvShareName)
    TextView mTvShareName;
    @BindView(R.id.tvJoiner)
    TextView mTvJoiner;
    @BindView(R.id.llJoinShare)
    LinearLayout mLlJoinShare;
    @BindView(R.id.tvDelete)
    TextView mTvDelete;
    @BindView(R.id.tvSave)
    TextView mTvSave;
    @BindView(R.id.imgClock)
    ImageView mImgClock;
    /**
     * Reminder time picked in this session, as "yyyy-MM-dd HH:mm". It is set only in chooseTime,
     * and onSave sends mRemindTime instead while it is still empty.
     */
    private String remindTime = "";
    /**
     * Id of the to-do from the "id" extra; it is the "id" in every request this screen sends and
     * is passed on to ShareActivity.
     */
    private String mId;
    private String mContent;
    /**
     * Forwarded to ShareActivity under the key "ctid" when sharing to contacts.
     */
    private String mCtId;
    /**
     * Only its length is read, to choose the share icon.
     */
    private String mChildCtId;
    /**
     * Reminder time from the extras; when empty, the screen shows a prompt instead of a time and
     * hides mCb.
     */
    private String mRemindTime;
    /**
     * True while the item is shown as finished; set from mIsFinish, then flipped on each tap of
     * mCb without waiting for the server reply.
     */
    private boolean isClick = false;
    /**
     * Shown on its own in mTvTimes and as the first word of the share line.
     */
    private String mCt;
    /**
     * Finish flag as text; initData parses it as an integer, where 0 means unfinished and any
     * other number means finished.
     */
    private String mIsFinish;
    private String mShareMan;
    private String mCrowdedName;


    @Override
    protected void initView(Bundle savedInstanceState) {
        removeTitle();
        addViewToParentLayout(R.layout.activity_tododetails);
        // Binding must follow addViewToParentLayout, because each @BindView id is looked up in the
        // window's view tree and a missing id throws.
        ButterKnife.bind(this);

    }

    @Override
    protected void initTitleBar() {
        // Passes the layout's status-bar view to the base class.
        addStatusBar(findViewById(R.id.v_tdd_status_bar));
    }

    @Override
    protected void initOnclickListenter() {

    }

    @Override
    protected void initData() {
        // Every extra is read with getStringExtra, so an absent key yields null; mChildCtId and
        // mIsFinish are dereferenced below and must be present.
        mId = getIntent().getStringExtra("id");
        mContent = getIntent().getStringExtra("content");
        mCtId = getIntent().getStringExtra("ctId");
        mChildCtId = getIntent().getStringExtra("childCtId");
        mRemindTime = getIntent().getStringExtra("remindTime");
        mCt = getIntent().getStringExtra("ct");
        mIsFinish = getIntent().getStringExtra("isFinish");
        mShareMan = getIntent().getStringExtra("shareMan");
        mCrowdedName = getIntent().getStringExtra("crowdedName");
        mTvTodoContent.setText(mContent);
        // A length above ten selects the yellow share icon, anything shorter the green one; for
        // example an 11-character value gives yellow and a 10-character one gives green.
        if(mChildCtId.length()>10){
            //有分享，已经加入
            mIvShare.setImageResource(R.mipmap.img_share_yellow);
        }else{
            //未加入
            mIvShare.setImageResource(R.mipmap.img_share_green);
        }

        // A non-empty time is shown unchanged; an empty or null one shows the prompt text and
        // hides the finish toggle.
        if(!TextUtils.isEmpty(mRemindTime)){
            //修改
            mTvCreateTime.setText(mRemindTime);
        }else{
            //新建
            mTvCreateTime.setText("设置提醒时间");
            mCb.setVisibility(View.GONE);
        }
        // For example "0" shows the open icon with isClick false, and "1" shows the close icon
        // with isClick true; text that is not a number makes Integer.valueOf throw
        // NumberFormatException.
        if (Integer.valueOf(mIsFinish) == 0) {
            //没完成
            mCb.setImageResource(R.mipmap.img_open);
            isClick = false;
        } else {
            //完成
            mCb.setImageResource(R.mipmap.img_close);
            isClick = true;
        }
        mTvTimes.setText(mCt);
        // For example mCt "A" and mShareMan "B" give "A B 共享".
        mTvShareName.setText(mCt+" "+mShareMan+" 共享");
        mTvJoiner.setText(mCrowdedName);
    }
    /**
     * Single handler for the six clickable views; the switch picks the action by view id.
     */
    @OnClick({R.id.tvCreateTime, R.id.ivGoback, R.id.cb, R.id.ivShare,R.id.tvDelete,R.id.tvSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb:                           //完成任务
                // When the item is finished, it sends isFinish 0 through onUnComplete; otherwise
                // it calls onComplete. In both cases the icon and flag change at once.
                if (isClick) {
                    //未完成
                    onUnComplete(mId,0);
                    mCb.setImageResource(R.mipmap.img_open);
                    isClick = false;
                } else {
                    //完成
                    onComplete(mId);
                    mCb.setImageResource(R.mipmap.img_close);
                    isClick = true;
                }
                break;
            case R.id.ivGoback:                      //返回
                finish();
                break;
            case R.id.ivShare:                       //分享
                // Every action in showStateDialog1 checks for typeFlag 2, which is the value
                // passed here.
                openPopup(2,mContent,mId,mCtId);
                break;
            case R.id.tvCreateTime:                  //选择提醒时间
                chooseTime();
                break;
            case R.id.tvDelete:                      //删除
                // Deletion waits for confirmation: both buttons share listener, and only the
                // positive button calls onDelete.
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .create();
                alertDialog.setMessage("确定删除?");
                alertDialog.setButton("确定", listener);
                alertDialog.setButton2("取消", listener);
                alertDialog.show();
                break;
            case R.id.tvSave:                        //保存修改
                onSave();
                break;

        }
    }

    /**
     * Shared by both buttons of the delete dialog; the negative button falls to default and only
     * closes the dialog.
     */
    DialogInterface.OnClickListener listener= new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            switch (i) {
                case DialogInterface.BUTTON_POSITIVE://"确定"按钮删除
                    onDelete();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 保存提醒事项
     */
    private void onSave(){
        // Sends the current edited text, not the original mContent, together with the id and a
        // reminder time.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", mId);
        jsonObject.put("content", mTvTodoContent.getText().toString());
        // A time picked in this session wins; otherwise the time received in the extras is sent
        // unchanged, even if it is empty or null.
        jsonObject.put("remindTime", TextUtils.isEmpty(remindTime) ? mRemindTime : remindTime);

        AbHttpManager.getInstance().post(mContext, NetUrl.MODIFY_REMIND, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                JSONObject info = JSON.parseObject(result);
                JSONObject statu = info.getJSONObject("status");
                // Only a "200" code counts as success; any other code, and onFailure, leave the
                // screen open with no message.
                if (statu.getString("code").equals("200")) {
                    Intent intent = new Intent();
                    // RESULT_OK carries no data; it only tells the starting activity that
                    // something changed.
                    setResult(RESULT_OK, intent);
                    EventBus.getDefault().post(new RemindUpDateEventBus());
                    Utils.showToast(TodoDetailsActivity.this, "保存成功");
                    finish();
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }
    /**
     * 删除
     * id
     */
    private void onDelete() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", mId);
        AbHttpManager.getInstance().post(mContext, NetUrl.DELETE_TO_DO, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                JSONObject info = JSON.parseObject(result);
                JSONObject statu = info.getJSONObject("status");
                if (statu.getString("code").equals("200")) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    // finish only schedules the activity's destruction, so the event and toast
                    // that follow still run and can use this activity as their context.
                    finish();
                    EventBus.getDefault().post(new RemindUpDateEventBus());
                    Utils.showToast(TodoDetailsActivity.this, "删除成功");

                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    public void openPopup(int typeFlag, String content, String id, String ctId) {
        // Menu labels in order: copy text, share with contacts, share as an image.
        showStateDialog1(TodoDetailsActivity.this, new String[]{"复制文字", "共享通讯录好友", "以图片形式共享"}, new String[]{"0", "1", "2"}, mTvCreateTime, content, typeFlag, id, ctId);
    }

    /**
     * 完成
     *
     * @param id
     */
    public void onComplete(String id) {
        JSONObject jsonObject = new JSONObject();
        // Only the id is sent; the endpoint alone marks the item as finished.
        jsonObject.put("id", id);
        AbHttpManager.getInstance().post(mContext, NetUrl.TO_COMPLETE_REMIND_LIST, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                JSONObject info = JSON.parseObject(result);
                JSONObject statu = info.getJSONObject("status");
                if (statu.getString("code").equals("200")) {
                    Toast.makeText(TodoDetailsActivity.this, "已设置", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 未完成
     *
     * @param id
     */
    public void onUnComplete(String id,int isFinish) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        // onViewClicked always passes 0 here.
        jsonObject.put("isFinish", isFinish);
        AbHttpManager.getInstance().post(mContext, NetUrl.TO_NOT_COMPLETE_REMIND_LIST, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                JSONObject info = JSON.parseObject(result);
                JSONObject statu = info.getJSONObject("status");
                if (statu.getString("code").equals("200")) {
                    Toast.makeText(getApplicationContext(), "已标记为未完成", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    // 选择日期、时间
    private void chooseTime() {
        // Hides the soft keyboard first, since mTvTodoContent is an editable field that may hold
        // focus.
        Utils.closeInPut(TodoDetailsActivity.this);

        // setType shows year, month, day, hour and minute, and hides seconds.
        TimePickerView pvTime = new TimePickerView.Builder(TodoDetailsActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = DateUtils.toFormatTime(date, "yyyy-MM-dd HH:mm");
                // A formatted time that contains "1900" is ignored. Otherwise the label shows the
                // time with dots instead of dashes, while remindTime keeps the dashed form that
                // onSave sends.
                if (!time.contains("1900")) {
                    mTvCreateTime.setText(time.replace("-", "."));
                    remindTime = time;
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setTitleSize(20)
                .setTitleText("预约时间")
                .isCenterLabel(false)
                .setSubmitColor(getResources().getColor(R.color.green_style))
                .setCancelColor(getResources().getColor(R.color.green_style))
                .build();
        pvTime.returnData();
        Calendar calendar = Calendar.getInstance();
        // The picker always opens at the current time, not at the stored reminder time.
        pvTime.setDate(calendar);
        pvTime.show();
    }

    @Override
    public void onClick(View view) {

    }



    /**
     * Builds an action sheet with one item per arr entry. Its listener handles which values 1, 2
     * and 3: copy the comment to the clipboard, open ShareActivity with request code 2, or open
     * ImageShareActivity with the comment.
     */
    public void showStateDialog1(Context mContext, String[] arr, String[] arr2, TextView tvTitle, String comment, int typeFlag, String id, String ctId) {
        ActionSheetDialog dialog = new ActionSheetDialog(mContext);
        // Back and taps outside the sheet both dismiss it.
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        // arr2 must be at least as long as arr, or reading arr2[i] throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < arr.length; i++) {
            String item = arr[i];
            String tag = arr2[i];
            dialog.addSheetItem(item,
                    ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {

                        // Needed because android.text.ClipboardManager is the deprecated clipboard
                        // class.
                        @SuppressWarnings("deprecation")
                        @Override
                        public void onClick(int which) {
                            if (which == 1) {
                                //复制
                                if (typeFlag == 2) {
                                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setText(comment);
                                    Toast.makeText(getApplicationContext(),"复制成功", Toast.LENGTH_LONG).show();
                                }
                            }else if(which == 2) {
                                //共享通讯录好友
                                if (typeFlag == 2) {
                                    //代办
                                    Intent intent = new Intent(TodoDetailsActivity.this, ShareActivity.class);
                                    intent.putExtra("id", id);
                                    intent.putExtra("ctid",ctId);
                                    intent.putExtra("content", comment);
                                    // The id, ctId and comment extras let ShareActivity act on
                                    // this to-do.
                                    startActivityForResult(intent, 2);
                                }
                            } else  if (which==3) {
                                if (typeFlag == 2) {
                                    //代办
                                    Intent picShare = new Intent(TodoDetailsActivity.this, ImageShareActivity.class);
                                    picShare.putExtra("content", comment);
                                    startActivity(picShare);
                                } else if (typeFlag == 2) {
                                    //分享
                                    Intent picShare = new Intent(TodoDetailsActivity.this,ImageShareActivity.class);
                                    picShare.putExtra("content", comment);
                                    startActivity(picShare);
                                }

                            }

                        }
                    });
        }
        dialog.show();
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // keyCode and event are ignored, so any key that reaches this hook closes the screen.
        finish();
    }
}
