/*
 * Binds each Pact to a list row and wires three row buttons whose labels, icons and actions depend
 * on the state string fixed in the constructor, compared against "6", "7", "8" and "9". A tap goes
 * through a PermissionManager check and a confirmation dialog, then posts a JSON body to one of
 * several NetUrl addresses with AbHttpManager; the body holds the pact id whenever it is
 * non-empty. When Utils.jsonResult returns "200", the adapter reloads pages on the static
 * NoCompletedElectronicContractActivity.instance and may switch its pager, so that activity
 * instance has to exist while rows are tappable. In state "9" two chained dialogs collect an email
 * address, validate it and confirm it before the email request is sent.
 */
package com.jalroza.huoban.ui.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.Pact;
import com.jalroza.huoban.beans.PactInfo;
import com.jalroza.huoban.beans.PersonInfo;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.manager.PermissionManager;
import com.jalroza.huoban.ui.activity.NoCompletedElectronicContractActivity;
import com.jalroza.huoban.ui.activity.TenantContractDetailsActivity;
import com.jalroza.huoban.ui.activity.TenantSigningActivity;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.List;

/**
 * Row behaviour is chosen once by state; a state value outside the four compared ones gets no
 * label changes in convert, yet buttons one and two still take their non-"9" branches when tapped.
 */
public class ElectronicContractAdapter extends BaseQuickAdapter<Pact, BaseViewHolder> {
    /**
     * Set only by the constructor and read at bind time and again at click time, so both always
     * see the same value.
     */
    private String state = "";
    /**
     * Hosts AlertDialog and Dialog windows and starts activities, so it has to be an Activity
     * context rather than the application context.
     */
    private Context mContext;
    private int isShowRed = -1;

    /**
     * layoutResId and data go straight to BaseQuickAdapter; data may be null, as its annotation
     * allows.
     */
    public ElectronicContractAdapter(Context context, String state, @LayoutRes int layoutResId, @Nullable List<Pact>
            data) {
        super(layoutResId, data);
        this.mContext = context;
        this.state = state;
    }

