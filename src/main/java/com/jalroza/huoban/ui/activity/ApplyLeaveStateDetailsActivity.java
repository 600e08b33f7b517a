/*
 * Shows one leave application with its approval records and lets the viewer act on it. initData
 * reads the code, id and optional checkStatus extras, puts a header view on the record adapter and
 * starts an automatic refresh. onRefresh fetches the application info; setViewData fills the
 * header and picks the bottom buttons, and getListData then loads the approval records. The code
 * extra selects the role: "1" offers reject and pass based on taskId, and "2" offers applicant
 * actions based on status. Button clicks open dialogs that post to the server, and most successful
 * posts close the activity.
 */
package com.jalroza.huoban.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.Apply;
import com.jalroza.huoban.beans.ApplyForInfo;
import com.jalroza.huoban.beans.RecordBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.enums.DateStyleUtils;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.adapter.ApplyLeaveStateDetailsAdapter;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.DecimalCount;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the pull-to-refresh listener for the layout and as the item click listener for the
 * adapter, though the item click body is empty.
 */
public class ApplyLeaveStateDetailsActivity extends BaseActivity implements OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {

    private SmartRefreshLayout srl_rlv_refresh;
    private RecyclerView rv_rlv_recycler;

    /**
     * Renders mList below the header view, which is attached in initData.
     */
    private ApplyLeaveStateDetailsAdapter mAdapter;
    /**
     * Backs the adapter. Each record load clears it, adds one row built from the applicant, then
     * appends the server records.
     */
    private List<RecordBean> mList = new ArrayList<>();
    /**
     * Application id from the launching intent. It is sent as id or bizId in every request here,
     * and is the only id sent even when apply has its own id.
     */
    private String id = "";
    /**
     * Guard against overlapping loads. onRefresh sets it false when a fetch starts, and only
     * finishRefresh sets it back to true.
     */
    private boolean getList = true;
    /**
     * Last application info returned by getLeaveApproveInfo, kept for the record list.
     */
    private ApplyForInfo applyFor;
    /**
     * Stays empty unless the intent carries checkStatus, and is sent as-is with the info request.
     */
    private String checkStatus = "";
    /**
     * Role selector from the intent. With any value other than "1" or "2", setViewData leaves the
     * buttons as they are and both button handlers do nothing.
     */
    private String code;
    /**
     * Header view inflated once in initView. getView searches only this view, while the bottom
     * buttons are found with the activity's findViewById.
     */
    private View view;
    /**
     * First entry of the fetched data; null until the first info load succeeds.
     */
    private Apply apply;

    //申请通过 1
    private final String PASS = "1";
    //申请拒绝 2
    private final String REJECT = "2";


    /**
     * Stores the application context in mContext, which is then used for inflation, toasts and
     * every request. The header is inflated here so that initData can attach it to the adapter.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = getApplicationContext();
        View contextView = View.inflate(mContext, R.layout.activity_applyleavestatedetails, null);
        addViewToParentLayout(contextView);

        srl_rlv_refresh = (SmartRefreshLayout) findViewById(R.id.srl_rlv_refresh);
        rv_rlv_recycler = (RecyclerView) findViewById(R.id.rv_rlv_recycler);
        // Not attached to any parent here; setHeaderView in initData places it at the top of the
        // list.
        view = View.inflate(mContext, R.layout.layout_applyleave_head, null);

    }


    /**
     * Looks up an id only inside the header view, so ids that live in the activity layout, such as
     * bt_avx_left, are not found this way.
     */
    private View getView(int textLostTimeStartDateView) {
        return view.findViewById(textLostTimeStartDateView);
    }


    /**
     * Sets a default title, which setViewData replaces with the applicant's name once data
     * arrives.
     */
    @Override
    protected void initTitleBar() {
        // 设置状态栏高度
        View v_tfour_statusBarView = findViewById(R.id.v_tfour_status_bar);
        addStatusBar(v_tfour_statusBarView);
        tv_tfour_name.setText("请假申请");
    }

