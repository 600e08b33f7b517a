/*
 * Binds each CollectionBean to a payment-reminder list row. It fills the payer, address, due
 * status, due time and total; styles a reminder toggle from the adapter-wide status string; and
 * inflates one clickable sub-row per balance entry, which opens a details screen. All three row
 * buttons go through showYesAndNoDialog, which asks for confirmation and then either calls
 * setCloseRemindSms or opens the phone dialer. setCloseRemindSms collects the entries' ids into
 * the shared idsList and posts them to one of two endpoints. When the reply is judged "200", it
 * shows a toast and sends a broadcast limited to this app's package.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.BalanceListBean;
import com.jalroza.huoban.beans.CollectionBean;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.interfaces.OnClickListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.RemindPaymentDetailsActivity;
import com.jalroza.huoban.ui.widget.PromptDialog;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RemindPaymentAdapter extends BaseQuickAdapter<CollectionBean, BaseViewHolder> {
    /**
     * Used for colors, inflation, toasts, starting activities and the broadcast, so it must stay
     * valid while rows are bound or clicked.
     */
    private Context mContext;
    /**
     * Set to 0 after a successful enable and to 1 after a successful close; the shown code never
     * reads it.
     */
    private int isType = 0;
    /**
     * Fixed at construction and must not be null, because convert and the button handler call
     * status.equals on it. "3" makes every row offer enabling; any other value makes every row
     * offer closing.
     */
    private String status;
    /**
     * Shared by all rows and refilled on each request, so it only ever holds the ids of the most
     * recent collection sent.
     */
    List<String> idsList = new ArrayList<>();

    public RemindPaymentAdapter(Context mContext, @LayoutRes int layoutResId, @Nullable List<CollectionBean> data, String status) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.status = status;
    }

    /**
     * Called again for every recycled row, so each view that depends on the bean is reset here,
     * except the text fields guarded by isNotEmpty.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final CollectionBean collection) {


        TextView tv_cuijiao_tixing = helper.getView(R.id.tv_cuijiao_tixing);
        ImageView iv_cuijiao_tixing = helper.getView(R.id.iv_cuijiao_tixing);
        // The toggle's label and icon follow the adapter's status, not any per-item field, so
        // every row shows the same state.
        if (status.equals("3")) {
            tv_cuijiao_tixing.setText("开启提醒");
            tv_cuijiao_tixing.setTextColor(ContextCompat.getColor(mContext, R.color.green_style));
            iv_cuijiao_tixing.setImageResource(R.drawable.pact_is_sure);

        } else {
            tv_cuijiao_tixing.setText("关闭提醒");
            tv_cuijiao_tixing.setTextColor(ContextCompat.getColor(mContext, R.color.notice_gray));
            iv_cuijiao_tixing.setImageResource(R.drawable.coles_tx);

        }
        // Each text field below is written only when StringUtil.isNotEmpty returns true for its
        // value. Otherwise the recycled view keeps whatever text it already had.
        if (StringUtil.isNotEmpty(collection.getPayerName())) {
            helper.setText(R.id.tv_ici_zkname, collection.getPayerName());
        }
        if (StringUtil.isNotEmpty(collection.getAddress())) {
            helper.setText(R.id.tv_ici_zkaddress, collection.getAddress());
        }
        // Days is read as a signed count. For example, "0" gives "0天后" in green, "-5" gives "5天后"
        // in green, and "3" gives "逾期3天" in red.
        if (StringUtil.isNotEmpty(collection.getDays())) {
            if ("0".equals(collection.getDays())) {
                helper.setText(R.id.tv_ici_zkstatus, collection.getDays() + "天后");
                helper.getView(R.id.tv_ici_zkstatus).setBackgroundResource(R.drawable.background_round_button_green1);
            } else {
                // Any "-" counts as upcoming, and substring(1) drops only the first character, so
                // "-12" becomes "12".
                if (collection.getDays().contains("-")) {
                    try {
                        // An exception here is swallowed, which leaves the status view with its
                        // previous text and background.
                        helper.setText(R.id.tv_ici_zkstatus, collection.getDays().substring(1, collection.getDays().length()) + "天后");
                        helper.getView(R.id.tv_ici_zkstatus).setBackgroundResource(R.drawable.background_round_button_green1);
                    } catch (Exception e) {
                    }
                } else {
                    helper.setText(R.id.tv_ici_zkstatus, "逾期" + collection.getDays() + "天");
                    helper.getView(R.id.tv_ici_zkstatus).setBackgroundResource(R.drawable.background_round_button_red);
                }
            }
        }
        if (StringUtil.isNotEmpty(collection.getPredictTime())) {
            helper.setText(R.id.tv_ici_ystime, "应收时间: " + collection.getPredictTime());
        }
        if (StringUtil.isNotEmpty(collection.getMoney())) {
            helper.setText(R.id.tv_ici_ysmoney, "合计: ￥" + collection.getMoney());
        }

        // Button one toggles reminders: code "1" when status is "3", otherwise code "0".
        helper.getView(R.id.ll_ici_button_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (status.equals("3")) {
                    showYesAndNoDialog("1", collection);//开启提醒
                } else {
                    showYesAndNoDialog("0", collection);//关闭提醒
                }
            }
        });


        // Button two asks to send a reminder SMS (code "2").
        helper.getView(R.id.ll_ici_button_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showYesAndNoDialog("2", collection);//短信
            }
        });

        // Button three asks to call the payer (code "3").
        helper.getView(R.id.ll_ici_button_three).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showYesAndNoDialog("3", collection);//电话
            }
        });

        ((LinearLayout) helper.getView(R.id.ll_ici_szitem)).removeAllViews();
        // The container was emptied just above, so a recycled row does not keep sub-rows from its
        // previous bean.
        if (collection.getBalanceList() != null && collection.getBalanceList().size() > 0) {
            for (int i = 0; i < collection.getBalanceList().size(); i++) {
                // Inflated with no parent; it is attached to the container only after its texts
                // and listener are set.
                View vItem = View.inflate(mContext, R.layout.item_remindpayment_incomeandexpenditure, null);
                // Null entries add no sub-row, so the container can have fewer children than the
                // list has entries.
                if (collection.getBalanceList().get(i) != null) {
                    if (collection.getBalanceList().get(i).getTypeId() != null && StringUtil.isNotEmpty(collection.getBalanceList().get(i).getTypeId().getKey())) {
                        ((TextView) vItem.findViewById(R.id.iv_ics_housname)).setText(collection.getBalanceList().get(i).getTypeId().getKey());
                    }
                    if (StringUtil.isNotEmpty(collection.getBalanceList().get(i).getMoney())) {
                        ((TextView) vItem.findViewById(R.id.iv_ics_houseszmoney)).setText("￥" + collection.getBalanceList().get(i).getMoney());
                    }

                    // Copied into a final local so the anonymous listener can use this entry's
                    // position in the balance list.
                    final int index = i;
                    vItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The clicked view is located by its position among the container's
                            // children. Its balance list entry is the one at the index captured
                            // when the row was built.
                            for (int i = 0; i < ((LinearLayout) helper.getView(R.id.ll_ici_szitem)).getChildCount(); i++) {
                                if (v == ((LinearLayout) helper.getView(R.id.ll_ici_szitem)).getChildAt(i)) {
                                    Intent intent = new Intent();

                                    // Details open only for an entry with a non-empty id;
                                    // otherwise the click does nothing.
                                    if (collection.getBalanceList().get(index) != null && StringUtil.isNotEmpty(collection.getBalanceList().get(index).getId())) {
                                        //点击一项布局,进入收支详情
                                        intent.setClass(mContext, RemindPaymentDetailsActivity.class);
                                        Bundle bundle = new Bundle();
                                        // The details screen receives the entry id under "souZiId"
                                        // and the adapter status under "status".
                                        bundle.putSerializable("souZiId", collection.getBalanceList().get(index).getId());
                                        bundle.putSerializable("status", status);
                                        intent.putExtras(bundle);
                                        mContext.startActivity(intent);
                                    }
                                }
                            }
                        }
                    });

                    ((LinearLayout) helper.getView(R.id.ll_ici_szitem)).addView(vItem);
                }

            }

        }

    }

    /**
     * Type "0" or "1" posts ids with isTodo to the reminder endpoint, type "2" posts ids to the
     * SMS endpoint, and an empty type only shows a toast.
     */
    private void setCloseRemindSms(String type, CollectionBean collection) {
        // Cleared first so ids from a previous request are not resent.
        idsList.clear();

        // Entries that are null or have an empty id are skipped, so only usable ids go into the
        // request.
        if (collection != null && collection.getBalanceList() != null && collection.getBalanceList().size() > 0) {
            for (int i = 0; i < collection.getBalanceList().size(); i++) {
                if (collection.getBalanceList().get(i) != null && StringUtil.isNotEmpty(collection.getBalanceList().get(i).getId()))
                    idsList.add(collection.getBalanceList().get(i).getId());
            }

        } else {
            // A null or empty balance list ends the call here with a toast, and no request is
            // made.
            Toast.makeText(mContext, "没有需要催缴的信息", Toast.LENGTH_SHORT).show();
            return;
        }

        JSONObject jos = new JSONObject();
        // Stays empty for any non-empty type other than "0", "1" or "2", and that empty url is
        // still passed to post.
        String url = "";
        if (StringUtil.isNotEmpty(type)) {
            // Enabling and closing share one endpoint; the type itself is sent as isTodo to say
            // which one.
            if (("1").equals(type) || ("0").equals(type)) {

                url = NetUrl.SETGUANBITIXING;
                try {
                    jos.put("ids", idsList);
                    jos.put("isTodo", type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (("2").equals(type)) {

                url = NetUrl.SETSMSINFO;

                try {
                    jos.put("ids", idsList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // The loading indicator is cancelled at the start of onSuccess, before the reply is
            // parsed.
            AbHttpManager.getInstance().post(mContext, url, jos, true, new AbHttpResponseListenerInterface() {
                @Override
                public void onSuccess(String resultObj) {
                    try {
                        Utils.cancelLoading();

                        // Utils.jsonResult turns the raw reply into a status; only a result equal
                        // to "200" counts as success.
                        Object obj = Utils.jsonResult(mContext, resultObj);

                        // Any exception after this point is swallowed, so a failed toast or
                        // broadcast leaves no trace.
                        if ("200".equals(obj)) {
                            if (("1").equals(type)) {
                                Toast.makeText(mContext, "已开启提醒", Toast.LENGTH_SHORT).show();
                                isType = 0;
                            } else if (("0").equals(type)) {

                                Toast.makeText(mContext, "已关闭提醒", Toast.LENGTH_SHORT).show();
                                isType = 1;
                            } else if (("2").equals(type)) {
                                Toast.makeText(mContext, "短信发送成功", Toast.LENGTH_SHORT).show();
                            }

                            // Sent only on success and kept inside this app's package by
                            // setPackage, so only its own receivers get "ruijiaoguangbo".
                            Intent lxrIntent = new Intent("ruijiaoguangbo");
                            mContext.sendBroadcast(lxrIntent.setPackage(mContext.getPackageName()));
                        }
                    } catch (Exception e) {
                    }


                }

                // A failed network call shows a generic retry toast and changes no state.
                @Override
                public void onFailure() {
                    Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");

                }
            });
        } else {
            Toast.makeText(mContext, "是开启提醒?还是发送短信?", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Codes: "0" close reminders, "1" enable them, "2" send SMS, "3" call. Any other code gets an
     * empty message, and the dialog's listener then does nothing.
     */
    public void showYesAndNoDialog(final String isBiaos, final CollectionBean collection) {

        String content = "";
        if (("1").equals(isBiaos)) {
            content = "您确定开启该项收支的缴费提醒吗?";
        } else if (("0").equals(isBiaos)) {
            content = "您确定关闭该项收支的缴费提醒吗?";
        } else if ("2".equals(isBiaos)) {
            // The payer's name is quoted in the message when present, for example
            // 您确定给"<name>"发送缴费提醒短信吗?
            if (StringUtil.isNotEmpty(collection.getPayerName())) {
                content = "您确定给\"" + collection.getPayerName() + "\"发送缴费提醒短信吗?";
            } else {
                content = "您确定给发送缴费提醒短信吗?";
            }

        } else if ("3".equals(isBiaos)) {
            if (StringUtil.isNotEmpty(collection.getPayerName())) {
                content = "确定给\"" + collection.getPayerName() + "\"拨打电话吗?";
            } else {
                content = "您确定拨打电话吗?";
            }
        }


        PromptDialog.getInstance().showDialog(mContext, true, content, new OnClickListenerInterface() {
            @Override
            public void onClick(View view) {
                // Codes "0", "1" and "2" go to setCloseRemindSms, which picks the endpoint from
                // the same code.
                if (("1").equals(isBiaos) || ("2").equals(isBiaos) || ("0").equals(isBiaos)) {
                    setCloseRemindSms(isBiaos, collection);
                } else if ("3".equals(isBiaos)) {
                    try {
                        if (StringUtil.isNotEmpty(collection.getPayerPhone())) {
                            // ACTION_DIAL opens the dialer with the number filled in without
                            // placing the call. FLAG_ACTIVITY_NEW_TASK allows starting it when
                            // mContext is not an Activity.
                            mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + collection.getPayerPhone())).
                                    setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } else {
                            Toast.makeText(mContext, "暂无电话", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // For example, when no app on the device handles the dial intent,
                        // startActivity throws and this toast is shown.
                        Utils.showToast(mContext, "您的设备不支持此功能");
                    }
                }
            }
        });
    }
}