    public void setIsShowRed(int showRed) {
        isShowRed = showRed;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Pact pact) {

            // State "6" changes only the third button's label; the other buttons keep whatever the
            // layout or an earlier binding of the recycled holder gave them.
            if ("6".equals(state)) {
                helper.setText(R.id.tv_imp_button_three, "确认");


            } else if ("7".equals(state)) {
                helper.setText(R.id.tv_imp_button_three, "更多");
                helper.setVisible(R.id.tv_imp_init, true);
                helper.setImageResource(R.id.iv_imp_button_three, R.drawable.pact_edit_green);
                helper.setTextColor(R.id.tv_imp_button_three, mContext.getResources().getColor(R.color.green_style));
                if (pact != null) {
                    // The label shows only when StringUtil.isNotEmpty(...) is true and the status is
                    // "1" or "2"; any other outcome hides it.
                    if (StringUtil.isNotEmpty(pact.getSigningStatus())) {
                        if ("1".equals(pact.getSigningStatus())) {
                            helper.setText(R.id.tv_imp_init, "未签字");
                            helper.setTextColor(R.id.tv_imp_init, mContext.getResources().getColor(R.color.blue_0faeff));

                        } else if ("2".equals(pact.getSigningStatus())) {
                            helper.setText(R.id.tv_imp_init, "已签字");
                            helper.setTextColor(R.id.tv_imp_init, mContext.getResources().getColor(R.color.Gradient_right));
                        } else {
                            helper.setVisible(R.id.tv_imp_init, false);
                        }
                    } else {
                        helper.setVisible(R.id.tv_imp_init, false);
                    }
                } else {
                    helper.setVisible(R.id.tv_imp_init, false);
                }

            } else if ("9".equals(state)) {
                helper.setText(R.id.tv_imp_button_three, "更多");
                helper.setImageResource(R.id.iv_imp_button_three, R.drawable.pact_edit_green);
                helper.setVisible(R.id.tv_imp_init, true);
                helper.setVisible(R.id.ll_imp_button_one, true);
                helper.setVisible(R.id.v_imp_lineOne, true);
                helper.setText(R.id.tv_imp_button_one, "联系客户");
                helper.setImageResource(R.id.iv_imp_button_one, R.drawable.pact_call);

                helper.setText(R.id.tv_imp_button_two, "发送邮件");
                helper.setImageResource(R.id.iv_imp_button_two, R.drawable.youxiang);

            } else if ("8".equals(state)) {
                helper.setText(R.id.tv_imp_button_three, "删除");
                helper.setImageResource(R.id.iv_imp_button_three, R.drawable.pact_delete);
                helper.setVisible(R.id.ll_imp_button_one, false);
                helper.setVisible(R.id.v_imp_lineOne, false);

            }



        // Button one calls the tenant in state "9"; in every other state it voids the pact after a
        // permission check and a yes/no dialog.
        helper.setOnClickListener(R.id.ll_imp_button_one, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("9".equals(state)) {
                    Utils.callPhone(view, pact.getZukePhone(), mContext.getString(R.string.no_phone_number), NoCompletedElectronicContractActivity.instance);


                } else {//作废
                    // When PermissionManager.instance() returns null the tap does nothing, not
                    // even the no-permission toast.
                    if (PermissionManager.instance() != null) {
                        if (PermissionManager.instance().judgeHouseTypePower("fq_ht_zk_zf")) {
                            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the positive button runs cancelPact; any other button
                                    // just lets the dialog close.
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            cancelPact(pact);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            };
                            // setButton and setButton2 are the older setters for the positive and
                            // negative buttons, which is why which is compared with
                            // BUTTON_POSITIVE.
                            AlertDialog builder = new AlertDialog.Builder(mContext).create();
                            builder.setMessage(mContext.getString(R.string.confirm_operation));
                            builder.setButton(mContext.getString(R.string.yes), onClickListener);
                            builder.setButton2(mContext.getString(R.string.no), onClickListener);
                            builder.show();
                        } else {
                            Utils.showToast(mContext, mContext.getString(R.string.no_permission));
                        }

                    }
                }
            }
        });

        // Button two mirrors button one: in state "9" it starts the email flow, elsewhere it
        // places the call.
        helper.setOnClickListener(R.id.ll_imp_button_two, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("9".equals(state)) {
                    // The email dialog opens only when the signing status is exactly "2"; any
                    // other value, null included, shows the no-contract toast instead.
                    if ("2".equals(pact.getSigningStatus())) {
                        showDelHouseDialog(pact);
                    } else {
                        Utils.showToast(mContext, mContext.getString(R.string.no_electronic_contract));
                    }

                } else {
                    Utils.callPhone(view, pact.getZukePhone(), mContext.getString(R.string.no_phone_number), NoCompletedElectronicContractActivity.instance);
                }


            }
        });


        helper.setOnClickListener(R.id.ll_imp_button_three, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm in state "6" needs permission code fq_ht_zk_qr and delete in state "8"
                // needs fq_ht_zk_sc; both then go through showDialog, which picks the request by
                // state.
                if ("6".equals(state)) {
                    if (PermissionManager.instance() != null) {
                        if (PermissionManager.instance().judgeHouseTypePower("fq_ht_zk_qr")) {
                            showDialog(pact);
                        } else {
                            Utils.showToast(mContext, mContext.getString(R.string.no_permission));
                        }
                    }
                } else if ("7".equals(state)) {

                } else if ("9".equals(state)) {

                } else if ("8".equals(state)) {//删除
                    if (PermissionManager.instance() != null) {
                        if (PermissionManager.instance().judgeHouseTypePower("fq_ht_zk_sc")) {
                            showDialog(pact);

                        } else {
                            Utils.showToast(mContext, "您没有权限!");

                        }
                    }
                }
            }
        });

        // This has to run after setOnClickListener above, because setting a click listener makes a
        // view clickable again; with the order reversed, button three would respond in states "7"
        // and "9".
        if ("7".equals(state)) {
            helper.getView(R.id.ll_imp_button_three).setClickable(false);
        }if ("9".equals(state)) {
            helper.getView(R.id.ll_imp_button_three).setClickable(false);
        }


        // Price is filled only when StringUtil.isNotEmpty(...) returns true; the "元/月" suffix is
        // added here, not by the server.
        if (StringUtil.isNotEmpty(pact.getJiage())) {
            helper.setText(R.id.tv_imp_price, pact.getJiage() + "元/月");
        }


        // Builds the tenant line: name and phone joined by two spaces when both are non-empty,
        // else whichever one exists. For example, name "A" with phone "123" gives "A  123", and
        // phone "123" alone gives "123".
        String name = "";
        if (StringUtil.isNotEmpty(pact.getZukeName())) {
            name = pact.getZukeName();
        }
        if (StringUtil.isNotEmpty(pact.getZukeName()) && StringUtil.isNotEmpty(pact.getZukePhone())) {
            name = name + "  " + pact.getZukePhone();
        } else if (StringUtil.isNotEmpty(pact.getZukePhone())) {
            name = pact.getZukePhone();
        }
        // The pact number is used only when neither name nor phone was set; if all three are empty
        // the row is given an empty string.
        if ("".equals(name) && StringUtil.isNotEmpty(pact.getNo())) {
            name = pact.getNo();

        }
        helper.setText(R.id.tv_imp_taiZhang, name);
        // The period is written only when at least one end exists. Every "-" becomes "/", and " -
        // " joins the two ends only when both are present; e.g. start "a-b" and end "c-d" give
        // "a/b - c/d", while end "c-d" alone gives "c/d".
        if (StringUtil.isNotEmpty(pact.getStartTime()) || StringUtil.isNotEmpty(pact.getEndTime())) {
            String time = "";
            if (StringUtil.isNotEmpty(pact.getStartTime())) {
                time = pact.getStartTime().replace("-", "/");

            }
            if (StringUtil.isNotEmpty(pact.getEndTime())) {
                if (StringUtil.isNotEmpty(time)) {
                    time = time + " - " + pact.getEndTime().replace("-", "/");
                } else {
                    time = pact.getEndTime().replace("-", "/");
                }
            }
            helper.setText(R.id.tv_imp_time, time);
        }

        // Address formatting is left to Utils.getHouseAddress and skipped when the pact has no
        // house.
        if (pact.getHouse() != null) {
            helper.setText(R.id.tv_imp_address, Utils.getHouseAddress(pact.getHouse()));
        }


        // Shows the key of the zhifuType entry, and only when both the entry and its key are
        // present.
        if (pact.getZhifuType() != null) {
            if (StringUtil.isNotEmpty(pact.getZhifuType().getKey())) {
                helper.setText(R.id.tv_imp_zhiFu, pact.getZhifuType().getKey());

            }
        }

    }

    /**
     * Shared confirmation dialog used by button three; on the positive button it dispatches on
     * state: "6" runs checkPact, "7" createPact, "9" opens the detail screen and "8" deletePact.
     */
    private void showDialog(final Pact pact) {

        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:

                        if ("6".equals(state)) {
                            checkPact(pact);
                        } else if ("7".equals(state)) {
                            createPact(pact);
                        } else if ("9".equals(state)) {
                            getPactInfoDataToDetail(pact);
                        } else if ("8".equals(state)) {
                            deletePact(pact);
                        }

                        break;

                    default:
                        break;
                }
            }
        };
        // The message and button labels here are literals, while button one's void dialog reads
        // its texts from string resources; both act only on the positive button.
        AlertDialog builder = new AlertDialog.Builder(mContext).create();
        builder.setMessage("请确定操作!");
        builder.setButton("确定", onClickListener);
        builder.setButton2("取消", onClickListener);
        builder.show();
    }


    /**
     * 获取电子合同
     */
    private void getPactInfoData(final Pact pact) {
        String url = NetUrl.GET_CONTRACT_INFO;
        JSONObject jsonObject = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(pact.getId())) {
                jsonObject.put("id", pact.getId());
            }
            jsonObject.put("isGetFuzeren", 1);
            jsonObject.put("isGetHeZuRen", 1);//查询参租人
            jsonObject.put("isGetChengZuRen", 1);//查询承租人
            jsonObject.put("isGetHouse", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                try {

                    ResultObj<PactInfo> resultObj = (ResultObj<PactInfo>) JSON.parseObject(content
                            .toString(), new TypeToken<ResultObj<PactInfo>>() {
                    }.getType());

                    if (resultObj.getResult() != null) {
                        PactInfo pactInfo = resultObj.getResult();
                        Bundle bundle = new Bundle();
                        PersonInfo info = new PersonInfo();
                        if (pactInfo.getHouseUser() != null) {
                            if (StringUtil.isNotEmpty(pactInfo.getHouseUser().getNickname())) {//租客姓名
                                info.setName(pactInfo.getHouseUser().getNickname());
                                bundle.putString("zuKeName", pactInfo.getHouseUser().getNickname());

                            }
                            if (StringUtil.isNotEmpty(pactInfo.getHouseUser().getPhone())) {//租客手机号
                                bundle.putString("zuKePhone", pactInfo.getHouseUser().getPhone());
                                info.setPhone(pactInfo.getHouseUser().getPhone());

                            }
                            if (StringUtil.isNotEmpty(pactInfo.getHouseUser().getGender())) {//租客性别

                                info.setGender(pactInfo.getHouseUser().getGender());
                            }
                            if (StringUtil.isNotEmpty(pactInfo.getHouseUser().getSfzNo())) {//身份证号
                                info.setSfzNo(pactInfo.getHouseUser().getSfzNo());
                            }
                        }
                        if (pactInfo.getHouse() != null) {
                            if (StringUtil.isNotEmpty(pactInfo.getHouse().getId())) {//房间ID
                                bundle.putString("houseId", pactInfo.getHouse().getId());
                                info.setHouseId(pactInfo.getHouse().getId());
                                if (StringUtil.isNotEmpty(pactInfo.getHouse().getDaoQiTime())) {//到期时间
                                    info.setDaoqiTime(pactInfo.getHouse().getDaoQiTime());
                                }

                            }
                        }

                        if (pactInfo.getHouse() != null) {
                            if (StringUtil.isNotEmpty(pactInfo.getHouse().getKezuTime())) {//开始租房时间
                                bundle.putString("StartTime", pactInfo.getHouse().getKezuTime());
                                info.setStartTime(pactInfo.getHouse().getKezuTime());
                            }
                        }

                        if (pactInfo.getHouse() != null && StringUtil.isNotEmpty(pactInfo.getHouse().getHetongNo())) {//合同编号
                            info.setHeTongNum(pactInfo.getHouse().getHetongNo());
                        } else {
                            info.setHeTongNum("");
                        }


                        info.setXinQianAndXuQian("2");
                        bundle.putSerializable("PersonInfo", info);


                        mContext.startActivity(new Intent(mContext, TenantSigningActivity.class).putExtras(bundle));
                    }
                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    /**
     * Opens TenantContractDetailsActivity without any request; the screen gets the pact id plus
     * the fixed extras openEntry "1" and statusType "9".
     */
    private void getPactInfoDataToDetail(final Pact pact) {
        Bundle bundle = new Bundle();
        bundle.putString("openEntry", "1");
        bundle.putString("statusType", "9");
        bundle.putString("pactId", pact.getId());
        mContext.startActivity(new Intent(mContext, TenantContractDetailsActivity.class).putExtras(bundle));
    }

    /**
     * 创建签字
     */
    private void createPact(final Pact pact) {
        String url = NetUrl.CREATE_PACT;
        JSONObject jsonObject = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(pact.getId())) {
                jsonObject.put("id", pact.getId());
            }
            // status is sent under the same StringUtil.isNotEmpty check as id, so both keys are
            // present or both are absent.
            if (StringUtil.isNotEmpty(pact.getId())) {
                jsonObject.put("status", 0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                try {

                    // Only the literal "200" counts as success; any other value leaves the
                    // activity's pages untouched and gives no message from this method.
                    String result1 = Utils.jsonResult(mContext, content);
                    if ("200".equals(result1)) {
                        NoCompletedElectronicContractActivity.instance.getListData(1);
                        NoCompletedElectronicContractActivity.instance.getListData(2);
                        NoCompletedElectronicContractActivity.instance.choosePager(2);
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    /**
     * 确认电子合同
     */
    private void checkPact(final Pact pact) {
        String url = NetUrl.CHECK_PACT;
        JSONObject jsonObject = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(pact.getId())) {
                jsonObject.put("id", pact.getId());
            }

            // isAudited is added even when id is empty, so the request body is never empty.
            jsonObject.put("isAudited", 1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                try {

                    String result1 = Utils.jsonResult(mContext, content);
                    if ("200".equals(result1)) {
                        NoCompletedElectronicContractActivity.instance.getListData(0);
                        NoCompletedElectronicContractActivity.instance.getListData(1);
                        NoCompletedElectronicContractActivity.instance.choosePager(1);
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    /**
     * 作废
     */
    private void cancelPact(final Pact pact) {
        String url = NetUrl.CANCEL_PACT;
        JSONObject jsonObject = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(pact.getId())) {
                jsonObject.put("id", pact.getId());
            }
            jsonObject.put("status", 21);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                try {

                    String result1 = Utils.jsonResult(mContext, content);
                    if ("200".equals(result1)) {
                        // Reloads whichever page is current, since button one can void from any
                        // non-"9" state, then reloads and shows page 3.
                        NoCompletedElectronicContractActivity.instance.getListData(NoCompletedElectronicContractActivity.instance.getViewPagerIndex());
                        NoCompletedElectronicContractActivity.instance.getListData(3);
                        NoCompletedElectronicContractActivity.instance.choosePager(3);
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }


    /**
     * 删除
     */
    private void deletePact(final Pact pact) {
        String url = NetUrl.CANCEL_PACT;
        JSONObject jsonObject = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(pact.getId())) {
                jsonObject.put("id", pact.getId());
            }

            jsonObject.put("isDelete", 1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                try {

                    String result1 = Utils.jsonResult(mContext, content);
                    if ("200".equals(result1)) {
                        NoCompletedElectronicContractActivity.instance.getListData(3);
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }


    /**
     * 发送email弹框
     */
    public void showDelHouseDialog(final Pact pact) {
        final WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // getWidth gives the display width in pixels, so a 1080-pixel display gives the panel a
        // width of 1050 below.
        @SuppressWarnings("deprecation")
        int width = windowManager.getDefaultDisplay().getWidth();
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_cancelorder_electroniccontract, null);
        final LinearLayout ll_dqd_quxiaobuju = (LinearLayout) v.findViewById(R.id.ll_dqd_quxiaobuju);
        final TextView tv_dqd_okquxiao = (TextView) v
                .findViewById(R.id.tv_dqd_okquxiao);
        final ImageView iv_dqd_delete = (ImageView) v
                .findViewById(R.id.iv_dqd_delete);

        TextView lv_qiangdan_list = (TextView) v
                .findViewById(R.id.lv_qiangdan_list);
        final EditText ed_dialog_emdail_deletewhy = (EditText) v.findViewById(R.id.ed_dialog_emdail_deletewhy);
        lv_qiangdan_list.setText("请输入邮箱地址");

        final Dialog dialog = new Dialog(mContext,
                R.style.ShareDialog);
        dialog.setCanceledOnTouchOutside(true);
        // The cast works only while the panel's parent in the layout is a LinearLayout, because
        // layout params take the parent's type.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_dqd_quxiaobuju
                .getLayoutParams(); // 取控件当前的布局参数
        linearParams.width = width - 30;// 宽度设为屏幕宽度减30
        ll_dqd_quxiaobuju.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件
        iv_dqd_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });

        dialog.setContentView(v);
        dialog.show();


        // The dialog is dismissed on every confirm tap, valid or not; after an invalid address the
        // toast is shown and the flow must be restarted from button two.
        tv_dqd_okquxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String deletewhy = ed_dialog_emdail_deletewhy.getText().toString();
                if (isEmail(deletewhy)) {
                    sendEmailDialog(pact, deletewhy);
                } else {
                    Utils.showToast(mContext, "请输入正确的邮箱格式!");
                }

                dialog.dismiss();
            }
        });


    }

    /**
     * 发送email弹框
     */
    public void sendEmailDialog(final Pact pact, final String email) {
        final WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        int width = windowManager.getDefaultDisplay().getWidth();
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_sendmail, null);
        final LinearLayout ll_dqd_quxiaobuju = (LinearLayout) v.findViewById(R.id.ll_dqd_send_quxiaobuju);
        final TextView tv_dqd_okquxiao = (TextView) v
                .findViewById(R.id.tv_dqd_send_okquxiao);
        final ImageView iv_dqd_delete = (ImageView) v
                .findViewById(R.id.iv_dqd_send_delete);

        TextView lv_qiangdan_list = (TextView) v
                .findViewById(R.id.lv_qiangdan_send_list);
        final TextView ed_dialog_emdail_deletewhy = (TextView) v.findViewById(R.id.ed_send_deletewhy);
        // The address is shown again here so it can be checked before anything is sent.
        ed_dialog_emdail_deletewhy.setText(email);
        ed_dialog_emdail_deletewhy.setTextColor(mContext.getResources().getColor(R.color.black3f3f3f));

        final Dialog dialog = new Dialog(mContext,
                R.style.ShareDialog);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_dqd_quxiaobuju
                .getLayoutParams(); // 取控件当前的布局参数
        linearParams.width = width - 30;// 宽度设为屏幕宽度减30
        ll_dqd_quxiaobuju.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件
        iv_dqd_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });

        dialog.setContentView(v);
        dialog.show();


        tv_dqd_okquxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The address comes from the method argument, not from the text view, so what is
                // sent is exactly the string isEmail accepted.
                sendEmail(pact, email);

                dialog.dismiss();
            }
        });


    }

    public static boolean isEmail(String strEmail) {
        String strPattern = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        if (TextUtils.isEmpty(strPattern)) {
            return false;
        } else {
            return strEmail.matches(strPattern);
        }
    }


    /**
     * 发送邮件
     */
    private void sendEmail(final Pact pact, final String email) {
        String url = NetUrl.SEND_EMAIL;
        JSONObject jsonObject = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(pact.getId())) {
                jsonObject.put("chengzuId", pact.getId());
            }
            jsonObject.put("emailAccount", email);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                try {

                    String result1 = Utils.jsonResult(mContext, content);
                    if ("200".equals(result1)) {
                        Utils.showToast(mContext, "邮件发送成功!");
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

}