    /**
     * Underlines the "see calculation details" link text in the header before the list is set up.
     */
    @Override
    protected void initData() {
        ((TextView) getView(R.id.tv_avx_seeDetail)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        code = getIntent().getExtras().getString("code");
        id = getIntent().getExtras().getString("id");
        // Overwrites the empty default only when the extra is present, so checkStatus is never
        // null.
        if (getIntent().getExtras().getString("checkStatus") != null) {
            checkStatus = getIntent().getExtras().getString("checkStatus");
        }
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ApplyLeaveStateDetailsAdapter(mContext, R.layout.item_applyleavestatedetails, mList);
        mAdapter.setHeaderView(view);
        rv_rlv_recycler.setAdapter(mAdapter);

        srl_rlv_refresh.setEnableRefresh(true);
        // Only pull-to-refresh is active, which is why onLoadmore has an empty body.
        srl_rlv_refresh.setEnableLoadmore(false);
        srl_rlv_refresh.setOnRefreshListener(this);
        // Triggers onRefresh, which performs the first load; nothing else loads data on start.
        srl_rlv_refresh.autoRefresh();
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * 设置数据
     *
     * @param bean
     */
    private void setViewData(ApplyForInfo bean) {
        // 获取申请对象
        apply = bean.getData().get(0);
        // Each header field falls back to "暂无" when the server value is empty. The dates are
        // reformatted through DateUtils with the year-to-minute style.
        if (StringUtil.isNotEmpty(apply.getStartDate())) {
            ((TextView) getView(R.id.tv_start_time_day)).setText(DateUtils.getString(apply.getStartDate(), DateStyleUtils.YYYY_MM_DD_HH_MM));
        } else {
            ((TextView) getView(R.id.tv_start_time_day)).setText("暂无");
        }
        if (StringUtil.isNotEmpty(apply.getEndDate())) {
            ((TextView) getView(R.id.tv_end_time_day)).setText(DateUtils.getString(apply.getEndDate(), DateStyleUtils.YYYY_MM_DD_HH_MM));
        } else {
            ((TextView) getView(R.id.tv_end_time_day)).setText("暂无");
        }
        if (StringUtil.isNotEmpty(apply.getReason())) {
            ((TextView) getView(R.id.tv_vacation_reason)).setText(apply.getReason());
        } else {
            ((TextView) getView(R.id.tv_vacation_reason)).setText("暂无");
        }

        String vacationType = "";
        // Maps leave type codes "1" to "8" to their labels, for example "2" becomes "病假"; any
        // other code shows "未知原由".
        switch (apply.getLeaveType()) {
            case "1":
                vacationType = "事假";
                break;
            case "2":
                vacationType = "病假";
                break;
            case "3":
                vacationType = "婚假";
                break;
            case "4":
                vacationType = "产假";
                break;
            case "5":
                vacationType = "年假";
                break;
            case "6":
                vacationType = "调休";
                break;
            case "7":
                vacationType = "丧假";
                break;
            case "8":
                vacationType = "陪产假";
                break;
            default:
                vacationType = "未知原由";
                break;
        }
        ((TextView) getView(R.id.tv_vacation_type)).setText(vacationType);

        // An empty total counts as 0. Minutes are divided by 60f so they keep their fraction:
        // hours "7" and minutes "30" give 7 + 0.5 = 7.5, which is passed to DecimalCount.round
        // with 1 and shown with "小时".
        int totalhour = 0;
        if (StringUtil.isNotEmpty(bean.getTotalhour())) {
            totalhour = Integer.parseInt(bean.getTotalhour());
        }
        int totalminute = 0;
        if (StringUtil.isNotEmpty(bean.getTotalminute())) {
            totalminute = Integer.parseInt(bean.getTotalminute());
        }
        ((TextView) getView(R.id.tv_time_long)).setText(DecimalCount.round(totalhour + totalminute / 60f, 1) + "小时");
        if (StringUtil.isNotEmpty(apply.getDpetName())) {
            ((TextView) getView(R.id.tv_bumen)).setText(apply.getDpetName());
        } else {
            ((TextView) getView(R.id.tv_bumen)).setText("暂无");
        }
        if (StringUtil.isNotEmpty(apply.getApplyNo())) {
            ((TextView) getView(R.id.tv_sp_bianhao)).setText(apply.getApplyNo());
        } else {
            ((TextView) getView(R.id.tv_sp_bianhao)).setText("暂无");
        }
        // When a name is present, the title becomes the name followed by "的请假"; otherwise it goes
        // back to the default title.
        if (StringUtil.isNotEmpty(apply.getApplyUserName())) {
            ((TextView) getView(R.id.tv_name)).setText(apply.getApplyUserName());
            tv_tfour_name.setText(apply.getApplyUserName() + "的请假");
        } else {
            ((TextView) getView(R.id.tv_name)).setText("暂无");
            tv_tfour_name.setText("请假申请");
        }
        // For code "1", a taskId of "0" hides both buttons, "1" shows reject on the left and pass
        // on the right, and an empty taskId hides both. Any other non-empty taskId leaves the
        // buttons unchanged.
        switch (code) {
            case "1":
                if (StringUtil.isNotEmpty(apply.getTaskId())) {
                    if ("0".equals(apply.getTaskId())) {
                        findViewById(R.id.bt_avx_left).setVisibility(View.GONE);
                        findViewById(R.id.bt_avx_right).setVisibility(View.GONE);
                    } else if ("1".equals(apply.getTaskId())) {
                        findViewById(R.id.bt_avx_left).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.bt_avx_left)).setText("拒绝");
                        findViewById(R.id.bt_avx_right).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.bt_avx_right)).setText("通过");
                    }
                } else {
                    findViewById(R.id.bt_avx_left).setVisibility(View.GONE);
                    findViewById(R.id.bt_avx_right).setVisibility(View.GONE);
                }
                break;
            case "2":
                String leftText = "";
                String rightText = "";
                String status = "";
                int resId = 0;
                // For code "2", statuses "1" and "2" both show as pending with revoke and urge,
                // "3" approved has no actions, "4" rejected offers revoke and modify, and "5"
                // revoked offers delete and modify. resId stays 0 for pending and unknown
                // statuses.
                switch (apply.getStatus()) {
                    case "1":
                        status = "等待审批";
                        leftText = "撤销";
                        rightText = "催办";
                        resId = 0;
                        break;
                    case "2":
                        status = "等待审批";
                        leftText = "撤销";
                        rightText = "催办";
                        resId = 0;
                        break;
                    case "3":
                        status = "审批已通过";
                        leftText = "";
                        rightText = "";
                        resId = R.drawable.approve_pass;
                        break;
                    case "4":
                        status = "审批被拒绝";
                        leftText = "撤销";
                        rightText = "修改";
                        resId = R.drawable.approve_reject;
                        break;
                    case "5":
                        status = "审批已撤销";
                        leftText = "删除";
                        rightText = "修改";
                        resId = R.drawable.approve_revocation;
                        break;
                    default:
                        status = "暂无";
                        leftText = "";
                        rightText = "";
                        resId = 0;
                        break;
                }
                // An empty label hides its button, so status "3" and unknown statuses show neither
                // button.
                if (StringUtil.isNotEmpty(leftText)) {
                    findViewById(R.id.bt_avx_left).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.bt_avx_left)).setText(leftText);
                } else {
                    findViewById(R.id.bt_avx_left).setVisibility(View.GONE);
                }
                if (StringUtil.isNotEmpty(rightText)) {
                    findViewById(R.id.bt_avx_right).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.bt_avx_right)).setText(rightText);
                } else {
                    findViewById(R.id.bt_avx_right).setVisibility(View.GONE);
                }
                ((TextView) getView(R.id.tv_lvh_state)).setText(status);
                ((ImageView) getView(R.id.iv_lvh_state)).setImageResource(resId);
                break;
            default:
                break;
        }


    }

    /**
     * The link belongs to the header and is found through getView, while the two buttons belong to
     * the activity layout. All four clicks go to onClick.
     */
    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        // 查看计算详情
        getView(R.id.tv_avx_seeDetail).setOnClickListener(this);
        // 左侧按钮
        findViewById(R.id.bt_avx_left).setOnClickListener(this);
        // 右侧按钮
        findViewById(R.id.bt_avx_right).setOnClickListener(this);
    }

    /**
     * Any key routed to this hook closes the screen.
     */
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        finish();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_avx_left: // 左侧按钮
                onClickLeftButton();
                break;
            case R.id.bt_avx_right: // 右侧按钮
                onClickRightButton();
                break;
            case R.id.iv_tfour_back: // 返回
                finish();
                break;
            // Nothing is started until apply has loaded. The link forwards the application's start
            // and end dates along with id.
            case R.id.tv_avx_seeDetail: // 查看计算详情
                Bundle b = new Bundle();
                b.putString("id", id);
                if (apply == null) {
                    break;
                }
                b.putString("startTime", apply.getStartDate());
                b.putString("endTime", apply.getEndDate());
                startActivity(new Intent(mContext, ApplyLeaveCalculateDetailsActivity.class).putExtras(b));
                break;
            default:
                break;
        }
    }

    /**
     * 右侧按钮
     */
    private void onClickRightButton() {
        // Mirrors the right button labels chosen in setViewData. Code "1" opens the pass dialog.
        // With code "2", statuses "1" and "2" urge the approver, and "4" and "5" open the modify
        // screen. Status "3" has no right button.
        switch (code) {
            case "1":
                if (StringUtil.isNotEmpty(apply.getTaskId())) {
                    showAskLeaveDialog(PASS);
                }
                break;
            case "2":
                switch (apply.getStatus()) {
                    case "1":
                    case "2":
                        // 催办
                        urgedLeaveApprove();
                        break;
                    case "4": // 拒绝
                    case "5": // 撤销
                        // 修改
                        Bundle b = new Bundle();
                        b.putString("id", apply.getId());
                        b.putSerializable("bean", apply);
                        // Request code 2. The modify screen's result is handled in
                        // onActivityResult.
                        startActivityForResult(new Intent(mContext, ApplyLeaveModifyActivity.class).putExtras(b), 2);
                        break;
                }
                break;
        }
    }

    /**
     * 左侧按钮
     */
    private void onClickLeftButton() {
        // Mirrors the left button labels. Code "1" opens the reject dialog. With code "2",
        // statuses "1" and "4" ask for revocation, status "2" only shows a toast because the
        // application is under approval, and status "5" asks to confirm deletion.
        switch (code) {
            case "1":
                if (StringUtil.isNotEmpty(apply.getTaskId())) {
                    showAskLeaveDialog(REJECT);
                }

                break;
            case "2":
                switch (apply.getStatus()) {
                    case "1":
                    case "4": // 拒绝
                        // 撤销
                        showLeaveRevocationDialog();
                        break;
                    case "2":
                        Utils.showToast(ApplyLeaveStateDetailsActivity.this, "正在审批，无法撤销!");
                        break;
                    case "5":
                        // 删除
                        showLeaveDeleteDialog();
                        break;
                }
                break;
        }
    }


    /**
     * 请假审批
     */
    private void toAskLeave(final String remark, final String operation, final AlertDialog dialog) {

        // Posts bizId (the activity's id), taskId, the remark, and status set to PASS or REJECT.
        // On success it sets result 101 for the caller, dismisses the dialog and finishes. On
        // failure nothing happens, so the dialog stays open for another try.
        String url = NetUrl.TO_OPERATION_ASK_LEAVE;
        JSONObject params = new JSONObject();
        try {
            params.put("bizId", id);
            params.put("taskId", apply.getTaskId());
            params.put("remark", remark);
            params.put("status", operation);
            Log.e("TAG------", "获取请假审批URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The dialog is passed in so that it is dismissed only after the server accepts the
        // decision.
        AbHttpManager.getInstance().post(mContext, url, params, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String arg0) {
                if ("1".equals(operation)) {
                    Utils.showToast(mContext, "已通过请假申请!");
                    setResult(101, new Intent());
                } else if ("2".equals(operation)) {
                    Utils.showToast(mContext, "已拒绝请假申请!");
                    setResult(101, new Intent());
                }
                dialog.dismiss();
                finish();
            }

            @Override
            public void onFailure() {

            }
        });
    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 删除请假申请
     */
    private void showLeaveDeleteDialog() {
        // One listener serves both buttons, and only the positive button triggers the delete
        // request; the negative button just lets the dialog close.
        DialogInterface.OnClickListener dialogOnclicListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        toLeaveDelete();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            }
        };
        AlertDialog ad = new AlertDialog.Builder(this).create();
        ad.setMessage("是否确定删除当前请假申请？");
        ad.setButton(DialogInterface.BUTTON_POSITIVE, "确定", dialogOnclicListener);
        ad.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", dialogOnclicListener);
        ad.show();
    }

    /**
     * 请假审批Dialog
     *
     * @param operation
     */
    private void showAskLeaveDialog(final String operation) {

        // Uses the shared approve-or-refuse layout. Its views are looked up only after show(),
        // once the layout set through setView has been created.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        builder.setView(R.layout.dialog_agreeorrefuse);
        final AlertDialog dialog = builder.show();
        ((TextView) dialog.findViewById(R.id.tv_dre_cancel)).setText("取消");
        ((TextView) dialog.findViewById(R.id.tv_dre_submit)).setText("确定");
        final EditText et_dre_remark = (EditText) dialog.findViewById(R.id.et_dre_remark);
        if (PASS.equals(operation)) {
            ((TextView) dialog.findViewById(R.id.tv_dre_title)).setText("确定同意该请假吗？");
            et_dre_remark.setHint("请填写同意理由（选填）");
        } else if (REJECT.equals(operation)) {
            ((TextView) dialog.findViewById(R.id.tv_dre_title)).setText("确定拒绝该请假吗？");
            et_dre_remark.setHint("请填写拒绝理由（必填）");
        }
        // These are plain views in the custom layout, not dialog buttons, so a click does not
        // close the dialog. It stays open after an empty rejection until toAskLeave succeeds or
        // cancel is pressed.
        dialog.findViewById(R.id.tv_dre_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remark = et_dre_remark.getText().toString();
                // Passing submits with any remark, including an empty one. Rejecting submits only
                // when StringUtil.isNotEmpty(remark) holds and otherwise asks for a reason.
                if (PASS.equals(operation)) {
                    toAskLeave(remark, operation, dialog);
                } else if (REJECT.equals(operation)) {
                    if (StringUtil.isNotEmpty(remark)) {
                        toAskLeave(remark, operation, dialog);
                    } else {
                        Utils.showToast(mContext, "请填写拒绝理由!");
                    }
                }
            }
        });
        // 取消
        dialog.findViewById(R.id.tv_dre_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 撤销请假申请
     */
    private void showLeaveRevocationDialog() {

        // Reuses the approve-or-refuse layout with revocation text. The remark is optional and is
        // sent even when empty.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        builder.setView(R.layout.dialog_agreeorrefuse);
        final AlertDialog dialog = builder.show();
        ((TextView) dialog.findViewById(R.id.tv_dre_title)).setText("确定要撤销该请假单吗？");
        ((TextView) dialog.findViewById(R.id.tv_dre_cancel)).setText("取消");
        ((TextView) dialog.findViewById(R.id.tv_dre_submit)).setText("提交");
        final EditText et_dre_remark = (EditText) dialog.findViewById(R.id.et_dre_remark);
        et_dre_remark.setHint("请填写撤销理由（选填）");
        dialog.findViewById(R.id.tv_dre_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remark = et_dre_remark.getText().toString();
                // 撤销请假申请
                toLeaveRevocation(remark, dialog);
            }
        });
        // 取消
        dialog.findViewById(R.id.tv_dre_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * 撤销请假申请
     *
     * @param remark
     * @param dialog
     */
    private void toLeaveRevocation(String remark, final AlertDialog dialog) {
        // Posts id and the remark as note_. On success it dismisses the dialog, sends a broadcast
        // limited to this package that tells the list screen to refresh with the RefreshSix
        // message, and closes. The response body is not checked here.
        String url = NetUrl.TO_LEAVE_REVOCATION;
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
            params.put("note_", remark);
            Log.e("TAG------", "获取撤销请假URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, params, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String arg0) {
                dialog.dismiss();
                sendBroadcast(new Intent(getString(R.string.ApplyForFragment)).putExtra("msg", getString(R.string.RefreshSix)).setPackage(getPackageName()));
                finish();
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 删除请假申请
     */
    private void toLeaveDelete() {
        // Closes with result 100 only when Utils.getResultCode accepts the response; otherwise the
        // screen stays open.
        String url = NetUrl.TO_LEAVE_DELETE;
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
            Log.e("TAG------", "获取删除请假URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, params, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                if (Utils.getResultCode(mContext, response)) {
                    setResult(100, new Intent());
                    finish();
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 催办请假申请
     */
    private void urgedLeaveApprove() {
        // Posts only id and shows a toast when Utils.getResultCode accepts the response; the
        // screen stays open.
        String url = NetUrl.URGED_LEAVE_APPROVE;
        JSONObject params = new JSONObject();
        params.put("id", id);
        AbHttpManager.getInstance().post(mContext, url, params, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                if (Utils.getResultCode(mContext, response)) {
                    Utils.showToast(mContext, "操作成功!");
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Posts id and checkStatus, and parses the response with fastjson using a Gson TypeToken to
     * supply the generic type. A non-null result fills the header and then chains the record
     * request, whose callbacks end the refresh. On failure the refresh ends here.
     */
    private void getLeaveApproveInfo() {
        String url = NetUrl.GET_LEAVE_APPROVE_INFO;
        JSONObject params = new JSONObject();
        params.put("id", id);
        params.put("checkStatus", checkStatus);
        AbHttpManager.getInstance().post(mContext, url, params, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                final ResultObj<ApplyForInfo> result = JSON.parseObject(response.toString(), new TypeToken<ResultObj<ApplyForInfo>>() {
                }.getType());
                if (result.getResult() != null) {
                    applyFor = result.getResult();
                    setViewData(applyFor);
                    getListData(applyFor);
                }
            }

            @Override
            public void onFailure() {
                finishRefresh();
            }
        });

    }

    /**
     * Requests the approval records for bizId in ascending order and rebuilds mList from them.
     */
    private void getListData(final ApplyForInfo applyForInfo) {
        String url = NetUrl.GET_LEAVE_APPROVE_RECORD;
        JSONObject params = new JSONObject();
        params.put("bizId", id);
        // 升序
        params.put("sortType", "asc");
        AbHttpManager.getInstance().post(mContext, url, params, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                try {
                    ResultArray<RecordBean> result = JSON.parseObject(response.toString(), new TypeToken<ResultArray<RecordBean>>() {
                    }.getType());
                    // The list is rebuilt from scratch. The first row is built from the
                    // application's applicant name and ct with status "3", and the server records
                    // follow it.
                    mList.clear();
                    if (applyForInfo != null) {
                        RecordBean bean = new RecordBean();
                        if (applyForInfo.getData() != null) {
                            if (applyForInfo.getData().size() > 0) {
                                if (StringUtil.isNotEmpty(applyForInfo.getData().get(0).getApplyUserName())) {
                                    bean.setUserName(applyForInfo.getData().get(0).getApplyUserName());
                                }
                                if (StringUtil.isNotEmpty(applyForInfo.getData().get(0).getCt())) {
                                    bean.setCt(applyForInfo.getData().get(0).getCt());
                                }
                                bean.setStatus("3");
                                mList.add(bean);
                            }
                        }
                    }
                    if (result.getResult() != null) {
                        if (result.getResult().getList() != null) {
                            mList.addAll(result.getResult().getList());
                        }
                    }
                    // Hands the same list back to the adapter and redraws it. Any exception during
                    // parsing or building is swallowed, leaving the previous rows on screen.
                    mAdapter.setNewData(mList);
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {

                }
                // Runs after success and after a swallowed exception alike, so the refresh guard
                // is always reset.
                finishRefresh();
            }

            @Override
            public void onFailure() {
                finishRefresh();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_OK || data == null)
            return;
        // Result 100 makes the list screen refresh through a broadcast with the RefreshTwo
        // message, and then this screen closes.
        if (resultCode == 100) {
            // 更新
            sendBroadcast(new Intent(getString(R.string.ApplyForFragment)).putExtra("msg", getString(R.string.RefreshTwo)).setPackage(getPackageName()));
            finish();
        }

    }

    /**
     * Resets the load guard, stops the refresh animation and clears the load-more finished flag.
     * Every path of a load is expected to end here.
     */
    public void finishRefresh() {
        getList = true;
        srl_rlv_refresh.finishRefresh();
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {

    }

    /**
     * Starts a load only when the network is available and no load is in progress. Otherwise it
     * ends the refresh at once so the indicator does not keep spinning.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (Utils.isNetworkAvailable(mContext) && getList) {
            getList = false;
            getLeaveApproveInfo();
        } else {
            finishRefresh();
        }
    }


    /**
     * Registered in initData, but a tap on a record does nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

}
