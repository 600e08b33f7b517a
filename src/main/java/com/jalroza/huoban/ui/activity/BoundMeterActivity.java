/*
 * Lets the user bind a utility meter to a house or room, with the meter kind given by the "type"
 * extra of the starting intent. Picking a brand shows the input panel for that brand, and the save
 * button checks those inputs and posts a binding request to the server. Brand tag "1" also needs
 * an authorised account: getBindCompany loads an id and key pair and then logs in with it. For
 * type "40" under that brand, a house sync call runs first, and its returned ids feed the binding
 * call. A successful bind returns result code 2013 with the type, and going back returns 2014.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.utils.EditTextUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

/**
 * 绑定各种智能表
 */
public class BoundMeterActivity extends BaseActivity {

    private LinearLayout ll_bdm_brand, ll_bdm_change_p, ll_bdm_countType;
    private LinearLayout ll_bdm_one, ll_bdm_two, ll_bdm_zero;
    private EditText et_bdm_meterNum, et_bdm_cellNo, et_bdm_houseNo, et_bdm_brandName, et_bdm_meterNo, et_bdm_price;
    private TextView tv_bdm_brand, tv_bdm_bind_state, tv_bdm_change_p, tv_bdm_meterNum, tv_bdm_unit, tv_bdm_countType;
    private Button bt_bdm_save;
    private RelativeLayout rl_bdm_brandName;

    /**
     * type holds the meter code from the intent ("10" to "50"). meterNum, brandName, meterNo,
     * countType and price are copied from the form in checkSaveInfo and read later by
     * saveBoundMeter, so saveBoundMeter relies on that check having run first.
     */
    private String type = "", meterNum, brandName, meterNo, countType, price, meterName = "";
    private String communityNo, roomNo;
    private String loginname;

    /**
     * Both stay empty until getBindCompany gets a successful answer, and both being empty is what
     * the rest of the class treats as not authorised.
     */
    private String permissionsId = "", permissionsKey = "";
    /**
     * Decides whether getBindCompany opens ChangePermissionsActivity when no binding is found or
     * the request fails. It is set when the user taps the change link and after a successful
     * login.
     */
    private boolean clickDing = false;
    private String parentId = "", houseId = "";

