/*
 * Shows one arena match, read from the serializable "leitaibean" intent extra, and lets the user
 * vote in it. initData hands the bean to setData, which fills targets, result, side names, times,
 * vote tallies, completed counts, avatars, win rates and the reward, punishment and remark texts,
 * and decides which of the vote and vote-details buttons stay visible. The vote button opens a
 * VoteDialog whose blue and red callbacks both call setTouPao, which posts the vote and, on
 * success, rewrites the tallies from the bean the server returns. The details button opens
 * VoteDetailsActivity with the same bean.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.LeiTiBean;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.interfaces.VoteShowListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.CircleImageView;
import com.jalroza.huoban.ui.widget.VoteDialog;
import com.jalroza.huoban.utils.ImageLoaderUtil;
import com.jalroza.huoban.utils.JsonUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class PkRingDetailsActivity extends BaseActivity {

    private Button bt_tpxq;  //投票详情
    private ImageView lan_huangguan;  //蓝方皇冠
    private ImageView hong_huangguan;  //红方皇冠
    private ProgressBar lan_progressbar;  //蓝方进度条
    private ProgressBar hong_progressbar;  //红方进度条

    private TextView anniu;   //立即投票
    /**
     * Held for the whole screen and passed to the vote dialog and the details screen; it is null
     * when the extra is missing, and setData is then skipped.
     */
    private LeiTiBean leitaibean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        View inflate = View.inflate(this, R.layout.activity_pkringdetails, null);
        addViewToParentLayout(inflate);

        lan_huangguan = (ImageView) gV(R.id.lan_huangguan);
        hong_huangguan = (ImageView) gV(R.id.hong_huangguan);

        lan_progressbar = (ProgressBar) gV(R.id.lan_progressbar);
        hong_progressbar = (ProgressBar) gV(R.id.hong_progressbar);

        anniu = gTV(R.id.anniu);

        bt_tpxq = (Button) gV(R.id.bt_tpxq);
    }

    @Override
    protected void initTitleBar() {
        gV(R.id.activityMain_mRootView).setBackgroundResource(R.drawable.background_pkring);
        gV(R.id.rl_tfour_background).setBackgroundResource(0);
        addStatusBar(gV(R.id.v_tfour_status_bar));

        tv_tfour_name.setText("擂台详情");
    }

    @Override
    protected void initData() {

        leitaibean = (LeiTiBean) getIntent().getSerializableExtra("leitaibean");
        // Made visible before setData runs, because setData hides it again when the match has no
        // votes.
        bt_tpxq.setVisibility(View.VISIBLE);
        if (leitaibean != null) {
            setData(leitaibean);
            String id = leitaibean.getId();
        }

    }

    @Override
    protected void initOnclickListenter() {

        anniu.setOnClickListener(this);
        bt_tpxq.setOnClickListener(this);
        iv_tfour_back.setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.anniu:   //立即投票

                VoteDialog voteDialog = new VoteDialog(leitaibean, this, 0, new VoteShowListenerInterface() {
                    @Override
                    public void toVoteForBule(String pkType, String userId, String departmentId, String pkId) {
                        anniu.setVisibility(View.INVISIBLE);
                        setTouPao(pkType, userId, departmentId, pkId);

                    }

                    @Override
                    public void toVoteForRed(String pkType, String userId, String departmentId, String pkId) {

                        setTouPao(pkType, userId, departmentId, pkId);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });

                break;
            case R.id.bt_tpxq:    //投票详情
                Intent intent = new Intent(getApplicationContext(), VoteDetailsActivity.class);
                // Sent under the key "leitaibeans", which differs from the "leitaibean" key this
                // screen reads.
                intent.putExtra("leitaibeans", leitaibean);
                startActivity(intent);
                break;

            case R.id.iv_tfour_back: //返回
                finish();
                break;
        }
    }

    /**
     * Every field is a string, and the counts and rates are parsed with Integer.parseInt or
     * Float.parseFloat when non-empty, so a non-numeric value throws NumberFormatException here.
     * Null or empty fields mostly leave a view's layout text in place or hide it.
     */
    private void setData(LeiTiBean leiTiBean) {
        //蓝方目标个数
        if (leiTiBean.getTargetOutCount() != null) {
            // Both sides show the same out and in targets, since the blue and red labels read the
            // same two getters.
            gTV(R.id.te_cf_mubiao_lan).setText(leiTiBean.getTargetOutCount() + "出房");
        }

        if (leiTiBean.getTargetInCount() != null) {
            gTV(R.id.tv_sf_mubiao_lan).setText(leiTiBean.getTargetInCount() + "收房");
        } else {
            // A null in-target hides the shared view and this side's label; the red branch and the
            // target block below hide the same shared view again.
            gV(R.id.shoufang).setVisibility(View.GONE);
            gTV(R.id.tv_sf_mubiao_lan).setVisibility(View.GONE);
        }
        //红方目标个数
        if (leiTiBean.getTargetOutCount() != null) {
            gTV(R.id.tv_cf_mibiao_hong).setText(leiTiBean.getTargetOutCount() + "出房");
        }

        if (leiTiBean.getTargetInCount() != null) {
            gTV(R.id.tv_sf_mibiao_hong).setText(leiTiBean.getTargetInCount() + "收房");
        } else {
            gV(R.id.shoufang).setVisibility(View.GONE);
            gTV(R.id.tv_sf_mibiao_hong).setVisibility(View.GONE);
        }
        //出房目标
        if (leiTiBean.getTargetOutCount() != null) {
            gTV(R.id.chufang).setText(leiTiBean.getTargetOutCount());
        }
        //收房目标
        if (leiTiBean.getTargetInCount() != null) {
            gTV(R.id.shoufang_shu).setText(leiTiBean.getTargetInCount());

        } else {
            gV(R.id.shoufang).setVisibility(View.GONE);
            gV(R.id.shoufang_shu).setVisibility(View.GONE);
        }


        //isStop为1时显示VS，否则显示结果
        if ("1".equals(leiTiBean.getIsStop())) {
            // A running match keeps both crowns INVISIBLE, so they still take their space, and
            // leaves the vote button as initView found it.
            gTV(R.id.pk).setText("VS");
            hong_huangguan.setVisibility(View.INVISIBLE);
            lan_huangguan.setVisibility(View.INVISIBLE);
        } else {
            // For any finished match the vote button is dropped and the details button shown,
            // though the vote check near the end can hide the details button again.
            anniu.setVisibility(View.GONE);
            bt_tpxq.setVisibility(View.VISIBLE);
            //1是红方胜，2是蓝方胜，3、4显示双方败
            if ("1".equals(leiTiBean.getWinner())) {
                gTV(R.id.pk).setText("红方胜");
                hong_huangguan.setVisibility(View.VISIBLE);
                lan_huangguan.setVisibility(View.GONE);
            } else if ("2".equals(leiTiBean.getWinner())) {
                gTV(R.id.pk).setText("蓝方胜");
                hong_huangguan.setVisibility(View.GONE);
                lan_huangguan.setVisibility(View.VISIBLE);

            } else if ("3".equals(leiTiBean.getWinner())) {
                gTV(R.id.pk).setText("双方败");
                hong_huangguan.setVisibility(View.GONE);
                lan_huangguan.setVisibility(View.GONE);
            } else if ("4".equals(leiTiBean.getWinner())) {
                gTV(R.id.pk).setText("双方败");
                hong_huangguan.setVisibility(View.GONE);
                lan_huangguan.setVisibility(View.GONE);
            } else {
                gTV(R.id.pk).setText("结束");
                hong_huangguan.setVisibility(View.INVISIBLE);
                lan_huangguan.setVisibility(View.INVISIBLE);
            }
        }

        //擂台类型 个人:1  团队:2，红方/蓝方名称
        if ("1".equals(leiTiBean.getPkType())) {  //1是个人
            // A non-empty side code takes precedence over the user name in personal matches and
            // over the department name otherwise; any pkType other than "1", null included, is
            // treated as a team match.
            if (StringUtil.isNotEmpty(leiTiBean.getBlueCode())) {
                gTV(R.id.lan_name).setText(leiTiBean.getBlueCode());
            } else {
                gTV(R.id.lan_name).setText(leiTiBean.getBlueUserName());
            }
            if (StringUtil.isNotEmpty(leiTiBean.getRedCode())) {
                gTV(R.id.hong_name).setText(leiTiBean.getRedCode());
            } else {
                gTV(R.id.hong_name).setText(leiTiBean.getRedUserName());
            }

        } else {
            if (StringUtil.isNotEmpty(leiTiBean.getBlueCode())) {
                gTV(R.id.lan_name).setText(leiTiBean.getBlueCode());
            } else {
                gTV(R.id.lan_name).setText(leiTiBean.getBlueDepartmentName());
            }
            if (StringUtil.isNotEmpty(leiTiBean.getRedCode())) {
                gTV(R.id.hong_name).setText(leiTiBean.getRedCode());
            } else {
                gTV(R.id.hong_name).setText(leiTiBean.getRedDepartmentName());
            }
        }
        //时间
        gTV(R.id.shijian_start).setText(leiTiBean.getBeginTime());
        // beginTime      开始时间
        gTV(R.id.shijian_end).setText(leiTiBean.getEndTime());    //	endTime	结束时间
        //投票个数
        if (StringUtil.isNotEmpty(leiTiBean.getVotes())
                && Integer.parseInt(leiTiBean.getVotes()) > 0) {
            // Shown only when the total is a positive integer; for example, votes "3" with
            // blueVotes "2" gives "2票". An empty or "0" total hides both tallies as INVISIBLE,
            // which setTouPao later reverses.
            gTV(R.id.lan_piao).setText(leiTiBean.getBlueVotes() + "票");
            gTV(R.id.hong_piaoshu).setText(leiTiBean.getRedVotes() + "票");
        } else {
            gTV(R.id.lan_piao).setVisibility(View.INVISIBLE);
            gTV(R.id.hong_piaoshu).setVisibility(View.INVISIBLE);
        }
        //蓝方收完成/出完成
        if (StringUtil.isNotEmpty(leiTiBean.getBlueInCount())
                && Integer.parseInt(leiTiBean.getBlueInCount()) > 0) { //blueInCount	蓝方收成功个数
            // A count above zero is shown as it is; null, empty or "0" becomes "0", so the
            // completed labels never stay blank.
            gTV(R.id.lan_shoufangshu).setText(leiTiBean.getBlueInCount());
            gTV(R.id.tv_sf_wancheng_lan).setText(leiTiBean.getBlueInCount() + "收房");
        } else {
            gTV(R.id.lan_shoufangshu).setText("0");
            gTV(R.id.tv_sf_wancheng_lan).setText("0收房");
        }
        // Unlike the other three counts, only emptiness is checked here, so "0" is shown as it is
        // and null leaves the layout text.
        if (StringUtil.isNotEmpty(leiTiBean.getBlueOutCount())) { //	blueOutCount	蓝方出成功个数
            gTV(R.id.lan_chufangshu).setText(leiTiBean.getBlueOutCount());
            gTV(R.id.tv_wancheng_cf_lan).setText(leiTiBean.getBlueOutCount() + "出房");
        }
        if (StringUtil.isNotEmpty(leiTiBean.getRedInCount())
                && Integer.parseInt(leiTiBean.getRedInCount()) > 0) { //redInCount	红方收成功个数
            gTV(R.id.hong_shoufang_shu).setText(leiTiBean.getRedInCount());
            gTV(R.id.tv_sf_wancheng_hong).setText(leiTiBean.getRedInCount() + "收房");
        } else {
            gTV(R.id.hong_shoufang_shu).setText("0");
            gTV(R.id.tv_sf_wancheng_hong).setText("0收房");
        }
        if (StringUtil.isNotEmpty(leiTiBean.getRedOutCount())
                && Integer.parseInt(leiTiBean.getRedOutCount()) > 0) { //	redOutCount	红方出成功个数
            gTV(R.id.hong_chufangshu).setText(leiTiBean.getRedOutCount());
            gTV(R.id.tv_cf_wancheng_hong).setText(leiTiBean.getRedOutCount() + "出房");
        } else {
            gTV(R.id.hong_chufangshu).setText("0");
            gTV(R.id.tv_cf_wancheng_hong).setText("0出房");
        }


        //左右头像
        DisplayImageOptions options = JsonUtils.getOptions();
        ImageLoaderUtil.setImageView(leiTiBean.getBlueImg(), (CircleImageView) gV(R.id.lan_touxiang), options);
        ImageLoaderUtil.setImageView(leiTiBean.getRedImg(), (CircleImageView) gV(R.id.hong_touxiang), options);
        //设置的最大进度条
        lan_progressbar.setMax(100);
        hong_progressbar.setMax(100);
        //百分比   红方占比	redRate	红方胜利比例
        if (StringUtil.isNotEmpty(leiTiBean.getRedRate())) {
            // The rate is truncated toward zero, so "66.7" gives "66%" and progress 66; an empty
            // rate shows "0%" and leaves the bar at its previous progress.
            gTV(R.id.hong_baifenbi).setText((int) Float.parseFloat(leiTiBean.getRedRate()) + "%");
            hong_progressbar.setProgress((int) Float.parseFloat(leiTiBean.getRedRate()));
        } else {
            gTV(R.id.hong_baifenbi).setText("0%");
        }
        if (StringUtil.isNotEmpty(leiTiBean.getBlueRate())) {//	blueRate	蓝方胜利比例
            gTV(R.id.lan_baifenbi).setText((int) Float.parseFloat(leiTiBean.getBlueRate()) + "%");
            lan_progressbar.setProgress((int) Float.parseFloat(leiTiBean.getBlueRate()));
        } else {
            gTV(R.id.lan_baifenbi).setText("0%");
        }

        //判断是否显示投票、投票详情
        if (StringUtil.isNotEmpty(leiTiBean.getVotes())
                && Integer.parseInt(leiTiBean.getVotes()) > 0) {
            // Runs after the result block and overrides it: a finished match with no votes ends
            // with both buttons hidden, while any match with votes shows only the details button.
            anniu.setVisibility(View.GONE);

        } else {
            bt_tpxq.setVisibility(View.GONE);
        }

        //蓝方部门名
        if (StringUtil.isNotEmpty(leiTiBean.getBlueDepartmentName())) {
            gTV(R.id.tv_sf_bumen_lan).setText(leiTiBean.getBlueDepartmentName());

        }
        //红方部门名
        if (StringUtil.isNotEmpty(leiTiBean.getRedDepartmentName())) {
            gTV(R.id.tv_bumen_hong).setText(leiTiBean.getRedDepartmentName());
        }
        //开始时间    结束时间
        gTV(R.id.tv_start_time).setText(leiTiBean.getBeginTime());
        gTV(R.id.tv_end_time).setText(leiTiBean.getEndTime());
        //奖励
        if (StringUtil.isNotEmpty(leiTiBean.getReward())) {
            gTV(R.id.tv_jiangli).setText(leiTiBean.getReward());
        }
        //惩罚
        gTV(R.id.tv_chengfa).setText(leiTiBean.getPunishment());
        //备注
        if (StringUtil.isNotEmpty(leiTiBean.getRemark())) {
            gTV(R.id.tv_buchong).setText(leiTiBean.getRemark());
        }
        //所属部门  pkType	擂台类型 个人:1  团队:2
        if ("2".equals(leiTiBean.getPkType())) {

             gV(R.id.ll).setVisibility(View.GONE);
        } else {
            gV(R.id.ll).setVisibility(View.GONE);
        }
    }

    private void setPost(String id) {
        JSONObject jsonObject = new JSONObject();
        if (StringUtil.isNotEmpty(id)) {
            jsonObject.put("id", id);

        }
        AbHttpManager.getInstance().post(this, "http://192.168.103.89:52001/v2/arena/arena_pk/get_by_id", jsonObject,
                true, new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String content) {

                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    //擂台投票
    private void setTouPao(String pkType, String userId, String departmentId, String pkId) {
        String url = NetUrl.TOU_PIAO;
        JSONObject jsonObject = new JSONObject();
        if (StringUtil.isNotEmpty(departmentId)) {
            jsonObject.put("departmentId", departmentId);     //departmentId	用户当前所在部门id
        }
        if (StringUtil.isNotEmpty(userId)) {
            jsonObject.put("userId", userId);     //userId	用户id
        }
        if (StringUtil.isNotEmpty(pkType)) {
            jsonObject.put("pkType", pkType);     //擂台类型 个人:1  团队:2
        }
        if (StringUtil.isNotEmpty(pkId)) {
            jsonObject.put("pkId", pkId);     //pkId	当前擂台id
        }
        AbHttpManager.getInstance().post(this, url, jsonObject,
                true, new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String content) {
                        String redjson = content.toString();
                        // The Gson TypeToken only builds the generic Type that fastjson's
                        // parseObject(String, Type) needs to fill ResultObj<LeiTiBean>; the
                        // parsing itself is fastjson's.
                        ResultObj<LeiTiBean> result = JSON.parseObject(redjson,
                                new TypeToken<ResultObj<LeiTiBean>>() {
                                }.getType());
                        // A successful response always swaps the vote button for the details
                        // button and shows the toast, whatever the body contains.
                        anniu.setVisibility(View.INVISIBLE);
                        bt_tpxq.setVisibility(View.VISIBLE);
                        Utils.showToast(PkRingDetailsActivity.this, "投票成功了!");
                        if (result.getResult() != null) {
                            LeiTiBean lib = result.getResult();
                            if (lib != null) {
                                Intent intent = new Intent();
                                intent.putExtra("lib", lib);
                            }
                            // Only sides with a non-empty tally are updated, and making them
                            // VISIBLE undoes the INVISIBLE set by setData when the match had no
                            // votes.
                            if (StringUtil.isNotEmpty(lib.getBlueVotes())) {
                                gTV(R.id.lan_piao).setVisibility(View.VISIBLE);
                                gTV(R.id.lan_piao).setText(lib.getBlueVotes() + "票");
                            }
                            if (StringUtil.isNotEmpty(lib.getRedVotes())) {
                                gTV(R.id.hong_piaoshu).setVisibility(View.VISIBLE);
                                gTV(R.id.hong_piaoshu).setText(lib.getRedVotes() + "票");
                            }
                        }
                    }

                    // A failed request changes nothing, so a vote button already hidden by the
                    // blue callback stays hidden.
                    @Override
                    public void onFailure() {

                    }
                });
    }
}
