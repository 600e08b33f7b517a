/*
 * Screen for filing a repair or cleaning request on a house. The intent's isBjWxBj extra picks the
 * title and the endpoint ("1" for repair, "2" for cleaning), and an optional housItem extra fixes
 * the house; without it the user picks one through SearchActivity. The user chooses whether the
 * request is for themselves or for a tenant, sets an appointment time in a picker, types or
 * dictates feedback, and adds photos through PhotoSelectorActivity into the scroll view.
 * Submitting checks these fields and posts them with the uploaded photo list as JSON. On a 200
 * code it sends a broadcast limited to this app's package so the caller can refresh, then closes.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.HouseType;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.PhotoHorizontalScrollView;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.utils.XunFeiSoundDialog;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class AddRepairCleaningActivity extends BaseActivity {

    private ImageView iv_aarc_timeImage;
    private ImageView iv_aarc_gc;
    private ImageView iv_aarc_zk;
    private ImageView iv_aarc_fkyuyin;

    /**
     * The two option rows act as a pair of radio buttons: tapping one swaps the
     * xuanzhong/noxuanzhong drawables between iv_aarc_gc and iv_aarc_zk.
     */
    private LinearLayout ll_aarc_gc;
    private LinearLayout ll_aarc_zk;
    // 租客姓名添加
    private LinearLayout ll_aarc_zknameitem;
    private LinearLayout ll_aarc_zkphoneitem;

    // 搜索房源布局
    private RelativeLayout rl_aarc_ssbuju;
    // 搜索房源
    private TextView tv_aarc_search;
    // 预约时间
    private TextView tv_aarc_yytime;
    // 租客姓名
    private EditText et_aarc_zkname;
    // 租客电话
    private EditText et_aarc_zkphone;
    // 反馈内容
    private EditText et_aarc_fankui;
    // 放图片
    private PhotoHorizontalScrollView hsv_aarc_showphoto;

    /**
     * Filled only when the intent carries housItem; when it is non-null, initOnclickListenter
     * leaves the search row without a click listener, so the passed-in house cannot be changed.
     */
    private HouseType houseItem;

    /**
     * House id sent as houseId; set from houseItem or from the search result, and submission stops
     * with a toast while it is empty.
     */
    private String searchHouseId = "";
    //判断是否是从房屋列表进入的
    private String ishouseInfo = "";
    // 用于接收该房屋的地址
    private String houseAddress = "";
    /**
     * Formatted appointment time, empty until the picker returns a value; submission is refused
     * while it is empty.
     */
    private String yuYueTime = "";
    // 判断是维修还是保洁
    private String isBjWxBj = "";

    //语言听写对象
    private RecognizerDialog mDialog;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    // 听写结果
    private String sb = "";

    /**
     * True while the first option (iv_aarc_gc) is selected: the tenant fields stay hidden and the
     * current user's nickname and phone are sent. False once the tenant option is chosen: the
     * tenant name and phone become required.
     */
    private boolean isCheckedImage = true;

    @Override
    protected void initView(Bundle savedInstanceState) {

        mContext = getApplicationContext();
        // The layout is inflated and handed to the base class, so the findViewById calls below
        // only work after addViewToParentLayout has attached it.
        View child = View.inflate(mContext, R.layout.activity_addrepaircleaning, null);
        addViewToParentLayout(child);

        rl_aarc_ssbuju = (RelativeLayout) findViewById(R.id.rl_aarc_ssbuju);
        tv_aarc_search = (TextView) findViewById(R.id.tv_aarc_search);
        iv_aarc_gc = (ImageView) findViewById(R.id.iv_aarc_gc);
        ll_aarc_gc = (LinearLayout) findViewById(R.id.ll_aarc_gc);
        iv_aarc_zk = (ImageView) findViewById(R.id.iv_aarc_zk);
        ll_aarc_zk = (LinearLayout) findViewById(R.id.ll_aarc_zk);
        et_aarc_zkname = (EditText) findViewById(R.id.et_aarc_zkname);
        ll_aarc_zknameitem = (LinearLayout) findViewById(R.id.ll_aarc_zknameitem);
        et_aarc_zkphone = (EditText) findViewById(R.id.et_aarc_zkphone);
        ll_aarc_zkphoneitem = (LinearLayout) findViewById(R.id.ll_aarc_zkphoneitem);
        tv_aarc_yytime = (TextView) findViewById(R.id.tv_aarc_yytime);
        iv_aarc_timeImage = (ImageView) findViewById(R.id.iv_aarc_timeImage);
        et_aarc_fankui = (EditText) findViewById(R.id.et_aarc_fankui);
        iv_aarc_fkyuyin = (ImageView) findViewById(R.id.iv_aarc_fkyuyin);
        hsv_aarc_showphoto = (PhotoHorizontalScrollView) findViewById(R.id.hsv_aarc_showphoto);

        // Initial state matches the first option, which agrees with isCheckedImage starting as
        // true.
        iv_aarc_gc.setImageDrawable(getResources().getDrawable(R.drawable.xuanzhong));
        iv_aarc_zk.setImageDrawable(getResources().getDrawable(R.drawable.noxuanzhong));

        ll_aarc_zknameitem.setVisibility(View.GONE);
        ll_aarc_zkphoneitem.setVisibility(View.GONE);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        // Generic title that initData replaces once it knows the service type.
        tv_tfour_name.setText("申请服务");
    }

    @Override
    protected void initData() {
        try {
            final Intent intent = this.getIntent();
            intent.getExtras();
            // Missing or unreadable extras fall into the catch below, which only shows a toast, so
            // the screen still opens with empty fields.
            isBjWxBj = (String) intent.getSerializableExtra("isBjWxBj");

            if (intent.getSerializableExtra("housItem") != null) {
                //判断是从那个进入的
                ishouseInfo = "1";
                houseItem = (HouseType) intent.getSerializableExtra("housItem");
                if (houseItem != null) {
                    // The displayed address is the three region names joined with no separator.
                    houseAddress = houseItem.getQuyuAName() + houseItem.getQuyuBName() + houseItem.getQuyuCName();
                    searchHouseId = houseItem.getId();
                }
                tv_aarc_search.setText(houseAddress);
            } else {
                ishouseInfo = "";
            }
        } catch (Exception e) {
            showToast("用户没有可用数据");
        }

        // A value other than "1" or "2" keeps whatever title is already set.
        if (StringUtil.isNotEmpty(isBjWxBj)) {
            if (isBjWxBj.equals("1")) {
                tv_tfour_name.setText("申请维修");
            } else if (isBjWxBj.equals("2")) {
                tv_tfour_name.setText("申请保洁");
            }
        } else {
            tv_tfour_name.setText("申请服务");
        }
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        tv_aarc_yytime.setOnClickListener(this);
        // Depends on initData having run first to fill houseItem; if it is still null, the search
        // row opens SearchActivity.
        if (houseItem == null) {
            rl_aarc_ssbuju.setOnClickListener(this);
        }
        ll_aarc_gc.setOnClickListener(this);
        ll_aarc_zk.setOnClickListener(this);
        iv_aarc_fkyuyin.setOnClickListener(this);
        findViewById(R.id.tv_aarc_submit).setOnClickListener(this);
        // Photo picking opens only when the network check passes, and it uses request code 0,
        // which onActivityResult handles.
        hsv_aarc_showphoto.setAddPhotoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable(mContext)) {
                    CommonUtils.launchActivityForResult(AddRepairCleaningActivity.this, PhotoSelectorActivity.class, 0);
                }
            }
        });
    }

    /**
     * Any key event routed here closes the screen with no further checks.
     */
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        forBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                forBack();
                break;
            case R.id.ll_aarc_gc:
                iv_aarc_gc.setImageDrawable(getResources().getDrawable(R.drawable.xuanzhong));
                iv_aarc_zk.setImageDrawable(getResources().getDrawable(R.drawable.noxuanzhong));

                ll_aarc_zknameitem.setVisibility(View.GONE);
                ll_aarc_zkphoneitem.setVisibility(View.GONE);
                this.isCheckedImage = true;
                break;
            case R.id.ll_aarc_zk:
                iv_aarc_gc.setImageDrawable(getResources().getDrawable(R.drawable.noxuanzhong));
                iv_aarc_zk.setImageDrawable(getResources().getDrawable(R.drawable.xuanzhong));

                ll_aarc_zknameitem.setVisibility(View.VISIBLE);
                ll_aarc_zkphoneitem.setVisibility(View.VISIBLE);
                this.isCheckedImage = false;
                break;
            case R.id.tv_aarc_yytime:
                setYuYueTime();
                break;
            // Request code 110 is also passed as the chooseMap extra, and onActivityResult reads
            // houseId and houseAddress for this code.
            case R.id.rl_aarc_ssbuju:
                Intent intent = new Intent();
                intent.setClass(mContext, SearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("chooseMap", 110);
                bundle.putString("isType", "4");
                intent.putExtras(bundle);
                startActivityForResult(intent, 110);
                break;
            case R.id.iv_aarc_fkyuyin:
                // The dialog writes the dictated text into the feedback field.
                new XunFeiSoundDialog(this, et_aarc_fankui);
                break;
            case R.id.tv_aarc_submit:
                // Submission waits until the scroll view reports that all uploads are finished, so
                // picList only holds uploaded photos; otherwise the user is told photos are still
                // uploading.
                if (hsv_aarc_showphoto.isUploadWin()) {
                    if (isNetworkAvailable(mContext)) {
                        uploadApplyDataRequest(hsv_aarc_showphoto.getPhotos());
                    }
                } else {
                    showToast("图片正在上传");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交信息
     * @param photos
     */
    private void uploadApplyDataRequest(List<PictureUrlBean> photos) {
        // The endpoint follows isBjWxBj the same way initData picks the title; with no type at all
        // nothing is sent and the else branch asks which service is wanted.
        String url = "";
        if (StringUtil.isNotEmpty(isBjWxBj)) {

            if (isBjWxBj.equals("1")) {
                url = NetUrl.WX_SHENQING_TIJIAO;
            } else if (isBjWxBj.equals("2")) {
                url = NetUrl.BJ_SHENQING_TIJIAO;
            }

            JSONObject obj = new JSONObject();
            try {
                // Checks run in a fixed order (house, time, then the tenant fields when that
                // option is on), and the first failure shows its toast and returns before any
                // request is made.
                if (StringUtil.isNotEmpty(searchHouseId)) {
                    obj.put("houseId", searchHouseId);
                } else {
                    showToast("请重新选择房源地址");
                    return;
                }

                if (StringUtil.isNotEmpty(yuYueTime)) {
                    obj.put("expectCompletionTime", yuYueTime);
                } else {
                    showToast("请重新选择预约时间");
                    return;
                }

                // Feedback is optional, so an empty string is sent when nothing was typed.
                if (et_aarc_fankui.getText() != null) {
                    obj.put("repairServiceContent", et_aarc_fankui.getText().toString());
                }

                if (!this.isCheckedImage) {
                    if (et_aarc_zkname.getText() != null && StringUtil.isNotEmpty(et_aarc_zkname.getText().toString())) {
                        obj.put("customer", et_aarc_zkname.getText().toString());
                    } else {
                        showToast("请填写租客姓名");
                        return;
                    }

                    if (et_aarc_zkphone.getText() != null && StringUtil.isNotEmpty(et_aarc_zkphone.getText().toString())) {
                        obj.put("customerCalls", et_aarc_zkphone.getText().toString());
                    } else {
                        showToast("请填写租客电话");
                        return;
                    }
                } else {
                    // For the self option, nickname and phone are added only when a current user
                    // exists and the value is non-empty; otherwise the keys are omitted rather
                    // than blocking submission.
                    if (BaseApplication.getCurrentUser() != null && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getNickName())) {
                        obj.put("customer", BaseApplication.getCurrentUser().getNickName());
                    }
                    if (BaseApplication.getCurrentUser() != null && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getPhone())) {
                        obj.put("customerCalls", BaseApplication.getCurrentUser().getPhone());
                    }
                }
                /**
                 * 紧急程度
                 */
                obj.put("degree", "2");
                /**
                 * 上传图片的列表
                 */
                obj.put("picList", photos);
                /**
                 * 设置状态
                 */
                obj.put("status", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The response is read as a JSON object whose "status" field is itself a JSON string
            // holding "code" and "msg".
            AbHttpManager.getInstance().post(mContext, url, obj, true, new AbHttpResponseListenerInterface() {
                @Override
                public void onSuccess(String content) {
                    JSONObject status = JSON.parseObject(JSON.parseObject(content).getString("status"));
                    String code = status.getString("code");

                    // An empty code leaves the screen open with no message.
                    if (StringUtil.isNotEmpty(code)) {
                        if (code.equals("200")) {
                            showToast("提交成功!");
                            // ishouseInfo is "1" only when a house came with the intent, so the
                            // house details broadcast takes priority; otherwise the repair or
                            // cleaning list broadcast is chosen by service type.
                            if (StringUtil.isNotEmpty(ishouseInfo)) {
                                Intent intent = new Intent("houseRepaicCleaningDetailsInfo");
                                // setPackage limits delivery to receivers inside this app.
                                mContext.sendBroadcast(intent.setPackage(mContext.getPackageName()));
                            } else {
                                if (StringUtil.isNotEmpty(isBjWxBj)) {
                                    if (isBjWxBj.equals("1")) {
                                        Intent intent = new Intent("rentRepaiInfo");
                                        mContext.sendBroadcast(intent.setPackage(mContext.getPackageName()));
                                    } else if (isBjWxBj.equals("2")) {
                                        Intent intent = new Intent("rentCleaningInfo");
                                        mContext.sendBroadcast(intent.setPackage(mContext.getPackageName()));
                                    }
                                }
                            }
                            // The screen closes only after a 200 code; any other code shows the
                            // server's msg and keeps the form for another try.
                            forBack();
                        } else {
                            Utils.showToast(AddRepairCleaningActivity.this, status.getString("msg"));
                        }
                    }

                }

                @Override
                public void onFailure() {

                }
            });
        } else {
            showToast("您准备申请什么服务呢?");
        }
    }

    /**
     * 返回
     */
    private void forBack() {
        // The back button, the key handler and a successful submit all close the screen through
        // here.
        this.finish();
    }

    /**
     * 设置预约时间
     */
    private void setYuYueTime() {
        // The soft keyboard is closed before the picker appears so it does not cover it.
        Utils.closeInPut(this);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A formatted date that contains "1900" anywhere is ignored, so the previous
                // choice and the hint icon stay as they were.
                if (!getTime(date).contains("1900")) {
                    yuYueTime = getTime(date);
                    tv_aarc_yytime.setText(yuYueTime);
                    // Hiding the icon leaves only the chosen time showing in the field.
                    iv_aarc_timeImage.setVisibility(View.GONE);
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setTitleSize(20)
                .setTitleText("预约时间")
                .isCenterLabel(false)
                .build();
        pvTime.setDate(Calendar.getInstance());//弹出时设为当前时间
        pvTime.show();
    }

    /**
     * A new formatter is built on each call; the output is year-month-day and 24-hour hour:minute,
     * the form sent as expectCompletionTime.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so a cancelled child that returns no data is covered only by
        // the null checks below.
        super.onActivityResult(requestCode, resultCode, data);
        //搜索框的选择
        if (requestCode == 110) {
            if (data != null) {
                try {
                    // Each extra replaces the current value only when non-empty, so a result with
                    // an id but no address updates the id and keeps the old label.
                    if (StringUtil.isNotEmpty(data.getStringExtra("houseId"))) {
                        searchHouseId = data.getStringExtra("houseId");
                    }
                    if (StringUtil.isNotEmpty(data.getStringExtra("houseAddress"))) {
                        tv_aarc_search.setText(data.getStringExtra("houseAddress"));
                    }
                } catch (Exception e) {
                    showToast("搜索异常,请重新输入!");
                }
            }

            //相册选择照片
        } else if (requestCode == 0) {
            if (data != null && data.getExtras() != null) {
                // The selector returns a serialized list under "photos"; a null or empty list
                // leaves the scroll view unchanged.
                List photos = (List) data.getExtras().getSerializable("photos");
                if (photos == null || photos.isEmpty()) return;
                hsv_aarc_showphoto.forAddPhotoCut(photos);
            }
        }

    }

}