    /**
     * Brand panel now shown: 0 means none, and 1 to 3 match chooseView.
     */
    private int index = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // mContext must be set before inflating, because every later view, dialog and request call
        // uses it.
        mContext = this;
        addViewToParentLayout(View.inflate(mContext, R.layout.activity_boundmeter, null));
        ll_bdm_brand = (LinearLayout) findViewById(R.id.ll_bdm_brand);
        tv_bdm_brand = (TextView) findViewById(R.id.tv_bdm_brand);
        rl_bdm_brandName = (RelativeLayout) findViewById(R.id.rl_bdm_brandName);
        et_bdm_brandName = (EditText) findViewById(R.id.et_bdm_brandName);
        ll_bdm_zero = (LinearLayout) findViewById(R.id.ll_bdm_zero);
        et_bdm_meterNo = (EditText) findViewById(R.id.et_bdm_meterNo);
        ll_bdm_countType = (LinearLayout) findViewById(R.id.ll_bdm_countType);
        tv_bdm_countType = (TextView) findViewById(R.id.tv_bdm_countType);
        et_bdm_price = (EditText) findViewById(R.id.et_bdm_price);
        EditTextUtil.getInstance().setEditTextNum(et_bdm_price);
        tv_bdm_unit = (TextView) findViewById(R.id.tv_bdm_unit);
        ll_bdm_one = (LinearLayout) findViewById(R.id.ll_bdm_one);
        tv_bdm_meterNum = (TextView) findViewById(R.id.tv_bdm_meterNum);
        et_bdm_meterNum = (EditText) findViewById(R.id.et_bdm_meterNum);
        ll_bdm_two = (LinearLayout) findViewById(R.id.ll_bdm_two);
        et_bdm_cellNo = (EditText) findViewById(R.id.et_bdm_cellNo);
        et_bdm_houseNo = (EditText) findViewById(R.id.et_bdm_houseNo);
        ll_bdm_change_p = (LinearLayout) findViewById(R.id.ll_bdm_change_p);
        tv_bdm_bind_state = (TextView) findViewById(R.id.tv_bdm_bind_state);
        tv_bdm_change_p = (TextView) findViewById(R.id.tv_bdm_change_p);
        bt_bdm_save = (Button) findViewById(R.id.bt_bdm_save);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("绑表");
    }

    @Override
    protected void initData() {
        // Everything runs in one try. A missing extras bundle throws here and is swallowed, so
        // type stays "" and the title keeps the plain "绑表" set by initTitleBar.
        try {
            type = getIntent().getExtras().getString("type");
            parentId = getIntent().getExtras().getString("parentId");
            houseId = getIntent().getExtras().getString("houseId");
            // An unknown code such as "60" leaves unit and meterName empty, so the unit label is
            // blank and the title becomes just "绑表".
            String unit = "";
            if ("10".equals(type)) {
                meterName = "水表";
                unit = "元/吨";
            } else if ("20".equals(type)) {
                meterName = "热水表";
                unit = "元/吨";
            } else if ("30".equals(type)) {
                meterName = "燃气表";
                unit = "元/m³";
            } else if ("40".equals(type)) {
                meterName = "电表";
                unit = "元/度";
            } else if ("50".equals(type)) {
                meterName = "中水表";
                unit = "元/吨";
            }
            tv_tfour_name.setText(meterName + "绑表");
            tv_bdm_unit.setText(unit);

            // Label for et_bdm_meterNum. For type "40" that field holds a house name rather than a
            // meter code, and checkSaveInfo sends it as both home and room name.
            if ("10".equals(type)) {
                tv_bdm_meterNum.setText("水表编码");
            } else if ("20".equals(type)) {
                tv_bdm_meterNum.setText("热水表序列号");
            } else if ("30".equals(type)) {
                tv_bdm_meterNum.setText("燃气表序列号");
            } else if ("40".equals(type)) {
                tv_bdm_meterNum.setText("房源名称");
            } else if ("50".equals(type)) {
                tv_bdm_meterNum.setText("中水表序列号");
            }

        } catch (Exception e) {
        }
    }

    @Override
    protected void initOnclickListenter() {
        // onClick only receives clicks from the views registered here.
        iv_tfour_back.setOnClickListener(this);
        ll_bdm_brand.setOnClickListener(this);
        ll_bdm_countType.setOnClickListener(this);
        tv_bdm_change_p.setOnClickListener(this);
        bt_bdm_save.setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // The base class key hook goes through the same exit as the back icon, so the caller still
        // gets result 2014.
        forBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                forBack();
                break;
            case R.id.ll_bdm_brand:
                // The brand sheet offers one entry, and its id "1" becomes the tag that
                // checkSaveInfo and saveBoundMeter branch on.
                showMeterDialog(new String[]{"丁盯"}, new String[]{"1"}, tv_bdm_brand);
                break;
            case R.id.ll_bdm_countType:
                // The chosen id ("1", "2" or "3") is stored as the tag of tv_bdm_countType, and
                // checkSaveInfo copies it into countType.
                showListDialog(new String[]{"余数", "底数", "金额"}, new String[]{"1", "2", "3"}, tv_bdm_countType);
                break;
            case R.id.tv_bdm_change_p:  //丁盯更换授权账号
                // With credentials already loaded, the change screen opens straight away with
                // them. Otherwise clickDing is set and the server is asked first, and
                // getBindCompany opens the change screen if no binding exists.
                if (StringUtil.isNotEmpty(permissionsId) && StringUtil.isNotEmpty(permissionsKey)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("permissionsKey", permissionsKey);
                    bundle.putString("permissionsId", permissionsId);
                    startActivity(new Intent(mContext, ChangePermissionsActivity.class).putExtras(bundle));
                } else {  //已授权
                    clickDing = true;
                    getBindCompany();  //查看是否绑定公司
                }
                break;
            case R.id.bt_bdm_save:
                checkSaveInfo();  //保存
                break;
        }
    }

    private void forBack() {
        // Code 2014 lets the caller tell a plain exit from a successful bind, which uses 2013.
        setResult(2014, getIntent());
        finish();
    }

    /**
     * 选择计算方式
     */
    public void showListDialog(final String[] names, final String[] ids, final TextView tv) {
        // Each item writes its name as the TextView text and its id as the tag. The save logic
        // reads only the tag.
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (int i = 0; i < names.length; i++) {
            final String name = names[i];
            final String id = ids[i];
            dialog.addSheetItem(name, ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    tv.setText(name);
                    tv.setTag(id);
                }
            });
        }
        dialog.show();
    }

    /**
     * 选择表品牌
     */
    public void showMeterDialog(final String[] names, final String[] ids, final TextView tv) {
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (int i = 0; i < names.length; i++) {
            final String name = names[i];
            final String id = ids[i];
            dialog.addSheetItem(name, ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    // The first id is brand "1", which is accepted only for types "10" and "40".
                    // Any other type just shows a toast, so the tag stays unset and no panel or
                    // save button appears.
                    if (id.equals(ids[0])) {  //丁盯
                        if ("10".equals(type) || "40".equals(type)) {
                            tv.setText(name);
                            tv.setTag(id);
                            // Credentials are requested only when both are still empty, so picking
                            // the brand again does not repeat the query.
                            if (!StringUtil.isNotEmpty(permissionsId) && !StringUtil.isNotEmpty(permissionsKey)) {  //已授权
                                getBindCompany();  //查看是否绑定公司
                            }
                            chooseView(1);
                        } else {
                            Utils.showToast(mContext, "丁盯没有可绑定的" + meterName);
                        }
                    } else if (id.equals(ids[1])) {
                        tv.setText(name);
                        tv.setTag(id);
                        chooseView(2);
                    } else if (id.equals(ids[2])) {
                        tv.setText(name);
                        tv.setTag(id);
                        chooseView(3);
                    }
                }
            });
        }
        dialog.show();
    }

    /**
     * 显示不同的布局 1-丁盯  2-超益  3-自定义
     *
     * @param index 要显示的布局
     */
    private void chooseView(int index) {
        // The new panel is shown first and the old one hidden afterwards. For example, going from
        // 3 to 1 shows ll_bdm_one and ll_bdm_change_p, then hides ll_bdm_zero and
        // rl_bdm_brandName, and sets index to 1.
        if (index == 1) {  //选择品牌  丁盯
            ll_bdm_one.setVisibility(View.VISIBLE);
            ll_bdm_change_p.setVisibility(View.VISIBLE);
        } else if (index == 2) {  //选择品牌  超益
            ll_bdm_two.setVisibility(View.VISIBLE);
        } else if (index == 3) {  //选择品牌  自定义
            ll_bdm_zero.setVisibility(View.VISIBLE);
            rl_bdm_brandName.setVisibility(View.VISIBLE);
        }

        bt_bdm_save.setVisibility(View.VISIBLE);  //显示保存按钮

        // The hide step is skipped when the same brand is picked again. Without this check it
        // would hide the panel that was just shown.
        if (this.index != index) {
            visibleView(this.index);
        }
        this.index = index;
    }

    /**
     * 隐藏选择品牌后的view
     *
     * @param index 要隐藏的布局
     */
    private void visibleView(int index) {
        // Index 0 matches no branch, so the first selection hides nothing.
        if (index == 1) {  //选择品牌  丁盯
            ll_bdm_one.setVisibility(View.GONE);
            ll_bdm_change_p.setVisibility(View.GONE);
        } else if (index == 2) {  //选择品牌  超益
            ll_bdm_two.setVisibility(View.GONE);
        } else if (index == 3) {  //选择品牌  自定义
            ll_bdm_zero.setVisibility(View.GONE);
            rl_bdm_brandName.setVisibility(View.GONE);
        }
    }

    //保存前的检查
    private void checkSaveInfo() {
        // Branches on the brand tag. If no brand was picked, the tag is null, no branch matches
        // and tapping save does nothing.
        if ("1".equals(tv_bdm_brand.getTag())) {  //丁盯
            if ("10".equals(type)) {  //水表
                // Only both fields being empty blocks the save. If just one is set, the check
                // passes.
                if (!StringUtil.isNotEmpty(permissionsId) && !StringUtil.isNotEmpty(permissionsKey)) {  //未授权
                    Utils.showToast(mContext, "请先绑定授权账号!");
                } else {  //已授权
                    meterNum = et_bdm_meterNum.getText().toString().trim();
                    if (!StringUtil.isNotEmpty(meterNum)) {
                        Utils.showToast(mContext, "请填写水表编码!");
                        return;
                    }
                    saveBoundMeter();
                }
            } else if ("40".equals(type)) { //电表
                // The electric path does not check credentials here. It goes through the house
                // sync call and then the binding call.
                if (!StringUtil.isNotEmpty(et_bdm_meterNum.getText().toString().trim())) {
                    Utils.showToast(mContext, "请填写房源名称!");
                    return;
                }
                // The same trimmed text is passed as both the home name and the room name.
                toDingDingTongBu(et_bdm_meterNum.getText().toString().trim(), et_bdm_meterNum.getText().toString().trim());
            }
        } else if ("2".equals(tv_bdm_brand.getTag())) {  //超益
            communityNo = et_bdm_cellNo.getText().toString().trim();
            roomNo = et_bdm_houseNo.getText().toString().trim();

            if (!StringUtil.isNotEmpty(communityNo)) {
                Utils.showToast(mContext, "请填写小区编号!");
                return;
            } else if (!StringUtil.isNotEmpty(roomNo)) {
                Utils.showToast(mContext, "请填写房间号!");
                return;
            }

            saveBoundMeter();

        } else if ("0".equals(tv_bdm_brand.getTag())) {  //自定义
            brandName = et_bdm_brandName.getText().toString().trim();
            meterNo = et_bdm_meterNo.getText().toString().trim();
            // With no count type picked, countType keeps its earlier value (null at first), and
            // the check below then asks the user to choose one.
            if (tv_bdm_countType.getTag() != null) {
                countType = tv_bdm_countType.getTag().toString();
            }
            price = et_bdm_price.getText().toString().trim();

            // Fields are checked in form order, and only the first empty one is reported before
            // returning.
            if (!StringUtil.isNotEmpty(brandName)) {
                Utils.showToast(mContext, "请填写" + meterName + "品牌名称!");
                return;
            } else if (!StringUtil.isNotEmpty(meterNo)) {
                Utils.showToast(mContext, "请填写表号!");
                return;
            } else if (!StringUtil.isNotEmpty(countType)) {
                Utils.showToast(mContext, "请选择计算方式!");
                return;
            } else if (!StringUtil.isNotEmpty(price)) {
                Utils.showToast(mContext, "请填写单价!");
                return;
            }

            saveBoundMeter();
        }
    }

    //保存绑定表
    private void saveBoundMeter() {
        // Chooses the endpoint and body from the brand tag and the values stored by checkSaveInfo.
        // parentId goes out as house_id and houseId as room_id, while the custom branch uses the
        // keys houseId and parentHouseId.
        String tvBrand = tv_bdm_brand.getText().toString();
        String urlSaveMeter = "";
        JSONObject params = new JSONObject();
        try {
            if ("1".equals(tv_bdm_brand.getTag()) && "10".equals(type)) {  //丁盯水表
                urlSaveMeter = NetUrl.BOUND_DINGDING_WATER;
                params.put("uuid", meterNum);
                if (StringUtil.isNotEmpty(parentId)) {
                    params.put("house_id", parentId);
                }
                if (StringUtil.isNotEmpty(houseId)) {
                    params.put("room_id", houseId);
                }
            } else if ("2".equals(tv_bdm_brand.getTag())) {  //超益水电表
                urlSaveMeter = NetUrl.BOUND_CHAOYI_WATER_ELECTRIC;
                params.put("communityNo", communityNo);
                params.put("roomNo", roomNo);
                params.put("meterType", type);
                if (StringUtil.isNotEmpty(parentId)) {
                    params.put("house_id", parentId);
                }
                if (StringUtil.isNotEmpty(houseId)) {
                    params.put("room_id", houseId);
                }
            } else if ("0".equals(tv_bdm_brand.getTag())) {  //自定义表
                urlSaveMeter = NetUrl.BOUND_NON_INTELLIGENT_METER;
                params.put("meterNo", meterNo);
                params.put("brand", brandName);
                params.put("countType", countType);
                params.put("price", price);
                // Both of these are sent as the number 0. The meter kind goes separately under
                // "type".
                params.put("intelligenceType", 0);
                params.put("meterType", 0);
                params.put("type", type);          //type(10:水表,20:热水表,30:燃气表,40:电表,50:中水表)
                if (StringUtil.isNotEmpty(houseId)) {    //房间id
                    params.put("houseId", houseId);
                }
                if (StringUtil.isNotEmpty(parentId)) {   //楼盘id
                    params.put("parentHouseId", parentId);
                }
            }
            // The current user's nick name is sent twice, under loginname and under userName, and
            // both are left out when there is no user or the name is empty.
            if (BaseApplication.getCurrentUser() != null && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getNickName())) {
                params.put("loginname", BaseApplication.getCurrentUser().getNickName());
            }
            if (BaseApplication.getCurrentUser() != null && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getNickName())) {
                params.put("userName", BaseApplication.getCurrentUser().getNickName());
            }
            Log.e("TAG------", tvBrand + "\u6337表URL：" + urlSaveMeter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only a "200" result code sets result 2013, with the type added to the intent, and closes
        // the screen. Other results and failures leave the form open so the user can try again.
        AbHttpManager.getInstance().post(mContext, urlSaveMeter, params, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                try {
                    if ("200".equals(Utils.jsonResult(mContext, response))) {
                        setResult(2013, getIntent().putExtra("type", type));
                        finish();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 查询用户是否绑定公司
     */
    private void getBindCompany() {
        // Looks up the authorised account by the user's phone, with type "2". The phone is left
        // out when there is no current user.
        String urlUserAgent = NetUrl.GET_BIND_COMPANY;
        JSONObject params = new JSONObject();
        try {
            if (BaseApplication.getCurrentUser() != null && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getPhone())) {
                params.put("phone", BaseApplication.getCurrentUser().getPhone());
            }
            params.put("type", "2");
            Log.e("TAG------", "查看是否绑定公司URL：" + urlUserAgent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, urlUserAgent, params, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.e("TAG---", "绑表是否授权账号");
                    if ("200".equals(Utils.jsonResult(mContext, response))) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        JSONObject resultObj = JSON.parseObject(jsonObject.getString("result"));
                        // On success the id and secret are stored, the state label changes and a
                        // login with them starts. Otherwise the change screen opens only if the
                        // user tapped the change link, and it is passed the credentials, which may
                        // still be empty.
                        if (resultObj.getBoolean("success")) {
                            permissionsId = resultObj.getString("id");
                            permissionsKey = resultObj.getString("secret");
                            tv_bdm_bind_state.setText("已绑定授权账号");
                            tv_bdm_change_p.setText("变更");

                            toLoginDingDing(permissionsId, permissionsKey);  //登录丁盯

                        } else {
                            if (clickDing) {
                                Bundle bundle = new Bundle();
                                bundle.putString("permissionsKey", permissionsKey);
                                bundle.putString("permissionsId", permissionsId);
                                startActivity(new Intent(mContext, ChangePermissionsActivity.class).putExtras(bundle));
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                // A failed request also opens the change screen without extras, but only after the
                // user's tap.
                if (clickDing) {
                    startActivity(new Intent(mContext, ChangePermissionsActivity.class));
                }
            }
        });
    }

    /**
     * 丁盯同步房源
     */
    private void toDingDingTongBu(String homeName, String roomName) {
        // First step of the electric binding chain (checkSaveInfo, then this method, then
        // boundDingDingElectricMeter). The home_id and room_id from the result object are passed
        // on to the binding call.
        String urlTongBu = NetUrl.DING_DING_TONG_BU;
        JSONObject params = new JSONObject();
        try {
            params.put("home_name", homeName);
            params.put("room_name", roomName);
            Log.e("TAG------", "丁盯同步房源URL：" + urlTongBu);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(mContext, urlTongBu, params, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                try {
                    if ("200".equals(Utils.jsonResult(mContext, response))) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        JSONObject resultObj = JSON.parseObject(jsonObject.getString("result"));
                        String biaoshiHomeId = resultObj.getString("home_id");
                        String biaoshiRoomId = resultObj.getString("room_id");

                        boundDingDingElectricMeter(biaoshiHomeId, biaoshiRoomId);  //绑定丁盯电表
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * 绑定丁盯电表
     */
    private void boundDingDingElectricMeter(String biaoshiHomeId, String biaoshiRoomId) {
        String tvBrand = tv_bdm_brand.getText().toString();

        String urlBoundDingDingE = NetUrl.BOUND_DINGDING_ELECTRIC;
        JSONObject params = new JSONObject();
        try {
            // The ids returned by the sync go under the biaoshi keys, and the local parentId and
            // houseId go under house_id and room_id, as in saveBoundMeter.
            params.put("biaoshihouse_id", biaoshiHomeId);
            params.put("biaoshiroom_id", biaoshiRoomId);

            if (StringUtil.isNotEmpty(parentId)) {
                params.put("house_id", parentId);
            }
            if (StringUtil.isNotEmpty(houseId)) {
                params.put("room_id", houseId);
            }
            if (BaseApplication.getCurrentUser() != null && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getNickName())) {
                params.put("loginname", BaseApplication.getCurrentUser().getNickName());
            }
            if (BaseApplication.getCurrentUser() != null && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getNickName())) {
                params.put("userName", BaseApplication.getCurrentUser().getNickName());
            }

            Log.e("TAG------", tvBrand + "绑定丁盯电表URL：" + urlBoundDingDingE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(mContext, urlBoundDingDingE, params, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Same success rule as saveBoundMeter: a "200" result returns 2013 with the
                    // type and closes the screen.
                    if ("200".equals(Utils.jsonResult(mContext, response))) {
                        setResult(2013, getIntent().putExtra("type", type));
                        finish();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 登录丁盯
     */
    private void toLoginDingDing(String clientId, String clientSecret) {
        String urlDingDing = NetUrl.LOGIN_DING_DING;
        JSONObject params = new JSONObject();
        try {
            // The id and secret loaded by getBindCompany are sent as client_id and client_secret.
            params.put("client_id", clientId);
            params.put("client_secret", clientSecret);
            Log.e("TAG------", "登录丁盯URL：" + urlDingDing);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(mContext, urlDingDing, params, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAG------", "登录丁盯水表返回：" + response);
                try {
                    // A "200" result sets clickDing, so any later getBindCompany that finds no
                    // binding opens the change screen even without a tap.
                    if ("200".equals(Utils.jsonResult(mContext, response))) {
                        clickDing = true;
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

}
