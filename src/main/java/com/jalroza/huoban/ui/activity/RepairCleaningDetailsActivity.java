/*
 * Shows one repair or cleaning work order and moves it to its next step: dispatch, handling it
 * oneself, assigning, finishing, acceptance or rating. initData reads the order and a few flags
 * from the intent and may reload the order by id. initialValue then switches on the order's status
 * to choose the visible history sections, the action buttons and the bottom panel that slides up.
 * The field choose names the open panel, and the panel buttons close it with closeAllChooseAnim
 * before opening another 350 ms later. Most submit handlers check a permission code and post a
 * JSON body built from panel fields and shared state. On code "200" they broadcast a refresh and
 * finish.
 */
package com.jalroza.huoban.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.hedgehog.ratingbar.RatingBar;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.Personnel;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.beans.Ren;
import com.jalroza.huoban.beans.RepairCleaningList;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.enums.DateStyleUtils;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.interfaces.OnClickListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.manager.PermissionManager;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.ui.widget.PhotoHorizontalScrollView;
import com.jalroza.huoban.ui.widget.PromptDialog;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.EditTextUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.utils.XunFeiSoundDialog;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 维修保洁详情的Activity
 */
public class RepairCleaningDetailsActivity extends BaseActivity {

    /**
     * Tags kept in choose to record which bottom panel is open. closeAllChooseAnim maps CHOOSE_ONE
     * to the dispatch panel rl_ddm_sybuju, CHOOSE_TWO to the acceptance panel rl_dwo_allwcbuju,
     * CHOOSE_THREE to the rating panel rl_dwp_alldpjbuju and CODE_FOUR to the completion panel
     * rl_dwrw_allwcbuju. Only equality with choose matters; the texts are never put into a
     * request.
     */
    private static String CHOOSE_ONE = "pdzjcl";
    private static String CHOOSE_TWO = "yswc";
    private static String CHOOSE_THREE = "pjtc";
    private static String CODE_FOUR = "grwc";
    //待处理 维修待处理Item
    private RelativeLayout ll_arc_dclitem;
    /**
     * Views of the request section ll_arc_dclitem, which every branch of initialValue makes
     * visible. initDclValue fills them from the order's expected completion time, customer, phone,
     * house address, urgency and description.
     */
    private TextView tv_arc_dclsqtime;
    private TextView tv_arc_dcllogo;
    private LinearLayout ll_arc_state;
    private ImageView iv_arc_head;//头部标志
    private TextView tv_arc_dclname; //客户姓名
    private TextView tv_arc_dclphone;//联系电话
    private TextView tv_arc_dcladdress;//工单地址
    private TextView tv_arc_dclurgency;//紧急状态
    private TextView tv_arc_dclfankui; //问题反馈
    private TextView tv_arc_dclyytime;//预约时间
    /**
     * Photo strip for the request pictures. initData turns off adding, and initDclValue hides the
     * strip when getApplyPicList is null or empty.
     */
    private PhotoHorizontalScrollView rv_arc_dPhotos;
    //待处理 维修待处理Item

    //派单 以下为派单的界面
    private RelativeLayout rl_arc_pditem;
    /**
     * Views of the dispatch section rl_arc_pditem, filled by initPdValue. initialValue hides this
     * section for status 1 and shows it for status 2 and every later status, including the default
     * branch.
     */
    private TextView tv_arc_pdtime;//派单时间
    private TextView tv_arc_pdname;//处理人姓名或姓名
    private TextView tv_arc_pdphone;//处理人联系电话
    private TextView tv_arc_pdsmtime;//上门时间
    private TextView tv_arc_pdcdfname;//承单方
    private TextView tv_arc_pdcdfqian;//总金额
    private TextView tv_arc_pdfankui;//反馈意见
    //派单 以上为派单的界面

    //完工 完工界面
    private RelativeLayout rl_arc_wgitem;//完工
    /**
     * Views of the completion section rl_arc_wgitem, filled by initWgValue. It is hidden for
     * status 1 and 2 and shown from status 3 onward.
     */
    private TextView tv_arc_wgtime;//完工时间
    private TextView tv_arc_wgname;
    private TextView tv_arc_wgphone;
    private TextView tv_arc_wgyytime;//预约时间
    private TextView tv_arc_wgfankui;//反馈意见
    /**
     * Read-only strip of completion pictures. initWgValue shows it only when getFinishPicList has
     * at least one entry.
     */
    private PhotoHorizontalScrollView rv_arc_wgPhotos;
    //完工  完工界面

    //验收 以下为界面
    private RelativeLayout rl_arc_ysitem;
    /**
     * Views of the acceptance section rl_arc_ysitem, filled by initYsValue. Only status 5 and the
     * default branch of initialValue make it visible.
     */
    private TextView tv_arc_ystime;
    private TextView tv_arc_ysname;
    private TextView tv_arc_ysphone;
    private TextView tv_arc_yscdfname;
    private TextView tv_arc_yscdfqian;
    private TextView tv_arc_ysyytime;
    private TextView tv_arc_ysfankui;
    //验收 以上为界面

    //评价 以下为界面
    private RelativeLayout rl_arc_pjitem;
    /**
     * Views of the rating section. initpfValue fills them and also shows or hides rl_arc_pjitem
     * depending on the stored grade.
     */
    private TextView tv_arc_pjtime;
    private RatingBar rb_arc_pfxx;
    private TextView tv_arc_pjfankui;
    //评价  以上为界面

    //取消订单
    private TextView tv_arc_quxiaodd;
    //派单
    private TextView tv_arc_paidan;
    //改派
    private TextView tv_arc_gaipai;
    //完成
    private TextView tv_arc_wancheng;
    //评价
    private TextView tv_arc_pingjia;


    /**
     * Editable photo strip of the dispatch panel's self-handle mode. Its add button opens
     * PhotoSelectorActivity with request code 0, and onActivityResult adds the picks here. The
     * submit waits for isUploadWin before it sends getPhotos as picList.
     */
    private PhotoHorizontalScrollView hsv_ddm_zjclshowphoto;
    /**
     * Editable photo strip of the completion panel. It uses request code 1, and tv_dwrw_wcyssubmit
     * waits for its uploads before calling setDtGrRequest.
     */
    private PhotoHorizontalScrollView hsv_dwrw_grwcshowphoto;//个人完成

    /**
     * Dim overlay behind an open panel. openTranslatAnim fades it in to alpha 0.5, endAlphaAnim
     * fades it out and sets it GONE, and a tap on it closes the open panel.
     */
    private View v_arc_choose_background;//弹出层背景

    // 派单
    private RelativeLayout rl_ddm_sybuju;//派单布局
    private LinearLayout ll_ddm_sybuju;
    /**
     * The three mode tabs of the dispatch panel. A click restyles all three, shows the rows of the
     * chosen mode and sets isPdAndZj to "1", "2" or "3".
     */
    private TextView tv_ddm_paidan;
    private TextView tv_ddm_zjchuli;
    private TextView tv_ddm_assign;
    /**
     * Urgency toggle row. Each tap flips isJinJI and swaps the check icon, and the dispatch submit
     * sends the flag as degree.
     */
    private LinearLayout ll_ddm_yesnojj;
    private ImageView iv_ddm_yesnojj;
    private TextView tv_ddm_isjjtext;
    private ImageView iv_ddm_cloe;
    private LinearLayout ll_ddm_pdbujutm;//处理内容布局
    private LinearLayout ll_ddm_pdclrybuju;
    private LinearLayout ll_ddm_cltime;
    /**
     * Shows the handling time picked in setChuLiTime as yyyy-MM-dd HH:mm. The dispatch submit
     * refuses to send while this text is empty and posts it as weixiuTime or baojieTime.
     */
    private TextView tv_ddm_cltime;//处理时间
    /**
     * Shows the worker picked in showRenDialog; the worker's id goes to wxGrId.
     */
    private TextView tv_ddm_pdclrenyuan;//处理人员
    private LinearLayout ll_ddm_ziclitem;//自己处理处理内容的布局
    private LinearLayout ll_ddm_zjclcdfang;
    private TextView tv_ddm_zjclcengdanf;
    private LinearLayout ll_ddm_zjclcdje;
    /**
     * Amount typed in self-handle mode. setZJClRequest sends it unchanged as totalPrice.
     */
    private EditText et_ddm_zjclcdje;
    private LinearLayout ll_ddm_pdcdfang;
    private TextView tv_ddm_pdcengdanf;
    /**
     * Amount of the dispatch mode. For an existing order initPdValue pre-fills it with
     * getTotalPrice plus a trailing 元, and setPaiDanRequest strips that character for status 2.
     */
    private EditText et_ddm_pdcdje;
    /**
     * Dispatch note, which rl_ddm_pdbeizu can fill by voice through XunFeiSoundDialog. initPdValue
     * pre-fills it from getRepairContentJjr, and it is sent as repairContentJjr.
     */
    private EditText et_ddm_pdbeizu;//处理备注
    private RelativeLayout rl_ddm_pdbeizu;//处理点击
    private LinearLayout ll_ddm_zjclbzbuju;
    private EditText et_ddm_ziclbeizu;
    private ImageView rl_ddm_zjclbeizu;
    private ImageView iv_ddm_pdxiala;
    private TextView tv_ddm_pdsubmit;
    private LinearLayout ll_ddm_assignview;
    /**
     * Shows the nickName of the person chosen in SelectPersonActivity (request code 5), which is
     * used by assign mode.
     */
    private TextView tv_ddm_choice_personnel;


    //维修完成
    private RelativeLayout rl_dwrw_allwcbuju;
    /**
     * Completion panel views. setDtGrRequest reads the final cost and the note from them, and
     * showGrwcCDFDialog writes the bearer label.
     */
    private LinearLayout ll_dwrw_grwcbuju;
    private LinearLayout ll_dwrw_grwczkitem;
    private TextView tv_dwrw_grwccengdanf;
    private LinearLayout ll_dwrw_grwczuizongfy;
    private EditText et_dwrw_grwczuizhongfy;
    private EditText et_dwrw_grwcbeizu;
    private ImageView rl_dwrw_grwcbeizu;
    private ImageView iv_dwrw_pdxiala;
    private TextView tv_dwrw_wcyssubmit;


    //验收完成
    private RelativeLayout rl_dwo_allwcbuju;
    /**
     * Acceptance panel views. initWgValue pre-fills the bearer label and the final cost, and
     * setWanCYsRequest sends them with the remark.
     */
    private LinearLayout ll_dwo_sybuju;
    private LinearLayout ll_dwp_wccdfang;
    private TextView tv_dwo_wccengdanf;
    private LinearLayout ll_dwo_zuizongfy;
    private EditText et_dwo_zuizhongfy;
    private LinearLayout ll_dwo_wczkitem;
    private LinearLayout ll_dwo_ysbzbuju;
    private EditText et_dwo_ysbeizu;
    private ImageView rl_dwo_ysbeizu;
    private TextView tv_dwo_wcyssubmit;

    //评价
    private RelativeLayout rl_dwp_alldpjbuju;
    /**
     * Rating panel views. The listener on rb_dwp_pfxx stores the chosen star count in pjFen.
     */
    private LinearLayout ll_dwp_dpjbuju;
    private LinearLayout ll_dwp_pf;
    private RatingBar rb_dwp_pfxx;
    private LinearLayout ll_dwp_pjbzbuju;
    private EditText et_dwp_pjbeizu;
    private ImageView rl_dwp_pjbeizu;
    private TextView tv_dwp_pjsubmit;

    /**
     * Tag of the open bottom panel, or empty when none is open. Callers set it just before
     * openTranslatAnim, and closeAllChooseAnim and closeTranslatAnim reset it to empty.
     */
    private String choose = "";
    /**
     * Dispatch panel mode: "1" dispatch to a worker, "2" handle it oneself, "3" assign to a
     * person. The submit, the collapse arrow and showCDanFangDialog branch on it. It stays empty
     * until a tab, a bearer row or the automatic opening for status 1 or 2 sets it.
     */
    public String isPdAndZj = "";

    /**
     * Workers loaded by getGrList. The list is replaced only when a response has at least one
     * entry, and while it is empty the handler row fetches again instead of opening showRenDialog.
     */
    private List<Ren> clRenList = new ArrayList<>();

    /**
     * Bearer code sent as chengdanType: "1", "2" or "3", set by the three bearer dialogs and
     * seeded by initWgValue. One value is shared by the dispatch, self-handle, completion and
     * acceptance submits, so the last dialog used decides what they send.
     */
    private String cDanfang = "";//承单方
    /**
     * Id of the worker picked in showRenDialog. Dispatch mode will not submit while it is empty.
     */
    private String wxGrId = "";//维修工人Id
    /**
     * The submit methods choose their URL only for "1" or "2", and the onClick submit paths do
     * nothing for an empty value. AccordingIdGetWXBJInfoRequest instead treats an empty value as
     * repair.
     */
    private String isBjWxBj = "";//1是维修2是保洁
    /**
     * Star count from the rating bar, truncated to an int. 0 means no rating was chosen and stops
     * setSubmitEvaluate.
     */
    private int pjFen = 0;//评价是评价分

    /**
     * Taken from the intent. "2" or "3" make initData reload the order by prId. After a successful
     * submit, an empty value selects the broadcast by kind, "3" sends none, and any other
     * non-empty value sends houseRepaicCleaningDetailsInfo.
     */
    private String ishouseInfo = "";//判断是租户端还是房子详情得状态

    /**
     * The order being shown. It comes from the intent and is replaced by the reload when that
     * returns a result.
     */
    private RepairCleaningList repairCleaningList;
    /**
     * Order id read from the intent; only the reload request uses it.
     */
    private String prId = "";
    /**
     * Starts true, so a dispatch sends degree "1" unless ll_ddm_yesnojj was tapped an odd number
     * of times. initPdValue changes only the icon and leaves this flag as it is.
     */
    private boolean isJinJI = true;//判断是否是紧急变量 true是紧急

    /**
     * Person returned from SelectPersonActivity. Assign mode submits only when it is non-null, and
     * its id is sent as personsInvolvedId.
     */
    private Personnel user = null;//签约人

    /**
     * Inflates activity_repaircleaningdetails into the base layout with addViewToParentLayout,
     * then binds each view field by id. The four amount inputs get EditTextUtil's number filter
     * right after they are bound. initData, initialValue and the click handlers dereference these
     * fields, so they rely on this binding.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Kept as mContext for the dialogs, network checks, requests and broadcasts below.
        mContext = this;
        addViewToParentLayout(View.inflate(mContext, R.layout.activity_repaircleaningdetails, null));
        ll_arc_dclitem = (RelativeLayout) findViewById(R.id.ll_arc_dclitem);
        tv_arc_dclsqtime = (TextView) findViewById(R.id.tv_arc_dclsqtime);
        tv_arc_dcllogo = (TextView) findViewById(R.id.tv_arc_logo);
        ll_arc_state = (LinearLayout) findViewById(R.id.ll_arc_state);
        iv_arc_head = (ImageView) findViewById(R.id.iv_arc_head);
        tv_arc_dclname = (TextView) findViewById(R.id.tv_arc_dclname);
        tv_arc_dclphone = (TextView) findViewById(R.id.tv_arc_dclphone);
        tv_arc_dcladdress = (TextView) findViewById(R.id.tv_arc_dcladdress);
        tv_arc_dclurgency = (TextView) findViewById(R.id.tv_arc_dclurgency);
        tv_arc_dclfankui = (TextView) findViewById(R.id.tv_arc_dclfankui);
        tv_arc_dclyytime = (TextView) findViewById(R.id.tv_arc_dclyytime);
        rv_arc_dPhotos = (PhotoHorizontalScrollView) findViewById(R.id.rv_arc_dPhotos);
        rv_arc_wgPhotos = (PhotoHorizontalScrollView) findViewById(R.id.rv_arc_wgPhotos);
        rl_arc_pditem = (RelativeLayout) findViewById(R.id.rl_arc_pditem);
        tv_arc_pdtime = (TextView) findViewById(R.id.tv_arc_pdtime);
        tv_arc_pdname = (TextView) findViewById(R.id.tv_arc_pdname);
        tv_arc_pdphone = (TextView) findViewById(R.id.tv_arc_pdphone);
        tv_arc_pdsmtime = (TextView) findViewById(R.id.tv_arc_pdsmtime);
        tv_arc_pdcdfname = (TextView) findViewById(R.id.tv_arc_pdcdfname);
        tv_arc_pdcdfqian = (TextView) findViewById(R.id.tv_arc_pdcdfqian);
        tv_arc_pdfankui = (TextView) findViewById(R.id.tv_arc_pdfankui);
        rl_arc_wgitem = (RelativeLayout) findViewById(R.id.rl_arc_wgitem);
        tv_arc_wgtime = (TextView) findViewById(R.id.tv_arc_wgtime);
        tv_arc_wgname = (TextView) findViewById(R.id.tv_arc_wgname);
        tv_arc_wgphone = (TextView) findViewById(R.id.tv_arc_wgphone);
        tv_arc_wgyytime = (TextView) findViewById(R.id.tv_arc_wgyytime);
        tv_arc_wgfankui = (TextView) findViewById(R.id.tv_arc_wgfankui);
        rl_arc_ysitem = (RelativeLayout) findViewById(R.id.rl_arc_ysitem);
        tv_arc_ystime = (TextView) findViewById(R.id.tv_arc_ystime);
        tv_arc_ysname = (TextView) findViewById(R.id.tv_arc_ysname);
        tv_arc_ysphone = (TextView) findViewById(R.id.tv_arc_ysphone);
        tv_arc_yscdfname = (TextView) findViewById(R.id.tv_arc_yscdfname);
        tv_arc_yscdfqian = (TextView) findViewById(R.id.tv_arc_yscdfqian);
        tv_arc_ysyytime = (TextView) findViewById(R.id.tv_arc_ysyytime);
        tv_arc_ysfankui = (TextView) findViewById(R.id.tv_arc_ysfankui);
        rl_arc_pjitem = (RelativeLayout) findViewById(R.id.rl_arc_pjitem);
        tv_arc_pjtime = (TextView) findViewById(R.id.tv_arc_pjtime);
        rb_arc_pfxx = (RatingBar) findViewById(R.id.rb_arc_pfxx);
        tv_arc_pjfankui = (TextView) findViewById(R.id.tv_arc_pjfankui);
        tv_arc_quxiaodd = (TextView) findViewById(R.id.tv_arc_quxiaodd);
        tv_arc_paidan = (TextView) findViewById(R.id.tv_arc_paidan);
        tv_arc_gaipai = (TextView) findViewById(R.id.tv_arc_gaipai);
        tv_arc_wancheng = (TextView) findViewById(R.id.tv_arc_wancheng);
        tv_arc_pingjia = (TextView) findViewById(R.id.tv_arc_pingjia);

        v_arc_choose_background = findViewById(R.id.v_arc_choose_background);


        // The four bottom panels follow: dispatch rl_ddm_sybuju, then completion, acceptance and
        // rating. Each slides over v_arc_choose_background.
        rl_ddm_sybuju = (RelativeLayout) findViewById(R.id.rl_ddm_sybuju);
        ll_ddm_sybuju = (LinearLayout) findViewById(R.id.ll_ddm_sybuju);

        tv_ddm_paidan = (TextView) findViewById(R.id.tv_ddm_paidan);
        tv_ddm_zjchuli = (TextView) findViewById(R.id.tv_ddm_zjchuli);
        tv_ddm_assign = (TextView) findViewById(R.id.tv_ddm_assign);

        ll_ddm_assignview = (LinearLayout) findViewById(R.id.ll_ddm_assignview);
        tv_ddm_choice_personnel = (TextView) findViewById(R.id.tv_ddm_choice_personnel);

        ll_ddm_yesnojj = (LinearLayout) findViewById(R.id.ll_ddm_yesnojj);
        iv_ddm_yesnojj = (ImageView) findViewById(R.id.iv_ddm_yesnojj);
        tv_ddm_isjjtext = (TextView) findViewById(R.id.tv_ddm_isjjtext);


        iv_ddm_cloe = (ImageView) findViewById(R.id.iv_ddm_cloe);

        ll_ddm_pdbujutm = (LinearLayout) findViewById(R.id.ll_ddm_pdbujutm);

        ll_ddm_pdclrybuju = (LinearLayout) findViewById(R.id.ll_ddm_pdclrybuju);
        ll_ddm_cltime = (LinearLayout) findViewById(R.id.ll_ddm_cltime);
        tv_ddm_cltime = (TextView) findViewById(R.id.tv_ddm_cltime);
        tv_ddm_pdclrenyuan = (TextView) findViewById(R.id.tv_ddm_pdclrenyuan);

        ll_ddm_ziclitem = (LinearLayout) findViewById(R.id.ll_ddm_ziclitem);
        ll_ddm_zjclcdfang = (LinearLayout) findViewById(R.id.ll_ddm_zjclcdfang);
        tv_ddm_zjclcengdanf = (TextView) findViewById(R.id.tv_ddm_zjclcengdanf);
        ll_ddm_zjclcdje = (LinearLayout) findViewById(R.id.ll_ddm_zjclcdje);
        et_ddm_zjclcdje = (EditText) findViewById(R.id.et_ddm_zjclcdje);
        //过滤金额
        EditTextUtil.getInstance().setEditTextNum(et_ddm_zjclcdje);
        ll_ddm_pdcdfang = (LinearLayout) findViewById(R.id.ll_ddm_pdcdfang);
        tv_ddm_pdcengdanf = (TextView) findViewById(R.id.tv_ddm_pdcengdanf);
        et_ddm_pdcdje = (EditText) findViewById(R.id.et_ddm_pdcdje);
        //过滤金额
        EditTextUtil.getInstance().setEditTextNum(et_ddm_pdcdje);
        et_ddm_pdbeizu = (EditText) findViewById(R.id.et_ddm_pdbeizu);
        rl_ddm_pdbeizu = (RelativeLayout) findViewById(R.id.rl_ddm_pdbeizu);
        ll_ddm_zjclbzbuju = (LinearLayout) findViewById(R.id.ll_ddm_zjclbzbuju);
        et_ddm_ziclbeizu = (EditText) findViewById(R.id.et_ddm_ziclbeizu);
        rl_ddm_zjclbeizu = (ImageView) findViewById(R.id.rl_ddm_zjclbeizu);

        hsv_ddm_zjclshowphoto = (PhotoHorizontalScrollView) findViewById(R.id.hsv_ddm_zjclshowphoto);
        iv_ddm_pdxiala = (ImageView) findViewById(R.id.iv_ddm_pdxiala);
        tv_ddm_pdsubmit = (TextView) findViewById(R.id.tv_ddm_pdsubmit);


        // 维修
        rl_dwrw_allwcbuju = (RelativeLayout) findViewById(R.id.rl_dwrw_allwcbuju);
        ll_dwrw_grwcbuju = (LinearLayout) findViewById(R.id.ll_dwrw_grwcbuju);
        tv_dwrw_grwccengdanf = (TextView) findViewById(R.id.tv_dwrw_grwccengdanf);
        ll_dwrw_grwczuizongfy = (LinearLayout) findViewById(R.id.ll_dwrw_grwczuizongfy);
        et_dwrw_grwczuizhongfy = (EditText) findViewById(R.id.et_dwrw_grwczuizhongfy);
        //过滤金额
        EditTextUtil.getInstance().setEditTextNum(et_dwrw_grwczuizhongfy);
        et_dwrw_grwcbeizu = (EditText) findViewById(R.id.et_dwrw_grwcbeizu);
        rl_dwrw_grwcbeizu = (ImageView) findViewById(R.id.rl_dwrw_grwcbeizu);
        hsv_dwrw_grwcshowphoto = (PhotoHorizontalScrollView) findViewById(R.id.hsv_dwrw_grwcshowphoto);
        ll_dwrw_grwczkitem = (LinearLayout) findViewById(R.id.ll_dwrw_grwczkitem);
        iv_dwrw_pdxiala = (ImageView) findViewById(R.id.iv_dwrw_pdxiala);
        tv_dwrw_wcyssubmit = (TextView) findViewById(R.id.tv_dwrw_wcyssubmit);

        //验收
        rl_dwo_allwcbuju = (RelativeLayout) findViewById(R.id.rl_dwo_allwcbuju);
        ll_dwo_sybuju = (LinearLayout) findViewById(R.id.ll_dwo_sybuju);
        ll_dwp_wccdfang = (LinearLayout) findViewById(R.id.ll_dwp_wccdfang);
        tv_dwo_wccengdanf = (TextView) findViewById(R.id.tv_dwo_wccengdanf);
        ll_dwo_zuizongfy = (LinearLayout) findViewById(R.id.ll_dwo_zuizongfy);
        et_dwo_zuizhongfy = (EditText) findViewById(R.id.et_dwo_zuizhongfy);
        //过滤金额
        EditTextUtil.getInstance().setEditTextNum(et_dwo_zuizhongfy);
        ll_dwo_wczkitem = (LinearLayout) findViewById(R.id.ll_dwo_wczkitem);
        ll_dwo_ysbzbuju = (LinearLayout) findViewById(R.id.ll_dwo_ysbzbuju);
        et_dwo_ysbeizu = (EditText) findViewById(R.id.et_dwo_ysbeizu);
        rl_dwo_ysbeizu = (ImageView) findViewById(R.id.rl_dwo_ysbeizu);
        tv_dwo_wcyssubmit = (TextView) findViewById(R.id.tv_dwo_wcyssubmit);


        //评价
        rl_dwp_alldpjbuju = (RelativeLayout) findViewById(R.id.rl_dwp_alldpjbuju);
        ll_dwp_dpjbuju = (LinearLayout) findViewById(R.id.ll_dwp_dpjbuju);
        ll_dwp_pf = (LinearLayout) findViewById(R.id.ll_dwp_pf);
        rb_dwp_pfxx = (RatingBar) findViewById(R.id.rb_dwp_pfxx);
        ll_dwp_pjbzbuju = (LinearLayout) findViewById(R.id.ll_dwp_pjbzbuju);
        et_dwp_pjbeizu = (EditText) findViewById(R.id.et_dwp_pjbeizu);
        rl_dwp_pjbeizu = (ImageView) findViewById(R.id.rl_dwp_pjbeizu);
        tv_dwp_pjsubmit = (TextView) findViewById(R.id.tv_dwp_pjsubmit);

    }

    /**
     * Pads the status bar view v_tfour_status_bar and sets the page title text 工单详情.
     */
    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("工单详情");
    }

    /**
     * Reads the order and flags from the intent and parks the four panels below the screen. It
     * then renders the passed order directly or reloads it first, as the comment below describes.
     */
    @Override
    protected void initData() {
        // Detail strips are read-only; only the two panel strips hsv_ddm_zjclshowphoto and
        // hsv_dwrw_grwcshowphoto accept new photos.
        rv_arc_dPhotos.setIsCanAdd(false);
        rv_arc_wgPhotos.setIsCanAdd(false);
        // Each extra is read as a Serializable and cast. Any exception is swallowed, so a failing
        // cast stops the extras after it from being read and leaves their fields at their
        // defaults. With repairCleaningList still null, initialValue renders nothing.
        try {
            getIntent().getExtras();
            repairCleaningList = (RepairCleaningList) getIntent().getSerializableExtra("repairCleaningList");
            isBjWxBj = (String) getIntent().getSerializableExtra("isBjWxBj");
            prId = (String) getIntent().getSerializableExtra("prId");
            // Without this extra, ishouseInfo keeps its "" default, which leads to direct
            // rendering and to the broadcast chosen by kind after a submit.
            if (getIntent().getSerializableExtra("ishouseInfo") != null) {
                ishouseInfo = (String) getIntent().getSerializableExtra("ishouseInfo");
            }
        } catch (Exception e) {
        }
        //派单
        v_arc_choose_background.setVisibility(View.GONE);
        // Each panel is made VISIBLE but moved down by Constants.SCREEN_HEIGHT. openTranslatAnim
        // and closeTranslatAnim then move it between that offset and 0 without changing its
        // visibility.
        rl_ddm_sybuju.setVisibility(View.VISIBLE);
        rl_ddm_sybuju.setTranslationY(Constants.SCREEN_HEIGHT);
        //维修
        v_arc_choose_background.setVisibility(View.GONE);
        rl_dwrw_allwcbuju.setVisibility(View.VISIBLE);
        rl_dwrw_allwcbuju.setTranslationY(Constants.SCREEN_HEIGHT);
        //验收
        v_arc_choose_background.setVisibility(View.GONE);
        rl_dwo_allwcbuju.setVisibility(View.VISIBLE);
        rl_dwo_allwcbuju.setTranslationY(Constants.SCREEN_HEIGHT);

        //评价
        v_arc_choose_background.setVisibility(View.GONE);
        rl_dwp_alldpjbuju.setVisibility(View.VISIBLE);
        rl_dwp_alldpjbuju.setTranslationY(Constants.SCREEN_HEIGHT);


        // Here the record is reloaded from the server only when ishouseInfo is present and is
        // "2" or "3". In every other case, including a missing extra, the RepairCleaningList
        // passed in the intent is shown as it arrived.
        if (StringUtil.isNotEmpty(ishouseInfo)) {
            if ("2".equals(ishouseInfo) || "3".equals(ishouseInfo)) {
                AccordingIdGetWXBJInfoRequest();
            } else {
                initialValue();
            }
        } else {
            initialValue();
        }
    }

    //通过Id获取维修和保洁的详情Method
    private void AccordingIdGetWXBJInfoRequest() {
        // Chooses the detail URL by kind: GETIDGEWXINFO for "1" or an empty kind, GETIDGETBJXNFO
        // for "2". Any other kind leaves url as "".
        String url = "";
        if (StringUtil.isNotEmpty(isBjWxBj)) {
            if ("1".equals(isBjWxBj)) {
                url = NetUrl.GETIDGEWXINFO;
            } else if ("2".equals(isBjWxBj)) {
                url = NetUrl.GETIDGETBJXNFO;
            }
        } else {
            url = NetUrl.GETIDGEWXINFO;
        }
        JSONObject params = new JSONObject();
        // The only parameter is prId from the intent.
        params.put("id", prId);
        // The reload runs asynchronously and initialValue runs from its callback. Until it
        // answers, the page shows its layout defaults with all four panels off screen. onFailure
        // does nothing.
        AbHttpManager.getInstance().post(mContext, url, params, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(String response) {
                // fastjson parses with the Type of a Gson TypeToken, which keeps the generic
                // RepairCleaningList inside ResultObj.
                ResultObj<RepairCleaningList> resultObj = JSON.parseObject(response.toString(),
                        new TypeToken<ResultObj<RepairCleaningList>>() {
                        }.getType());
                // Only a non-null result replaces the order and renders it. A null result leaves
                // the page as it was.
                if (resultObj.getResult() != null) {
                    repairCleaningList = resultObj.getResult();
                    initialValue();
                }
            }
        });
    }

    //各种状态
    private void initialValue() {
        //在这里就是初始化的几种状态：，待处理，维修中，待验收，维修完成，已验收
        if (repairCleaningList != null && StringUtil.isNotEmpty(repairCleaningList.getStatus())) {
            // Renders nothing when the order is null or its status is empty. Each case sets the
            // status label and color, the wrench or broom icon by kind, the visible sections and
            // the five action buttons. It then fills the sections in the order request, dispatch,
            // completion, acceptance, rating. A later status also fills every earlier section.
            switch (repairCleaningList.getStatus()) {
                //待处理 以下为包含的信息
                case "1":
                    // Status 1: only the request section shows. The cancel and dispatch buttons
                    // are offered, and the dispatch panel is reset to dispatch mode and opened
                    // automatically.
                    tv_arc_dcllogo.setText("待处理");
                    ll_arc_state.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_round_leftcorners_blue));
                    // For repairs the urgency toggle of the dispatch panel is shown; for cleaning
                    // it is hidden. With an empty kind both keep their layout state.
                    if (StringUtil.isNotEmpty(isBjWxBj)) {
                        if (isBjWxBj.equals("1")) {
                            iv_arc_head.setImageResource(R.drawable.little_wrench);
                            iv_ddm_yesnojj.setVisibility(View.VISIBLE);
                            tv_ddm_isjjtext.setVisibility(View.VISIBLE);
                        } else if (isBjWxBj.equals("2")) {
                            iv_arc_head.setImageResource(R.drawable.little_broom);
                            iv_ddm_yesnojj.setVisibility(View.GONE);
                            tv_ddm_isjjtext.setVisibility(View.GONE);
                        }
                    }

                    // The later history sections are hidden because a status 1 order has no
                    // dispatch, completion, acceptance or rating data yet.
                    ll_arc_dclitem.setVisibility(View.VISIBLE);//有详情

                    rl_arc_pditem.setVisibility(View.GONE);

                    rl_arc_wgitem.setVisibility(View.GONE);
                    rl_arc_ysitem.setVisibility(View.GONE);
                    rl_arc_pjitem.setVisibility(View.GONE);

                    // Cancel and dispatch are the only action buttons for status 1.
                    tv_arc_quxiaodd.setVisibility(View.VISIBLE);
                    tv_arc_gaipai.setVisibility(View.GONE);
                    tv_arc_wancheng.setVisibility(View.GONE);
                    tv_arc_pingjia.setVisibility(View.GONE);
                    tv_arc_paidan.setVisibility(View.VISIBLE);


                    // Dispatch mode layout: the time row, the handler row and the note block with
                    // their dividers v_dds_b and v_dds_c are shown. The self-handle bearer and
                    // amount rows and dividers v_dds_d and v_dds_e are hidden.
                    ll_ddm_cltime.setVisibility(View.VISIBLE);
                    gV(R.id.v_dds_b).setVisibility(View.VISIBLE);
                    ll_ddm_pdclrybuju.setVisibility(View.VISIBLE);
                    gV(R.id.v_dds_c).setVisibility(View.VISIBLE);
                    ll_ddm_pdbujutm.setVisibility(View.VISIBLE);

                    ll_ddm_zjclcdfang.setVisibility(View.GONE);
                    gV(R.id.v_dds_d).setVisibility(View.GONE);
                    ll_ddm_zjclcdje.setVisibility(View.GONE);
                    gV(R.id.v_dds_e).setVisibility(View.GONE);
                    ll_ddm_ziclitem.setVisibility(View.GONE);

                    iv_ddm_pdxiala.setVisibility(View.VISIBLE);

                    // Preloads the worker list so the handler row can open it right away. Without
                    // a network the list stays empty and the row fetches it on tap.
                    if (isNetworkAvailable(mContext)) {
                        getGrList();
                    }
                    //延时跳转动画
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 350 ms after rendering. choose and isPdAndZj are set inside the
                            // runnable, so a tap before then still sees them empty.
                            choose = CHOOSE_ONE;
                            isPdAndZj = "1";
                            openTranslatAnim(rl_ddm_sybuju);
                        }
                    }, 350);
                    // Only the request section is filled for status 1; initPdValue is not called,
                    // so the dispatch panel keeps its layout hints.
                    initDclValue(repairCleaningList);
                    break;
                //派单中
                case "2":
                    // Status 2 (being dispatched): request and dispatch sections show. Cancel,
                    // reassign and finish are offered, and the dispatch panel opens after 350 ms
                    // in dispatch mode.
                    tv_arc_dcllogo.setText("派单中");
                    ll_arc_state.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_round_leftcorners_orange2));
                    if (StringUtil.isNotEmpty(isBjWxBj)) {
                        if (isBjWxBj.equals("1")) {
                            iv_arc_head.setImageResource(R.drawable.little_wrench);
                        } else if (isBjWxBj.equals("2")) {
                            iv_arc_head.setImageResource(R.drawable.little_broom);
                        }
                    }

                    // The note block of the dispatch panel is shown open so the pre-filled note
                    // from initPdValue is visible.
                    ll_arc_dclitem.setVisibility(View.VISIBLE);

                    rl_arc_pditem.setVisibility(View.VISIBLE);

                    ll_ddm_pdbujutm.setVisibility(View.VISIBLE);


                    rl_arc_wgitem.setVisibility(View.GONE);
                    rl_arc_ysitem.setVisibility(View.GONE);
                    rl_arc_pjitem.setVisibility(View.GONE);
                    if (StringUtil.isNotEmpty(isBjWxBj)) {
                        if (isBjWxBj.equals("1")) {
                            iv_arc_head.setImageResource(R.drawable.little_wrench);
                        } else if (isBjWxBj.equals("2")) {
                            iv_arc_head.setImageResource(R.drawable.little_broom);
                        }
                    }
                    // Reassign replaces the dispatch button here; finish opens the completion
                    // panel, as handled in onClick.
                    tv_arc_quxiaodd.setVisibility(View.VISIBLE);
                    tv_arc_gaipai.setVisibility(View.VISIBLE);
                    tv_arc_wancheng.setVisibility(View.VISIBLE);
                    tv_arc_pingjia.setVisibility(View.GONE);
                    tv_arc_paidan.setVisibility(View.GONE);
                    //延时跳转动画
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            choose = CHOOSE_ONE;
                            isPdAndZj = "1";
                            openTranslatAnim(rl_ddm_sybuju);
                        }
                    }, 350);
                    // Workers are loaded so the dispatch can be reassigned to someone else.
                    if (isNetworkAvailable(mContext)) {
                        getGrList();
                    }
                    // initPdValue also pre-fills the dispatch panel, so its bearer label, amount
                    // with 元 and note reflect the current dispatch.
                    initDclValue(repairCleaningList);
                    initPdValue(repairCleaningList);
                    break;
                //待验收
                case "3":
                    // Status 3 (awaiting acceptance): the completion section is added and only the
                    // finish button is offered. The acceptance panel, tag CHOOSE_TWO, opens after
                    // 350 ms.
                    tv_arc_dcllogo.setText("待验收");
                    ll_arc_state.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_round_leftcorners_red2));
                    if (StringUtil.isNotEmpty(isBjWxBj)) {
                        if (isBjWxBj.equals("1")) {
                            iv_arc_head.setImageResource(R.drawable.little_wrench);
                        } else if (isBjWxBj.equals("2")) {
                            iv_arc_head.setImageResource(R.drawable.little_broom);
                        }
                    }

                    // The acceptance history section stays hidden because acceptance has not
                    // happened yet.
                    ll_arc_dclitem.setVisibility(View.VISIBLE);
                    rl_arc_pditem.setVisibility(View.VISIBLE);

                    rl_arc_wgitem.setVisibility(View.VISIBLE);
                    rl_arc_ysitem.setVisibility(View.GONE);

                    // Cancel and reassign are no longer offered once the work is completed.
                    tv_arc_quxiaodd.setVisibility(View.GONE);
                    tv_arc_gaipai.setVisibility(View.GONE);
                    tv_arc_wancheng.setVisibility(View.VISIBLE);
                    tv_arc_paidan.setVisibility(View.GONE);

                    //延时跳转动画
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // CHOOSE_TWO is set in the runnable, matching the acceptance panel it
                            // opens, so a later finish tap closes this panel.
                            choose = CHOOSE_TWO;
                            openTranslatAnim(rl_dwo_allwcbuju);
                        }
                    }, 350);
                    // initWgValue also seeds cDanfang and the acceptance panel's cost from the
                    // order, so accepting without changes sends the stored values.
                    initDclValue(repairCleaningList);
                    initPdValue(repairCleaningList);
                    initWgValue(repairCleaningList);
                    // A stored grade shows the rating section and hides the rate button. Without a
                    // grade, the rate button is offered only to a user who matches the order's
                    // customer, as checked below.
                    if (StringUtil.isNotEmpty(repairCleaningList.getGrade())) {
                        rl_arc_pjitem.setVisibility(View.VISIBLE);//有评价
                        tv_arc_pingjia.setVisibility(View.GONE);
                        initpfValue(repairCleaningList);
                    } else {
                        // Every branch without a match hides the rating section and the rate
                        // button and calls closeAllChooseAnim. That call runs before the 350 ms
                        // runnable above has set choose.
                        if (repairCleaningList != null && BaseApplication.getCurrentUser() != null) {
                            if (StringUtil.isNotEmpty(repairCleaningList.getCustomerCalls()) && StringUtil.isNotEmpty(repairCleaningList.getCustomer()) && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getPhone()) && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getNickName())) {
                                // Both the customer phone and the customer name must equal the
                                // current user's phone and nickName. For example, customerCalls
                                // "A" with customer "B" offers rating only to a user whose phone
                                // is "A" and nickName is "B".
                                if (repairCleaningList.getCustomerCalls().equals(BaseApplication.getCurrentUser().getPhone()) && repairCleaningList.getCustomer().equals(BaseApplication.getCurrentUser().getNickName())) {
                                    rl_arc_pjitem.setVisibility(View.GONE);
                                    tv_arc_pingjia.setVisibility(View.VISIBLE);
                                } else {
                                    rl_arc_pjitem.setVisibility(View.GONE);
                                    tv_arc_pingjia.setVisibility(View.GONE);
                                    closeAllChooseAnim();
                                }
                            } else {
                                rl_arc_pjitem.setVisibility(View.GONE);
                                tv_arc_pingjia.setVisibility(View.GONE);
                                closeAllChooseAnim();
                            }
                        } else {
                            rl_arc_pjitem.setVisibility(View.GONE);
                            tv_arc_pingjia.setVisibility(View.GONE);
                            closeAllChooseAnim();
                        }
                    }

                    break;
                //维修完成
                case "4":
                    // Status 4 keeps the label text and icon from the layout. It shows request,
                    // dispatch and completion sections and only the finish button, and opens no
                    // panel.
                    ll_arc_dclitem.setVisibility(View.VISIBLE);
                    rl_arc_pditem.setVisibility(View.VISIBLE);

                    rl_arc_wgitem.setVisibility(View.VISIBLE);
                    rl_arc_ysitem.setVisibility(View.GONE);
                    rl_arc_pjitem.setVisibility(View.GONE);//有评分

                    // In onClick the finish button only acts for status 2 or 3, or to close an
                    // already open completion or acceptance panel.
                    tv_arc_quxiaodd.setVisibility(View.GONE);
                    tv_arc_gaipai.setVisibility(View.GONE);
                    tv_arc_wancheng.setVisibility(View.VISIBLE);
                    tv_arc_pingjia.setVisibility(View.GONE);
                    tv_arc_paidan.setVisibility(View.GONE);


                    // Acceptance and rating sections are not filled for status 4.
                    initDclValue(repairCleaningList);
                    initPdValue(repairCleaningList);
                    initWgValue(repairCleaningList);
                    break;
                //已验收
                case "5":
                    // Status 5 (accepted): all four history sections show, plus either the stored
                    // rating or a rating prompt.
                    tv_arc_dcllogo.setText("已验收");
                    ll_arc_state.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_round_leftcorners_green3));
                    if (StringUtil.isNotEmpty(isBjWxBj)) {
                        if (isBjWxBj.equals("1")) {
                            iv_arc_head.setImageResource(R.drawable.little_wrench);
                        } else if (isBjWxBj.equals("2")) {
                            iv_arc_head.setImageResource(R.drawable.little_broom);
                        }
                    }
                    // The acceptance section appears from this status onward.
                    ll_arc_dclitem.setVisibility(View.VISIBLE);
                    rl_arc_pditem.setVisibility(View.VISIBLE);

                    rl_arc_wgitem.setVisibility(View.VISIBLE);
                    rl_arc_ysitem.setVisibility(View.VISIBLE);


                    // The rate button starts visible and is hidden again below when a grade exists
                    // or the user is not the customer.
                    tv_arc_quxiaodd.setVisibility(View.GONE);
                    tv_arc_gaipai.setVisibility(View.GONE);
                    tv_arc_wancheng.setVisibility(View.GONE);
                    tv_arc_pingjia.setVisibility(View.VISIBLE);
                    tv_arc_paidan.setVisibility(View.GONE);

                    // Every history section is filled because an accepted order has passed through
                    // all earlier steps.
                    initDclValue(repairCleaningList);
                    initPdValue(repairCleaningList);
                    initWgValue(repairCleaningList);
                    initYsValue(repairCleaningList);
                    // With a grade, the rating is shown and the rate button hidden. Without one, a
                    // user whose phone equals customerCalls gets the rating panel, tag
                    // CHOOSE_THREE, after 350 ms; unlike status 3, only the phone is compared.
                    if (StringUtil.isNotEmpty(repairCleaningList.getGrade())) {
                        initpfValue(repairCleaningList);
                        tv_arc_pingjia.setVisibility(View.GONE);
                    } else {
                        // When customerCalls or the user's phone is empty, no rating is offered.
                        if (StringUtil.isNotEmpty(repairCleaningList.getCustomerCalls()) && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getPhone())) {
                            if (repairCleaningList.getCustomerCalls().equals(BaseApplication.getCurrentUser().getPhone())) {
                                rl_arc_pjitem.setVisibility(View.GONE);
                                //延时跳转动画
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The rating panel opens by itself, and tv_arc_pingjia
                                        // stays visible so tapping it closes the panel again.
                                        choose = CHOOSE_THREE;
                                        openTranslatAnim(rl_dwp_alldpjbuju);
                                    }
                                }, 350);
                            } else {
                                rl_arc_pjitem.setVisibility(View.GONE);
                                tv_arc_pingjia.setVisibility(View.GONE);
                                closeAllChooseAnim();
                            }
                        } else {
                            rl_arc_pjitem.setVisibility(View.GONE);
                            tv_arc_pingjia.setVisibility(View.GONE);
                            closeAllChooseAnim();
                        }
                    }

                    break;
                // Any other status shows every section, hides all five action buttons and opens no
                // panel.
                default:
                    ll_arc_dclitem.setVisibility(View.VISIBLE);
                    rl_arc_pditem.setVisibility(View.VISIBLE);

                    rl_arc_wgitem.setVisibility(View.VISIBLE);
                    rl_arc_ysitem.setVisibility(View.VISIBLE);
                    rl_arc_pjitem.setVisibility(View.VISIBLE);

                    // With no buttons, the page is read-only for these statuses.
                    tv_arc_quxiaodd.setVisibility(View.GONE);
                    tv_arc_gaipai.setVisibility(View.GONE);
                    tv_arc_wancheng.setVisibility(View.GONE);
                    tv_arc_pingjia.setVisibility(View.GONE);
                    tv_arc_paidan.setVisibility(View.GONE);

                    initDclValue(repairCleaningList);
                    initPdValue(repairCleaningList);
                    initWgValue(repairCleaningList);
                    initYsValue(repairCleaningList);
                    initpfValue(repairCleaningList);
                    break;
            }
        }
    }

    //初始化待处理的几种状态Method
    private void initDclValue(RepairCleaningList repairCleaningList) {
        // The expected completion time fills both the 申请 header line and the appointment field,
        // formatted by DateUtils with YYYY_MM_DD_HH_MM_SS. Missing values show 暂无.
        if (StringUtil.isNotEmpty(repairCleaningList.getExpectCompletionTime())) {
            tv_arc_dclsqtime.setText("申请: " + DateUtils.getString(repairCleaningList.getExpectCompletionTime().toString(), DateStyleUtils.YYYY_MM_DD_HH_MM_SS));
            tv_arc_dclyytime.setText(DateUtils.getString(repairCleaningList.getExpectCompletionTime().toString(), DateStyleUtils.YYYY_MM_DD_HH_MM_SS));
        } else {
            tv_arc_dclsqtime.setText("申请: 暂无");
            tv_arc_dclyytime.setText("暂无");
        }
        // Name and phone fall back to 暂无. The phone click handler compares against that text to
        // skip dialing.
        if (StringUtil.isNotEmpty(repairCleaningList.getCustomer())) {
            tv_arc_dclname.setText(repairCleaningList.getCustomer());
        } else {
            tv_arc_dclname.setText("暂无");
        }
        if (StringUtil.isNotEmpty(repairCleaningList.getCustomerCalls())) {
            tv_arc_dclphone.setText(repairCleaningList.getCustomerCalls());
        } else {
            tv_arc_dclphone.setText("暂无");
        }
        // Without a house the address view keeps its layout text. Otherwise each empty part
        // becomes "".
        if (repairCleaningList.getHouse() != null) {
            String quyunem = "";
            String lounum = "";
            String danyuenum = "";
            String housenum = "";
            String huowei = "";
            if (StringUtil.isNotEmpty(repairCleaningList.getHouse().getQuyuCName())) {
                quyunem = repairCleaningList.getHouse().getQuyuCName();
            }
            if (StringUtil.isNotEmpty(repairCleaningList.getHouse().getLouNo())) {
                lounum = repairCleaningList.getHouse().getLouNo();
            }
            if (StringUtil.isNotEmpty(repairCleaningList.getHouse().getMen())) {
                danyuenum = repairCleaningList.getHouse().getMen();
            }
            if (StringUtil.isNotEmpty(repairCleaningList.getHouse().getFangNo())) {
                housenum = repairCleaningList.getHouse().getFangNo();
            }
            if (StringUtil.isNotEmpty(repairCleaningList.getHouse().getFangjianName())) {
                huowei = repairCleaningList.getHouse().getFangjianName();
            }
            // Joins district, building + 栋, unit + 单元, room number, "-" and room name. For example
            // "X", "3", "2", "101", "A" gives X3栋2单元101-A, and empty parts still leave 栋, 单元 and
            // "-" in place.
            tv_arc_dcladdress.setText(quyunem + lounum + "栋" + danyuenum + "单元" + housenum + "" + "-" + huowei);
        }
        // Cleaning orders hide the urgency label. Repair degree "1" shows 紧急 on a red background,
        // and any other value, including empty, shows 一般. With an empty kind the label keeps its
        // layout state.
        if (StringUtil.isNotEmpty(isBjWxBj)) {
            if ("2".equals(isBjWxBj)) {
                tv_arc_dclurgency.setVisibility(View.GONE);
            } else {
                if (StringUtil.isNotEmpty(repairCleaningList.getDegree())) {
                    if (repairCleaningList.getDegree().equals("1")) {
                        tv_arc_dclurgency.setText("紧急");
                        tv_arc_dclurgency.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_round_red1));
                    } else if (repairCleaningList.getDegree().equals("2")) {
                        tv_arc_dclurgency.setText("一般");
                        tv_arc_dclurgency.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_round_button_submitup));
                    } else {
                        tv_arc_dclurgency.setText("一般");
                        tv_arc_dclurgency.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_round_button_submitup));
                    }
                } else {
                    tv_arc_dclurgency.setText("一般");
                    tv_arc_dclurgency.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_round_button_submitup));
                }
            }
        }

        // An empty description shows a fixed placeholder sentence instead.
        if (StringUtil.isNotEmpty(repairCleaningList.getRepairServiceContent())) {
            tv_arc_dclfankui.setText(repairCleaningList.getRepairServiceContent());
        } else {
            tv_arc_dclfankui.setText("没有任何描述哦!");
        }
        // The strip shows only when at least one request picture exists. setPhotoView gets false
        // as its second argument.
        if (repairCleaningList.getApplyPicList() != null && repairCleaningList.getApplyPicList().size() > 0) {
            rv_arc_dPhotos.setVisibility(View.VISIBLE);
            rv_arc_dPhotos.setPhotoView(repairCleaningList.getApplyPicList(), false);
        } else {
            rv_arc_dPhotos.setVisibility(View.GONE);
        }
    }

    //初始化派单的几种状态Method
    private void initPdValue(RepairCleaningList repairCleaningList) {
        // Processing type "2" takes the handler from getPersonsInvolvedId and the note from
        // getRepairDetail. Type "1" takes them from getWorkerId's customer fields and
        // getRepairContentJjr. Any other type leaves name, phone and note as they were.
        if (repairCleaningList != null && StringUtil.isNotEmpty(repairCleaningList.getProcessType())) {
            if (repairCleaningList.getProcessType().equals("2")) {
                // The name is written only when nickName, phone and id of the involved person are
                // all non-empty. Otherwise the name view keeps its previous text.
                if (repairCleaningList.getPersonsInvolvedId() != null && StringUtil.isNotEmpty(repairCleaningList.getPersonsInvolvedId().getNickName()) && StringUtil.isNotEmpty(repairCleaningList.getPersonsInvolvedId().getPhone()) && StringUtil.isNotEmpty(repairCleaningList.getPersonsInvolvedId().getId())) {
                    if (StringUtil.isNotEmpty(repairCleaningList.getPersonsInvolvedId().getNickName())) {
                        tv_arc_pdname.setText(repairCleaningList.getPersonsInvolvedId().getNickName());
                    } else {
                        tv_arc_pdname.setText("暂无");
                    }
                }
                // The phone falls back to 暂无, which the click handler for tv_arc_pdphone treats as
                // not dialable.
                if (StringUtil.isNotEmpty(repairCleaningList.getPersonsInvolvedId().getPhone())) {
                    tv_arc_pdphone.setText(repairCleaningList.getPersonsInvolvedId().getPhone());
                } else {
                    tv_arc_pdphone.setText("暂无");
                }
                if (StringUtil.isNotEmpty(repairCleaningList.getRepairDetail())) {
                    tv_arc_pdfankui.setText(repairCleaningList.getRepairDetail());
                } else {
                    tv_arc_pdfankui.setText("没有任何描述哦!");
                }
            } else if (repairCleaningList.getProcessType().equals("1")) {
                // For type "1", empty customer fields fall back to 暂无 for both name and phone.
                if (StringUtil.isNotEmpty(repairCleaningList.getWorkerId().getCustomer())) {
                    tv_arc_pdname.setText(repairCleaningList.getWorkerId().getCustomer());
                } else {
                    tv_arc_pdname.setText("暂无");
                }
                if (StringUtil.isNotEmpty(repairCleaningList.getWorkerId().getCustomerCalls())) {
                    tv_arc_pdphone.setText(repairCleaningList.getWorkerId().getCustomerCalls());
                } else {
                    tv_arc_pdphone.setText("暂无");
                }
                if (StringUtil.isNotEmpty(repairCleaningList.getRepairContentJjr())) {
                    tv_arc_pdfankui.setText(repairCleaningList.getRepairContentJjr());
                } else {
                    tv_arc_pdfankui.setText("没有任何描述哦!");
                }
            }
        }

        // The dispatch time is getWeixiuTime for repairs and getBaojieTime for cleaning. It is
        // shown after 派单: in the header and again as the visit time.
        if (StringUtil.isNotEmpty(isBjWxBj)) {
            if (isBjWxBj.equals("1")) {
                if (StringUtil.isNotEmpty(repairCleaningList.getWeixiuTime())) {
                    tv_arc_pdtime.setText("派单: " + DateUtils.getString(repairCleaningList.getWeixiuTime().toString(), DateStyleUtils.YYYY_MM_DD_HH_MM_SS));
                    tv_arc_pdsmtime.setText(DateUtils.getString(repairCleaningList.getWeixiuTime().toString(), DateStyleUtils.YYYY_MM_DD_HH_MM_SS));
                } else {
                    tv_arc_pdtime.setText("派单: 暂无");
                    tv_arc_pdsmtime.setText("暂无");
                }
            } else if (isBjWxBj.equals("2")) {
                if (StringUtil.isNotEmpty(repairCleaningList.getBaojieTime())) {
                    tv_arc_pdtime.setText("派单: " + DateUtils.getString(repairCleaningList.getBaojieTime().toString(), DateStyleUtils.YYYY_MM_DD_HH_MM_SS));
                    tv_arc_pdsmtime.setText(DateUtils.getString(repairCleaningList.getBaojieTime().toString(), DateStyleUtils.YYYY_MM_DD_HH_MM_SS));
                } else {
                    tv_arc_pdtime.setText("派单: 暂无");
                    tv_arc_pdsmtime.setText("暂无");
                }
            }
        }

        // Bearer code "1", "2" or "3" shows 公司, 租户 or 业主. Other codes leave the view unchanged.
        // The same mapping is used for the dispatch panel below, for the acceptance panel in
        // initWgValue and for the acceptance section.
        if (StringUtil.isNotEmpty(repairCleaningList.getChengdanType())) {
            if (repairCleaningList.getChengdanType().equals("1")) {
                tv_arc_pdcdfname.setText("公司");
            } else if (repairCleaningList.getChengdanType().equals("2")) {
                tv_arc_pdcdfname.setText("租户");
            } else if (repairCleaningList.getChengdanType().equals("3")) {
                tv_arc_pdcdfname.setText("业主");
            }
        }

        // The total is shown with 元 appended; an empty total keeps the layout text.
        if (StringUtil.isNotEmpty(repairCleaningList.getTotalPrice())) {
            tv_arc_pdcdfqian.setText(repairCleaningList.getTotalPrice() + "元");
        }

        //等于1是紧急等于2是一般
        if (StringUtil.isNotEmpty(repairCleaningList.getDegree())) {
            // Degree "1" checks the urgency icon and "2" unchecks it. An empty degree hides the
            // toggle and its label. isJinJI is not changed here, so the submitted degree follows
            // the taps on ll_ddm_yesnojj.
            if (repairCleaningList.getDegree().equals("1")) {
                iv_ddm_yesnojj.setImageDrawable(getResources().getDrawable(R.drawable.xuanzhong));
            } else if (repairCleaningList.getDegree().equals("2")) {
                iv_ddm_yesnojj.setImageDrawable(getResources().getDrawable(R.drawable.noxuanzhong));
            }
        } else {
            iv_ddm_yesnojj.setVisibility(View.GONE);
            tv_ddm_isjjtext.setVisibility(View.GONE);
        }

        //处理时间
        if (StringUtil.isNotEmpty(repairCleaningList.getWeixiuTime())) {
            // Only hint texts change here. The handling time and the worker still have to be
            // picked, because the submit checks tv_ddm_cltime's text and wxGrId.
            tv_ddm_cltime.setHint("请选择处理时间");
        }
        //处理人员
        if (StringUtil.isNotEmpty(repairCleaningList.getWorkerId().getCustomer())) {
            // Handler hint, shown while no worker has been picked through showRenDialog.
            tv_ddm_pdclrenyuan.setHint("请选择处理人员");
        }
        //承单方
        if (StringUtil.isNotEmpty(repairCleaningList.getChengdanType())) {
            // Pre-selects the bearer label from the order. cDanfang is not set here; for status 2
            // setPaiDanRequest sends the order's own chengdanType instead.
            if (repairCleaningList.getChengdanType().equals("1")) {
                tv_ddm_pdcengdanf.setText("公司");
            } else if (repairCleaningList.getChengdanType().equals("2")) {
                tv_ddm_pdcengdanf.setText("租户");
            } else if (repairCleaningList.getChengdanType().equals("3")) {
                tv_ddm_pdcengdanf.setText("业主");
            }
        }
        //金额
        if (StringUtil.isNotEmpty(repairCleaningList.getTotalPrice())) {
            // The amount is written with a trailing 元. setPaiDanRequest removes the last character
            // for status 2, so the format here and that trimming have to stay in step.
            et_ddm_pdcdje.setText(repairCleaningList.getTotalPrice() + "元");
        }

        //备注
        if (StringUtil.isNotEmpty(repairCleaningList.getRepairContentJjr())) {
            // The previous dispatch note is pre-filled and resent as repairContentJjr unless it is
            // edited.
            et_ddm_pdbeizu.setText(repairCleaningList.getRepairContentJjr());
        }
    }

    //初始化完工的几种状态Method
    private void initWgValue(RepairCleaningList repairCleaningList) {
        // Completion time is shown after 完工:, or 暂无 when it is missing.
        if (StringUtil.isNotEmpty(repairCleaningList.getWancheng())) {
            tv_arc_wgtime.setText("完工: " + DateUtils.getString(repairCleaningList.getWancheng().toString(), DateStyleUtils.YYYY_MM_DD_HH_MM_SS));
        } else {
            tv_arc_wgtime.setText("完工: 暂无");
        }
        // The worker shown is the involved person when nickName, phone and id are all present;
        // otherwise the getWorkerId record is used, with 暂无 for empty fields.
        if (repairCleaningList.getPersonsInvolvedId() != null && StringUtil.isNotEmpty(repairCleaningList.getPersonsInvolvedId().getNickName()) && StringUtil.isNotEmpty(repairCleaningList.getPersonsInvolvedId().getPhone()) && StringUtil.isNotEmpty(repairCleaningList.getPersonsInvolvedId().getId())) {
            if (StringUtil.isNotEmpty(repairCleaningList.getPersonsInvolvedId().getNickName())) {
                tv_arc_wgname.setText(repairCleaningList.getPersonsInvolvedId().getNickName());
            } else {
                tv_arc_wgname.setText("暂无");
            }
            if (StringUtil.isNotEmpty(repairCleaningList.getPersonsInvolvedId().getPhone())) {
                tv_arc_wgphone.setText(repairCleaningList.getPersonsInvolvedId().getPhone());
            } else {
                tv_arc_wgphone.setText("暂无");
            }
        } else {
            // Falls back to the dispatched worker's customer name and phone.
            if (StringUtil.isNotEmpty(repairCleaningList.getWorkerId().getCustomer())) {
                tv_arc_wgname.setText(repairCleaningList.getWorkerId().getCustomer());
            } else {
                tv_arc_wgname.setText("暂无");
            }
            if (StringUtil.isNotEmpty(repairCleaningList.getWorkerId().getCustomerCalls())) {
                tv_arc_wgphone.setText(repairCleaningList.getWorkerId().getCustomerCalls());
            } else {
                tv_arc_wgphone.setText("暂无");
            }
        }

        // getRepairDetail is shown as the completion message, with a placeholder when it is empty.
        if (StringUtil.isNotEmpty(repairCleaningList.getRepairDetail())) {
            tv_arc_wgfankui.setText(repairCleaningList.getRepairDetail());
        } else {
            tv_arc_wgfankui.setText("没有任何留言哦!");
        }

        if (StringUtil.isNotEmpty(isBjWxBj)) {
            if (isBjWxBj.equals("1")) {
                // Appointment time by kind: getWeixiuTime for repairs, getBaojieTime for cleaning.
                if (StringUtil.isNotEmpty(repairCleaningList.getWeixiuTime())) {
                    tv_arc_wgyytime.setText(DateUtils.getString(repairCleaningList.getWeixiuTime(), DateStyleUtils.YYYY_MM_DD_HH_MM_SS));
                } else {
                    tv_arc_wgyytime.setText("暂无");
                }
            } else if (isBjWxBj.equals("2")) {
                if (StringUtil.isNotEmpty(repairCleaningList.getBaojieTime())) {
                    tv_arc_wgyytime.setText(DateUtils.getString(repairCleaningList.getBaojieTime(), DateStyleUtils.YYYY_MM_DD_HH_MM_SS));
                } else {
                    tv_arc_wgyytime.setText("暂无");
                }
            }

            // Seeds cDanfang and the acceptance panel's bearer label from the order, so an
            // unchanged acceptance sends the stored bearer. This block and the cost fill below run
            // only when the kind is non-empty.
            if (StringUtil.isNotEmpty(repairCleaningList.getChengdanType())) {
                if (repairCleaningList.getChengdanType().equals("1")) {
                    cDanfang = "1";
                    tv_dwo_wccengdanf.setText("公司");
                } else if (repairCleaningList.getChengdanType().equals("2")) {
                    cDanfang = "2";
                    tv_dwo_wccengdanf.setText("租户");
                } else if (repairCleaningList.getChengdanType().equals("3")) {
                    cDanfang = "3";
                    tv_dwo_wccengdanf.setText("业主");
                }
            }

            if (StringUtil.isNotEmpty(repairCleaningList.getTotalPrice())) {
                // The cost goes in without 元, unlike the dispatch amount, so setWanCYsRequest
                // sends it as it stands.
                et_dwo_zuizhongfy.setText(repairCleaningList.getTotalPrice());
            }
        }

        // Completion pictures show only when at least one exists.
        if (repairCleaningList.getFinishPicList() != null && repairCleaningList.getFinishPicList().size() > 0) {
            rv_arc_wgPhotos.setVisibility(View.VISIBLE);
            rv_arc_wgPhotos.setPhotoView(repairCleaningList.getFinishPicList(), false);
        } else {
            rv_arc_wgPhotos.setVisibility(View.GONE);
        }
    }

    //初始化验收的几种状态Method
    private void initYsValue(RepairCleaningList repairCleaningList) {
        // The check date fills both the 验收: header and the time field, with 暂无 when it is missing.
        if (StringUtil.isNotEmpty(repairCleaningList.getCheckDate())) {
            tv_arc_ystime.setText("验收: " + DateUtils.getString(repairCleaningList.getCheckDate().toString(), DateStyleUtils.YYYY_MM_DD_HH_MM_SS));
        } else {
            tv_arc_ystime.setText("验收: 暂无");
        }

        // Without a check user, name and phone keep their layout text.
        if (repairCleaningList.getCheckUser() != null) {
            if (StringUtil.isNotEmpty(repairCleaningList.getCheckUser().getNickName())) {
                tv_arc_ysname.setText(repairCleaningList.getCheckUser().getNickName());
            } else {
                tv_arc_ysname.setText("暂无");
            }
            if (StringUtil.isNotEmpty(repairCleaningList.getCheckUser().getPhone())) {
                tv_arc_ysphone.setText(repairCleaningList.getCheckUser().getPhone());
            } else {
                tv_arc_ysphone.setText("暂无");
            }
        }
        // Same bearer mapping as in initPdValue, shown in the acceptance section.
        if (StringUtil.isNotEmpty(repairCleaningList.getChengdanType())) {
            if (repairCleaningList.getChengdanType().equals("1")) {
                tv_arc_yscdfname.setText("公司");
            } else if (repairCleaningList.getChengdanType().equals("2")) {
                tv_arc_yscdfname.setText("租户");
            } else if (repairCleaningList.getChengdanType().equals("3")) {
                tv_arc_yscdfname.setText("业主");
            }
        }

        // Accepted price with 元 appended; an empty price keeps the layout text.
        if (StringUtil.isNotEmpty(repairCleaningList.getTotalPrice())) {
            tv_arc_yscdfqian.setText(repairCleaningList.getTotalPrice() + "元");
        }

        if (StringUtil.isNotEmpty(repairCleaningList.getCheckDate())) {
            tv_arc_ysyytime.setText(DateUtils.getString(repairCleaningList.getCheckDate().toString(), DateStyleUtils.YYYY_MM_DD_HH_MM_SS));
        } else {
            tv_arc_ysyytime.setText("暂无");
        }
        // An empty remark shows a fixed placeholder.
        if (StringUtil.isNotEmpty(repairCleaningList.getCheckRemark())) {
            tv_arc_ysfankui.setText(repairCleaningList.getCheckRemark());
        } else {
            tv_arc_ysfankui.setText("没有任何备注哦!");
        }
    }

    //初始化评价的几种状态Method
    private void initpfValue(RepairCleaningList repairCleaningList) {
        // Binds the four rating views again by id before use. findViewById returns the same views
        // bound in initView.
        rl_arc_pjitem = (RelativeLayout) findViewById(R.id.rl_arc_pjitem);
        tv_arc_pjtime = (TextView) findViewById(R.id.tv_arc_pjtime);
        rb_arc_pfxx = (RatingBar) findViewById(R.id.rb_arc_pfxx);
        tv_arc_pjfankui = (TextView) findViewById(R.id.tv_arc_pjfankui);

        // The rating date is shown after 评价:, or 暂无 when it is missing.
        if (StringUtil.isNotEmpty(repairCleaningList.getGradeDate())) {
            tv_arc_pjtime.setText("评价: " + DateUtils.getString(repairCleaningList.getGradeDate().toString(), DateStyleUtils.YYYY_MM_DD_HH_MM_SS));
        } else {
            tv_arc_pjtime.setText("评价: 暂无");
        }
        if (StringUtil.isNotEmpty(repairCleaningList.getGrade())) {
            // Grades "1" to "5" show the section with that many stars, so "4" gives 4.0f. Another
            // non-empty grade leaves the section as it was, and an empty grade hides it.
            if (repairCleaningList.getGrade().equals("1")) {
                rl_arc_pjitem.setVisibility(View.VISIBLE);
                rb_arc_pfxx.setVisibility(View.VISIBLE);
                rb_arc_pfxx.setStar(1.0f);
            } else if (repairCleaningList.getGrade().equals("2")) {
                rl_arc_pjitem.setVisibility(View.VISIBLE);
                rb_arc_pfxx.setVisibility(View.VISIBLE);
                rb_arc_pfxx.setStar(2.0f);
            } else if (repairCleaningList.getGrade().equals("3")) {
                rl_arc_pjitem.setVisibility(View.VISIBLE);
                rb_arc_pfxx.setVisibility(View.VISIBLE);
                rb_arc_pfxx.setStar(3.0f);
            } else if (repairCleaningList.getGrade().equals("4")) {
                rl_arc_pjitem.setVisibility(View.VISIBLE);
                rb_arc_pfxx.setVisibility(View.VISIBLE);
                rb_arc_pfxx.setStar(4.0f);
            } else if (repairCleaningList.getGrade().equals("5")) {
                rl_arc_pjitem.setVisibility(View.VISIBLE);
                rb_arc_pfxx.setVisibility(View.VISIBLE);
                rb_arc_pfxx.setStar(5.0f);
            }
        } else {
            rl_arc_pjitem.setVisibility(View.GONE);
        }

        // The rating note falls back to a fixed placeholder.
        if (StringUtil.isNotEmpty(repairCleaningList.getGradeContent())) {
            tv_arc_pjfankui.setText(repairCleaningList.getGradeContent());
        } else {
            tv_arc_pjfankui.setText("没有评价备注哦!");
        }
    }

    //无用的
    private void initTSClValue(RepairCleaningList repairCleaningList) {
        if (StringUtil.isNotEmpty(repairCleaningList.getExpectCompletionTime())) {
            tv_arc_dclsqtime.setText("申请: " + DateUtils.getString(repairCleaningList.getExpectCompletionTime().toString(), DateStyleUtils.YYYY_MM_DD_HH_MM_SS));
            tv_arc_dclyytime.setText(DateUtils.getString(repairCleaningList.getExpectCompletionTime().toString(), DateStyleUtils.YYYY_MM_DD_HH_MM_SS));
        } else {
            tv_arc_dclsqtime.setText("申请: 暂无");
            tv_arc_dclyytime.setText("暂无");
        }
        if (StringUtil.isNotEmpty(repairCleaningList.getCustomer())) {
            tv_arc_dclname.setText(repairCleaningList.getCustomer());
        } else {
            tv_arc_dclname.setText("暂无");
        }
        if (StringUtil.isNotEmpty(repairCleaningList.getCustomerCalls())) {
            tv_arc_dclphone.setText(repairCleaningList.getCustomerCalls());
        } else {
            tv_arc_dclphone.setText("暂无");
        }
        if (repairCleaningList.getHouse() != null) {
            String quyunem = "";
            String lounum = "";
            String danyuenum = "";
            String housenum = "";
            String huowei = "";

            if (StringUtil.isNotEmpty(repairCleaningList.getHouse().getQuyuCName())) {
                quyunem = repairCleaningList.getHouse().getQuyuCName();
            }
            if (StringUtil.isNotEmpty(repairCleaningList.getHouse().getLouNo())) {
                lounum = repairCleaningList.getHouse().getLouNo();
            }
            if (StringUtil.isNotEmpty(repairCleaningList.getHouse().getMen())) {
                danyuenum = repairCleaningList.getHouse().getMen();
            }
            if (StringUtil.isNotEmpty(repairCleaningList.getHouse().getFangNo())) {
                housenum = repairCleaningList.getHouse().getFangNo();
            }
            if (StringUtil.isNotEmpty(repairCleaningList.getHouse().getFangjianName())) {
                huowei = repairCleaningList.getHouse().getFangjianName();
            }
            tv_arc_dcladdress.setText(quyunem + lounum + "栋" + danyuenum + "单元" + housenum + "" + "-" + huowei);
        }
        if (StringUtil.isNotEmpty(repairCleaningList.getDegree())) {
            if (repairCleaningList.getDegree().equals("1")) {
                tv_arc_dclurgency.setText("紧急");
                tv_arc_dclurgency.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_round_red1));
            } else if (repairCleaningList.getDegree().equals("2")) {
                tv_arc_dclurgency.setText("一般");
                tv_arc_dclurgency.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_round_button_submitup));
            } else {
                tv_arc_dclurgency.setText("一般");
                tv_arc_dclurgency.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_round_button_submitup));
            }
        } else {
            tv_arc_dclurgency.setText("一般");
            tv_arc_dclurgency.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_round_button_submitup));
        }
        if (StringUtil.isNotEmpty(repairCleaningList.getRepairServiceContent())) {
            tv_arc_dclfankui.setText(repairCleaningList.getRepairServiceContent());
        } else {
            tv_arc_dclfankui.setText("没有任何描述哦!");
        }
        if (repairCleaningList.getApplyPicList() != null && repairCleaningList.getApplyPicList().size() > 0) {
            rv_arc_dPhotos.setVisibility(View.VISIBLE);
            rv_arc_dPhotos.setPhotoView(repairCleaningList.getApplyPicList(), false);
        } else {
            rv_arc_dPhotos.setVisibility(View.GONE);
        }
    }

    /**
     * 添加监听事件
     */

    @Override
    protected void initOnclickListenter() {
        // 添加维修图片
        hsv_ddm_zjclshowphoto.setAddPhotoListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Request code 0 makes onActivityResult add the picks to the self-handle strip.
                // Without a network the selector is not opened.
                if (isNetworkAvailable(mContext)) {
                    CommonUtils.launchActivityForResult(RepairCleaningDetailsActivity.this, PhotoSelectorActivity.class, 0);
                }
            }
        });

        // 添加维修图片
        hsv_dwrw_grwcshowphoto.setAddPhotoListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Request code 1 routes the picks to the completion strip.
                if (isNetworkAvailable(mContext)) {
                    CommonUtils.launchActivityForResult(RepairCleaningDetailsActivity.this, PhotoSelectorActivity.class, 1);
                }
            }
        });
        //返回键
        iv_tfour_back.setOnClickListener(this);
        //取消订单
        tv_arc_quxiaodd.setOnClickListener(this);
        //个人完成承单方点击
        tv_dwrw_grwccengdanf.setOnClickListener(this);
        //改派执行
        tv_arc_gaipai.setOnClickListener(this);
        //完成执行
        tv_arc_wancheng.setOnClickListener(this);
        //维修处理--之个人完成中验收
        tv_dwrw_wcyssubmit.setOnClickListener(this);
        //自己备注的点击
        rl_dwrw_grwcbeizu.setOnClickListener(this);
        //评价动作
        tv_arc_pingjia.setOnClickListener(this);
        //关闭背景点击
        v_arc_choose_background.setOnClickListener(this);
        // The remaining views route to onClick below, which dispatches by view id.
        ll_dwrw_grwczkitem.setOnClickListener(this);

        // Opens SelectPersonActivity for assign mode.
        ll_ddm_assignview.setOnClickListener(this);

        // Flips isJinJI and the urgency icon.
        ll_ddm_yesnojj.setOnClickListener(this);
        //待处理 维修状态
        //电话
        tv_arc_dclphone.setOnClickListener(this);
        //维修状态的
        tv_arc_wgphone.setOnClickListener(this);
        //验收状态的
        tv_arc_ysphone.setOnClickListener(this);
        //派单状态的
        tv_arc_pdphone.setOnClickListener(this);
        //处理时间点击
        ll_ddm_cltime.setOnClickListener(this);
        //处理中下拉的点击
        iv_ddm_pdxiala.setOnClickListener(this);
        iv_dwrw_pdxiala.setOnClickListener(this);
        //处理人员的点击
        ll_ddm_pdclrybuju.setOnClickListener(this);
        //提交处理
        tv_ddm_pdsubmit.setOnClickListener(this);
        //自己处理承单方点击
        ll_ddm_zjclcdfang.setOnClickListener(this);
        //自己处理备注
        rl_ddm_zjclbeizu.setOnClickListener(this);
        //点击派单
        tv_arc_paidan.setOnClickListener(this);
        //验收的
        ll_dwp_wccdfang.setOnClickListener(this);
        //工单地址点击
        tv_arc_dcladdress.setOnClickListener(this);
        //评价的备注点击
        rl_dwp_pjbeizu.setOnClickListener(this);
        //完成工单的备注点击
        rl_dwo_ysbeizu.setOnClickListener(this);
        //提交验收
        tv_dwo_wcyssubmit.setOnClickListener(this);

        tv_ddm_paidan.setOnClickListener(this);
        tv_ddm_zjchuli.setOnClickListener(this);
        tv_ddm_assign.setOnClickListener(this);

        //派单中承单方改成
        ll_ddm_pdcdfang.setOnClickListener(this);
        //派单中的点击备注状态
        rl_ddm_pdbeizu.setOnClickListener(this);

        //提交评价
        tv_dwp_pjsubmit.setOnClickListener(this);

        //评分bar的监听，获取评分：
        rb_dwp_pfxx.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // Fractional ratings are truncated, so 3.5 stars gives pjFen 3.
                pjFen = (int) RatingCount;
            }
        });
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // Whatever key the base class passes here closes the page through forBack; keyCode is not
        // checked.
        forBack();
    }

    @Override
    public void onClick(View v) {
        // Panel buttons toggle. Tapping the button of the open panel closes it. Tapping another
        // closes the current panel and opens the new one after 350 ms, the length of the close
        // slide. With no panel open, the new one opens at once.
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                forBack();
                break;
            //待处理的，维修状态的，
            //维修中，维修完成，自己处理的层单方点击
            case R.id.ll_ddm_zjclcdfang:
                // Sets mode "2" first, so showCDanFangDialog writes into the self-handle bearer
                // label.
                isPdAndZj = "2";
                showCDanFangDialog();
                break;
            //单独维修,完工界面方点击
            case R.id.ll_dwp_wccdfang:
                // The acceptance bearer dialog writes cDanfang and tv_dwo_wccengdanf.
                showYsCDFDialog();
                break;
            //单独维修完成 验收的备注点击
            case R.id.rl_dwo_ysbeizu:
                // Voice input into the acceptance remark.
                new XunFeiSoundDialog(this, et_dwo_ysbeizu);
                break;
            //评价的备注点击
            case R.id.rl_dwp_pjbeizu:
                new XunFeiSoundDialog(this, et_dwp_pjbeizu);
                break;
            //派单中备注点击
            case R.id.rl_ddm_pdbeizu:
                new XunFeiSoundDialog(this, et_ddm_pdbeizu);
                break;
            //派单中承单方更改
            case R.id.ll_ddm_pdcdfang:
                // Sets mode "1" so the bearer choice shows in the dispatch bearer label.
                isPdAndZj = "1";
                showCDanFangDialog();
                break;
            //处理时间点击
            case R.id.ll_ddm_cltime:
                // Opens the time picker; its pick goes to tv_ddm_cltime.
                setChuLiTime();
                break;
            //处理人员的点击
            case R.id.ll_ddm_pdclrybuju:
                // Opens the worker list when it is loaded, otherwise fetches it. The fetch does
                // not open the dialog, so a second tap is needed.
                if (clRenList.size() > 0) {
                    showRenDialog();
                } else if (isNetworkAvailable(mContext)) {
                    getGrList();
                }
                break;
            //处理中下拉的点击
            case R.id.iv_ddm_pdxiala:
                // In mode "1" the arrow toggles the note block ll_ddm_pdbujutm, and in mode "2"
                // the self-handle block ll_ddm_ziclitem. The arrow image swaps each time, and the
                // time and handler rows or the bearer and amount rows stay visible. In any other
                // mode nothing changes.
                if ("1".equals(isPdAndZj)) {
                    if (ll_ddm_pdbujutm.getVisibility() == View.VISIBLE) {
                        iv_ddm_pdxiala.setImageResource(R.drawable.suangxiala);
                        ll_ddm_cltime.setVisibility(View.VISIBLE);
                        ll_ddm_pdclrybuju.setVisibility(View.VISIBLE);
                        ll_ddm_pdbujutm.setVisibility(View.GONE);
                        ll_ddm_zjclcdfang.setVisibility(View.GONE);
                        ll_ddm_zjclcdje.setVisibility(View.GONE);
                        ll_ddm_ziclitem.setVisibility(View.GONE);
                        iv_ddm_pdxiala.setVisibility(View.VISIBLE);
                    } else if (ll_ddm_pdbujutm.getVisibility() == View.GONE) {
                        iv_ddm_pdxiala.setImageResource(R.drawable.suangshangla);
                        ll_ddm_cltime.setVisibility(View.VISIBLE);
                        ll_ddm_pdclrybuju.setVisibility(View.VISIBLE);
                        ll_ddm_pdbujutm.setVisibility(View.VISIBLE);
                        ll_ddm_zjclcdfang.setVisibility(View.GONE);
                        ll_ddm_zjclcdje.setVisibility(View.GONE);
                        ll_ddm_ziclitem.setVisibility(View.GONE);
                        iv_ddm_pdxiala.setVisibility(View.VISIBLE);
                    }
                } else if ("2".equals(isPdAndZj)) {
                    // Self-handle mode: the bearer and amount rows stay and only the note and
                    // photo block is toggled.
                    if (ll_ddm_ziclitem.getVisibility() == View.VISIBLE) {
                        iv_ddm_pdxiala.setImageResource(R.drawable.suangxiala);
                        ll_ddm_cltime.setVisibility(View.GONE);
                        ll_ddm_pdclrybuju.setVisibility(View.GONE);
                        ll_ddm_pdbujutm.setVisibility(View.GONE);
                        ll_ddm_zjclcdfang.setVisibility(View.VISIBLE);
                        ll_ddm_zjclcdje.setVisibility(View.VISIBLE);
                        ll_ddm_ziclitem.setVisibility(View.GONE);
                        iv_ddm_pdxiala.setVisibility(View.VISIBLE);
                    } else if (ll_ddm_ziclitem.getVisibility() == View.GONE) {
                        iv_ddm_pdxiala.setImageResource(R.drawable.suangshangla);
                        ll_ddm_cltime.setVisibility(View.GONE);
                        ll_ddm_pdclrybuju.setVisibility(View.GONE);
                        ll_ddm_pdbujutm.setVisibility(View.GONE);
                        ll_ddm_zjclcdfang.setVisibility(View.VISIBLE);
                        ll_ddm_zjclcdje.setVisibility(View.VISIBLE);
                        ll_ddm_ziclitem.setVisibility(View.VISIBLE);
                        iv_ddm_pdxiala.setVisibility(View.VISIBLE);
                    }
                }
                break;
            //提交处理
            case R.id.tv_ddm_pdsubmit:
                //维修中 自己处理提交
                if (PermissionManager.instance() == null) {
                    // Without a PermissionManager instance the submit does nothing.
                    break;
                }
                // No order means nothing to submit.
                if (repairCleaningList == null) {
                    break;
                }
                // A false StringUtil.isNotEmpty means the status is missing, so nothing is
                // submitted and no message is shown. Only status
                // "1" (checked against "fq_zh_wx_pd" or "fq_zh_bj_pd") and status "2" (checked
                // against "fq_zh_wx_gp" or "fq_zh_bj_gp") can lead to a request. Any other status
                // falls through silently.
                if (!StringUtil.isNotEmpty(repairCleaningList.getStatus())) {
                    break;
                }
                // Status 1 and status 2 run the same mode checks and differ only in the permission
                // code. For example, a repair order needs fq_zh_wx_pd at status 1 and fq_zh_wx_gp
                // at status 2, while cleaning uses the bj codes. With no network nothing is sent.
                if ("1".equals(repairCleaningList.getStatus())) {
                    if (StringUtil.isNotEmpty(isBjWxBj)) {
                        if ("1".equals(isBjWxBj)) {
                            if (PermissionManager.instance().judgeHouseTypePower("fq_zh_wx_pd")) {
                                if (isNetworkAvailable(mContext)) {
                                    // Dispatch mode needs a handling time and a worker, checked in
                                    // that order, so a missing time is reported first.
                                    if ("1".equals(isPdAndZj)) {
                                        if (tv_ddm_cltime.getText() != null && StringUtil.isNotEmpty(tv_ddm_cltime.getText().toString())) {

                                            if (StringUtil.isNotEmpty(wxGrId)) {
                                                setPaiDanRequest();
                                            } else {
                                                showToast("请选择工人");
                                            }
                                        } else {
                                            showToast("请选择处理时间");
                                        }
                                    } else if ("2".equals(isPdAndZj)) {
                                        //判断图片是否上传完成，进行下一步的提交动作
                                        if (hsv_ddm_zjclshowphoto.isUploadWin()) {
                                            // Self-handle sends the strip's uploaded photos with
                                            // the amount, note and bearer from the panel.
                                            setZJClRequest(hsv_ddm_zjclshowphoto.getPhotos());
                                        } else {
                                            showToast("图片正在上传");
                                        }
                                    } else if ("3".equals(isPdAndZj)) {
                                        //指派的相关信息
                                        if (user != null) {
                                            // Assign mode needs a person chosen through
                                            // SelectPersonActivity.
                                            setAssignRequest();
                                        } else {
                                            showToast("请选择指派人员");
                                        }
                                    }
                                }
                            } else {
                                // Without the permission code a short toast is shown and nothing
                                // is sent.
                                Toast.makeText(mContext, "您还没有权限", Toast.LENGTH_SHORT).show();
                            }
                        } else if ("2".equals(isBjWxBj)) {
                            if (PermissionManager.instance().judgeHouseTypePower("fq_zh_bj_pd")) {
                                if (isNetworkAvailable(mContext)) {
                                    if ("1".equals(isPdAndZj)) {
                                        if (tv_ddm_cltime.getText() != null && StringUtil.isNotEmpty(tv_ddm_cltime.getText().toString())) {
                                            if (StringUtil.isNotEmpty(wxGrId)) {
                                                setPaiDanRequest();
                                            } else {
                                                showToast("请选择工人");
                                            }
                                        } else {
                                            showToast("请选择处理时间");
                                        }
                                    } else if ("2".equals(isPdAndZj)) {
                                        //判断图片是否上传完成，进行下一步的提交动作
                                        if (hsv_ddm_zjclshowphoto.isUploadWin()) {
                                            setZJClRequest(hsv_ddm_zjclshowphoto.getPhotos());
                                        } else {
                                            showToast("图片正在上传");
                                        }
                                    } else if ("3".equals(isPdAndZj)) {
                                        //指派的相关信息
                                        if (user != null) {
                                            setAssignRequest();
                                        } else {
                                            showToast("请选择指派人员");
                                        }
                                    }
                                }
                            } else {
                                Toast.makeText(mContext, "您还没有权限", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else if ("2".equals(repairCleaningList.getStatus())) {
                    // Reassignment of an order that is already dispatched uses the gp permission
                    // codes.
                    if (StringUtil.isNotEmpty(isBjWxBj)) {
                        if ("1".equals(isBjWxBj)) {
                            if (PermissionManager.instance().judgeHouseTypePower("fq_zh_wx_gp")) {
                                if (isNetworkAvailable(mContext)) {
                                    if ("1".equals(isPdAndZj)) {
                                        if (tv_ddm_cltime.getText() != null && StringUtil.isNotEmpty(tv_ddm_cltime.getText().toString())) {
                                            if (StringUtil.isNotEmpty(wxGrId)) {
                                                setPaiDanRequest();
                                            } else {
                                                showToast("请选择工人");
                                            }
                                        } else {
                                            showToast("请选择处理时间");
                                        }
                                    } else if ("2".equals(isPdAndZj)) {
                                        //判断图片是否上传完成，进行下一步的提交动作
                                        if (hsv_ddm_zjclshowphoto.isUploadWin()) {
                                            setZJClRequest(hsv_ddm_zjclshowphoto.getPhotos());
                                        } else {
                                            showToast("图片正在上传");
                                        }
                                    } else if ("3".equals(isPdAndZj)) {
                                        //指派的相关信息
                                        if (user != null) {
                                            setAssignRequest();
                                        } else {
                                            showToast("请选择指派人员");
                                        }
                                    }
                                }
                            } else {
                                Toast.makeText(mContext, "您还没有权限", Toast.LENGTH_SHORT).show();
                            }
                        } else if ("2".equals(isBjWxBj)) {
                            if (PermissionManager.instance().judgeHouseTypePower("fq_zh_bj_gp")) {
                                if (isNetworkAvailable(mContext)) {
                                    if ("1".equals(isPdAndZj)) {
                                        if (tv_ddm_cltime.getText() != null && StringUtil.isNotEmpty(tv_ddm_cltime.getText().toString())) {
                                            if (StringUtil.isNotEmpty(wxGrId)) {
                                                setPaiDanRequest();
                                            } else {
                                                showToast("请选择工人");
                                            }
                                        } else {
                                            showToast("请选择处理时间");
                                        }
                                    } else if ("2".equals(isPdAndZj)) {
                                        //判断图片是否上传完成，进行下一步的提交动作
                                        if (hsv_ddm_zjclshowphoto.isUploadWin()) {
                                            setZJClRequest(hsv_ddm_zjclshowphoto.getPhotos());
                                        } else {
                                            showToast("图片正在上传");
                                        }
                                    } else if ("3".equals(isPdAndZj)) {
                                        //指派的相关信息
                                        if (user != null) {
                                            setAssignRequest();
                                        } else {
                                            showToast("请选择指派人员");
                                        }
                                    }
                                }
                            } else {
                                Toast.makeText(mContext, "您还没有权限", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                break;
            case R.id.ll_ddm_yesnojj:
                // Flips the flag and the icon together. setPaiDanRequest turns the flag into
                // degree "1" or "2".
                if (isJinJI) {
                    isJinJI = false;
                    iv_ddm_yesnojj.setImageDrawable(getResources().getDrawable(R.drawable.noxuanzhong));
                } else {
                    isJinJI = true;
                    iv_ddm_yesnojj.setImageDrawable(getResources().getDrawable(R.drawable.xuanzhong));
                }
                break;
            //自己处理备注点击
            case R.id.rl_ddm_zjclbeizu:
                new XunFeiSoundDialog(this, et_ddm_ziclbeizu);
                break;
            //点击电话的
            case R.id.tv_arc_dclphone:
                // A phone view showing 暂无 is not dialed; any other text goes to Utils.callPhone
                // with a fallback message.
                if (!tv_arc_dclphone.getText().toString().equals("暂无")) {
                    Utils.callPhone(tv_arc_dclphone, tv_arc_dclphone.getText().toString(), "暂无客户电话!", this);
                }
                break;
            //点击电话的
            case R.id.tv_arc_wgphone:
                if (!tv_arc_wgphone.getText().toString().equals("暂无")) {
                    Utils.callPhone(tv_arc_wgphone, tv_arc_wgphone.getText().toString(), "暂无客户电话!", this);
                }
                break;
            //点击电话的
            case R.id.tv_arc_ysphone:
                if (!tv_arc_ysphone.getText().toString().equals("暂无")) {
                    Utils.callPhone(tv_arc_ysphone, tv_arc_ysphone.getText().toString(), "暂无客户电话!", this);
                }
                break;
            //点击电话的
            case R.id.tv_arc_pdphone:
                if (!tv_arc_pdphone.getText().toString().equals("暂无")) {
                    Utils.callPhone(tv_arc_pdphone, tv_arc_pdphone.getText().toString(), "暂无客户电话!", this);
                }
                break;
            //点击完成
            case R.id.tv_arc_wancheng:
                //个人完成
                if (choose.equals(CHOOSE_TWO) || choose.equals(CODE_FOUR)) {
                    // When the acceptance or completion panel is open, the tap only closes it.
                    // Otherwise status 2 opens the completion panel (CODE_FOUR) and status 3 the
                    // acceptance panel (CHOOSE_TWO). Other statuses do nothing.
                    closeAllChooseAnim();
                } else if (StringUtil.isNotEmpty(repairCleaningList.getStatus())) {
                    //是派单中的
                    if (repairCleaningList.getStatus().equals("2")) {
                        // choose cannot be CHOOSE_TWO or CODE_FOUR here, so any non-empty value
                        // means the dispatch or rating panel is open and has to close first.
                        if (StringUtil.isNotEmpty(choose) && !choose.equals(CODE_FOUR)) {
                            closeAllChooseAnim();
                            //延时跳转动画
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    choose = CODE_FOUR;
                                    openTranslatAnim(rl_dwrw_allwcbuju);
                                }
                            }, 350);
                        } else {
                            // No panel is open, so the completion panel slides up at once.
                            choose = CODE_FOUR;
                            openTranslatAnim(rl_dwrw_allwcbuju);
                        }
                    } else if (repairCleaningList.getStatus().equals("3")) {
                        // Same pattern for status 3, which opens the acceptance panel.
                        if (StringUtil.isNotEmpty(choose) && !choose.equals(CHOOSE_TWO)) {
                            closeAllChooseAnim();
                            //延时跳转动画
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    choose = CHOOSE_TWO;
                                    openTranslatAnim(rl_dwo_allwcbuju);
                                }
                            }, 350);
                        } else {
                            choose = CHOOSE_TWO;
                            openTranslatAnim(rl_dwo_allwcbuju);
                        }
                    }
                }
                break;
            //取消订单
            case R.id.tv_arc_quxiaodd:
                // Checks the cancel permission of the kind before showing the confirm dialog. An
                // empty or unknown kind, or a missing PermissionManager, does nothing.
                if ("1".equals(isBjWxBj)) {
                    if (PermissionManager.instance() != null) {
                        if (PermissionManager.instance().
                                judgeHouseTypePower("fq_zh_wx_qx")) {
                            showQuXiaoDDDialog();
                        } else {
                            Toast.makeText(mContext, "您还没有权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if ("2".equals(isBjWxBj)) {
                    if (PermissionManager.instance() != null) {
                        if (PermissionManager
                                .instance()
                                .judgeHouseTypePower(
                                        "fq_zh_bj_qx"
                                )) {
                            showQuXiaoDDDialog();
                        } else {
                            Toast.makeText(mContext, "您还没有权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            //改派
            case R.id.tv_arc_gaipai:
                // Toggles the dispatch panel. isPdAndZj keeps its current mode, so the panel
                // reopens in whichever tab was last chosen.
                if (choose.equals(CHOOSE_ONE)) {
                    closeAllChooseAnim();
                } else if (StringUtil.isNotEmpty(choose) && !choose.equals(CHOOSE_ONE)) {
                    closeAllChooseAnim();
                    //延时跳转动画
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            choose = CHOOSE_ONE;
                            openTranslatAnim(rl_ddm_sybuju);
                        }
                    }, 350);
                } else {
                    // With no panel open, the dispatch panel opens at once.
                    choose = CHOOSE_ONE;
                    openTranslatAnim(rl_ddm_sybuju);
                }
                break;
            //派单
            case R.id.tv_arc_paidan:
                // Same toggle as reassign, reached through the dispatch button of status 1.
                if (choose.equals(CHOOSE_ONE)) {
                    closeAllChooseAnim();
                } else if (StringUtil.isNotEmpty(choose) && !choose.equals(CHOOSE_ONE)) {
                    closeAllChooseAnim();
                    //延时跳转动画
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            choose = CHOOSE_ONE;
                            openTranslatAnim(rl_ddm_sybuju);
                        }
                    }, 350);
                } else {
                    choose = CHOOSE_ONE;
                    openTranslatAnim(rl_ddm_sybuju);
                }
                break;
            //工单地址点击
            case R.id.tv_arc_dcladdress:
                // Opens HousingDetailsActivity with the house id and a code. Without a house, or
                // with an empty house id, nothing opens.
                if (repairCleaningList.getHouse() == null) {
                    break;
                }
                // The code is "1" when getIsJizhong is "1", else "2" when getIsShared is "1", else
                // "3". isJizhong is checked first, so a house flagged both ways gets "1".
                if (StringUtil.isNotEmpty(repairCleaningList.getHouse().getId())) {
                    //集中式
                    if (StringUtil.isNotEmpty(repairCleaningList.getHouse().getIsJizhong()) && repairCleaningList.getHouse().getIsJizhong().equals("1")) {
                        // NEW_TASK together with CLEAR_TOP is set on each of the three intents.
                        startActivity(new Intent(mContext, HousingDetailsActivity.class)
                                .putExtra("id", repairCleaningList.getHouse().getId())
                                .putExtra("code", "1")
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP));

                    } else if (StringUtil.isNotEmpty(repairCleaningList.getHouse().getIsShared()) && repairCleaningList.getHouse().getIsShared().equals("1")) {
                        //合租
                        startActivity(new Intent(mContext, HousingDetailsActivity.class)
                                .putExtra("id", repairCleaningList.getHouse().getId())
                                .putExtra("code", "2")
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP));

                    } else {
                        //整租
                        startActivity(new Intent(mContext, HousingDetailsActivity.class)
                                .putExtra("id", repairCleaningList.getHouse().getId())
                                .putExtra("code", "3")
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                }
                break;
            //评价动作
            case R.id.tv_arc_pingjia:
                // Toggles the rating panel in the same way the dispatch button toggles its panel.
                if (choose.equals(CHOOSE_THREE)) {
                    closeAllChooseAnim();
                } else if (StringUtil.isNotEmpty(choose) && !choose.equals(CHOOSE_THREE)) {
                    closeAllChooseAnim();
                    //延时跳转动画
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            choose = CHOOSE_THREE;
                            openTranslatAnim(rl_dwp_alldpjbuju);
                        }
                    }, 350);
                } else {
                    choose = CHOOSE_THREE;
                    openTranslatAnim(rl_dwp_alldpjbuju);
                }
                break;
            //关闭背景点击
            case R.id.v_arc_choose_background:
                // Tapping the dim overlay closes whichever panel choose names.
                closeAllChooseAnim();
                break;
            //个人完成中下拉的点击
            case R.id.iv_dwrw_pdxiala:
                // Toggles the completion panel's extra block and swaps the arrow image.
                if (ll_dwrw_grwczkitem.getVisibility() == View.VISIBLE) {
                    iv_dwrw_pdxiala.setImageResource(R.drawable.suangxiala);
                    ll_dwrw_grwczkitem.setVisibility(View.GONE);
                } else if (ll_dwrw_grwczkitem.getVisibility() == View.GONE) {
                    iv_dwrw_pdxiala.setImageResource(R.drawable.suangshangla);
                    ll_dwrw_grwczkitem.setVisibility(View.VISIBLE);
                }
                break;
            //个人维修完成 等于维修中的点击
            case R.id.rl_dwrw_grwcbeizu:
                // Voice input into the completion note.
                new XunFeiSoundDialog(this, et_dwrw_grwcbeizu);
                break;
            //维修完成 选择工人的承单方点击
            case R.id.tv_dwrw_grwccengdanf:
                // The completion bearer dialog writes cDanfang and tv_dwrw_grwccengdanf.
                showGrwcCDFDialog();
                break;
            //个人完成的提交
            case R.id.tv_dwrw_wcyssubmit:
                //判断图片是否上传完成，进行下一步的提交动作
                if (hsv_dwrw_grwcshowphoto.isUploadWin()) {
                    // The completion submit waits for every photo of the completion strip to
                    // finish uploading. No permission code is checked on this path.
                    if (isNetworkAvailable(mContext)) {
                        setDtGrRequest(hsv_dwrw_grwcshowphoto.getPhotos());
                    }
                } else {
                    showToast("图片正在上传");
                }
                break;
            //派单中选择内容
            case R.id.tv_ddm_paidan:
                // Highlights the dispatch tab and restyles the self-handle and assign tabs as
                // unselected.
                tv_ddm_paidan.setTextColor(getResources().getColor(R.color.white));
                tv_ddm_paidan.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftdown_green));
                tv_ddm_zjchuli.setTextColor(getResources().getColor(R.color.green_up));
                tv_ddm_zjchuli.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_btn_center_up));
                tv_ddm_assign.setTextColor(getResources().getColor(R.color.green_up));
                tv_ddm_assign.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightup_green));

                // The urgency toggle shows only for repairs.
                if (StringUtil.isNotEmpty(isBjWxBj)) {
                    if (isBjWxBj.equals("1")) {
                        iv_ddm_yesnojj.setVisibility(View.VISIBLE);
                        tv_ddm_isjjtext.setVisibility(View.VISIBLE);
                    } else if (isBjWxBj.equals("2")) {
                        iv_ddm_yesnojj.setVisibility(View.GONE);
                        tv_ddm_isjjtext.setVisibility(View.GONE);
                    }
                }


                // Shows the time, handler and note rows with dividers v_dds_b and v_dds_c, and
                // hides the self-handle and assign rows. The arrow is reset to its collapsed
                // image.
                ll_ddm_cltime.setVisibility(View.VISIBLE);
                gV(R.id.v_dds_b).setVisibility(View.VISIBLE);
                ll_ddm_pdclrybuju.setVisibility(View.VISIBLE);
                gV(R.id.v_dds_c).setVisibility(View.VISIBLE);
                ll_ddm_pdbujutm.setVisibility(View.VISIBLE);
                ll_ddm_zjclcdfang.setVisibility(View.GONE);
                gV(R.id.v_dds_d).setVisibility(View.GONE);
                ll_ddm_zjclcdje.setVisibility(View.GONE);
                gV(R.id.v_dds_e).setVisibility(View.GONE);
                ll_ddm_ziclitem.setVisibility(View.GONE);
                ll_ddm_assignview.setVisibility(View.GONE);

                iv_ddm_pdxiala.setVisibility(View.VISIBLE);
                iv_ddm_pdxiala.setImageResource(R.drawable.suangxiala);
                // Mode "1" makes the submit require a time and a worker.
                isPdAndZj = "1";
                break;
            //点击自己处理
            case R.id.tv_ddm_zjchuli:
                // Highlights the self-handle tab.
                tv_ddm_paidan.setTextColor(getResources().getColor(R.color.green_up));
                tv_ddm_paidan.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftup_green));
                tv_ddm_zjchuli.setTextColor(getResources().getColor(R.color.white));
                tv_ddm_zjchuli.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_btn_center_down));
                tv_ddm_assign.setTextColor(getResources().getColor(R.color.green_up));
                tv_ddm_assign.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightup_green));

                // Shows the bearer, amount and note/photo rows with dividers v_dds_d and v_dds_e,
                // and hides the dispatch and assign rows.
                ll_ddm_cltime.setVisibility(View.GONE);
                gV(R.id.v_dds_b).setVisibility(View.GONE);
                ll_ddm_pdclrybuju.setVisibility(View.GONE);
                gV(R.id.v_dds_c).setVisibility(View.GONE);
                ll_ddm_pdbujutm.setVisibility(View.GONE);
                ll_ddm_zjclcdfang.setVisibility(View.VISIBLE);
                gV(R.id.v_dds_d).setVisibility(View.VISIBLE);
                ll_ddm_zjclcdje.setVisibility(View.VISIBLE);
                gV(R.id.v_dds_e).setVisibility(View.VISIBLE);
                ll_ddm_ziclitem.setVisibility(View.VISIBLE);
                ll_ddm_assignview.setVisibility(View.GONE);

                iv_ddm_pdxiala.setVisibility(View.VISIBLE);
                iv_ddm_pdxiala.setImageResource(R.drawable.suangxiala);

                // Urgency is not sent by the self-handle submit, so its toggle is hidden.
                iv_ddm_yesnojj.setVisibility(View.GONE);
                tv_ddm_isjjtext.setVisibility(View.GONE);
                isPdAndZj = "2";
                break;
            //点击指派
            case R.id.tv_ddm_assign:
                // Highlights the assign tab.
                tv_ddm_paidan.setTextColor(getResources().getColor(R.color.green_up));
                tv_ddm_paidan.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_leftup_green));
                tv_ddm_zjchuli.setTextColor(getResources().getColor(R.color.green_up));
                tv_ddm_zjchuli.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_btn_center_up));
                tv_ddm_assign.setTextColor(getResources().getColor(R.color.white));
                tv_ddm_assign.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_rightdown_green));

                ll_ddm_cltime.setVisibility(View.GONE);
                gV(R.id.v_dds_b).setVisibility(View.GONE);
                ll_ddm_pdclrybuju.setVisibility(View.GONE);
                gV(R.id.v_dds_c).setVisibility(View.GONE);
                ll_ddm_pdbujutm.setVisibility(View.GONE);
                ll_ddm_zjclcdfang.setVisibility(View.GONE);
                gV(R.id.v_dds_d).setVisibility(View.GONE);
                ll_ddm_zjclcdje.setVisibility(View.GONE);
                gV(R.id.v_dds_e).setVisibility(View.GONE);
                ll_ddm_ziclitem.setVisibility(View.GONE);
                ll_ddm_assignview.setVisibility(View.VISIBLE);

                // Assign mode has nothing to collapse, so the arrow is hidden.
                iv_ddm_pdxiala.setVisibility(View.GONE);
                iv_ddm_pdxiala.setImageResource(R.drawable.suangxiala);

                iv_ddm_yesnojj.setVisibility(View.GONE);
                tv_ddm_isjjtext.setVisibility(View.GONE);
                isPdAndZj = "3";

                break;
            //选择指派人员
            case R.id.ll_ddm_assignview:
                // Request code 5 brings the chosen person back to onActivityResult.
                startActivityForResult(new Intent(mContext, SelectPersonActivity.class), 5);
                break;
            //维修完成提交验收
            case R.id.tv_dwo_wcyssubmit:
                // Without a PermissionManager instance nothing is sent.
                if (PermissionManager.instance() == null) {
                    break;
                }
                // Needs the ys permission code of the kind. An empty or unknown kind does nothing,
                // and a missing code shows 您没有权限!.
                if (StringUtil.isNotEmpty(isBjWxBj)) {
                    if ("1".equals(isBjWxBj)) {
                        if (PermissionManager.instance().judgeHouseTypePower("fq_zh_wx_ys")) {
                            if (isNetworkAvailable(mContext)) {
                                setWanCYsRequest();
                            }
                        } else {
                            Utils.showToast(mContext, "您没有权限!");
                        }
                    } else if ("2".equals(isBjWxBj)) {
                        if (PermissionManager.instance().judgeHouseTypePower("fq_zh_bj_ys")) {
                            if (isNetworkAvailable(mContext)) {
                                setWanCYsRequest();
                            }

                        } else {
                            Utils.showToast(mContext, "您没有权限!");
                        }
                    }
                }
                break;
            //提交评价
            case R.id.tv_dwp_pjsubmit:
                // Without a PermissionManager instance nothing is sent.
                if (PermissionManager.instance() == null) {
                    break;
                }
                // Needs the pj permission code of the kind; the zero-score check happens inside
                // setSubmitEvaluate.
                if (StringUtil.isNotEmpty(isBjWxBj)) {
                    if ("1".equals(isBjWxBj)) {
                        if (PermissionManager.instance().judgeHouseTypePower("fq_zh_wx_pj")) {
                            if (isNetworkAvailable(mContext)) {
                                setSubmitEvaluate();
                            }
                        } else {
                            Utils.showToast(mContext, "您没有权限!");
                        }
                    } else if ("2".equals(isBjWxBj)) {
                        if (PermissionManager.instance().judgeHouseTypePower("fq_zh_bj_pj")) {
                            if (isNetworkAvailable(mContext)) {
                                setSubmitEvaluate();
                            }
                        } else {
                            Utils.showToast(mContext, "您没有权限!");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 返回
     */
    private void forBack() {
        // Only finishes the activity; no result is set for the caller.
        finish();
    }

    /**
     * 关闭所有的动画效果
     */
    private void closeAllChooseAnim() {
        // Slides down whichever panel choose names and then clears choose. With choose empty or
        // unknown it changes nothing on screen.
        if (choose.equals(CHOOSE_ONE)) {//派单
            closeTranslatAnim(rl_ddm_sybuju);
        } else if (choose.equals(CHOOSE_TWO)) {//验收完成
            closeTranslatAnim(rl_dwo_allwcbuju);
        } else if (choose.equals(CHOOSE_THREE)) {//评价
            closeTranslatAnim(rl_dwp_alldpjbuju);
        } else if (choose.equals(CODE_FOUR)) {//个人维修完成
            closeTranslatAnim(rl_dwrw_allwcbuju);
        }
        // closeTranslatAnim has already cleared choose in the matched branches; this line also
        // clears it when no branch matched.
        choose = "";//标志归位
    }

    /**
     * 打开动画的方法
     */
    public void openTranslatAnim(View view) {
        // The overlay becomes visible first so it can catch taps while the panel slides up. choose
        // is not set here; callers set it just before.
        v_arc_choose_background.setVisibility(View.VISIBLE);
        // Moves translationY from SCREEN_HEIGHT to 0 over 350 ms, decelerating, while
        // startAlphaAnim fades the overlay from 0 to 0.5.
        ObjectAnimator ojbANi = ObjectAnimator.ofFloat(view, "translationY", Constants.SCREEN_HEIGHT, 0f);
        ojbANi.setInterpolator(new DecelerateInterpolator());
        ojbANi.setDuration(350L);
        ojbANi.start();
        //背景动画
        startAlphaAnim(v_arc_choose_background);
    }

    /**
     * 关闭动画的方法
     */
    public void closeTranslatAnim(View closeAni) {
        // Clears choose, so a later panel button sees no open panel.
        choose = "";
        // Slides back to SCREEN_HEIGHT in 350 ms with the default interpolator. The view stays
        // VISIBLE but off screen.
        ObjectAnimator ojbANi = ObjectAnimator.ofFloat(closeAni, "translationY", 0, Constants.SCREEN_HEIGHT);
        ojbANi.setDuration(350L);
        ojbANi.start();
        //背景动画
        endAlphaAnim(v_arc_choose_background);
    }

    /**
     * 关闭底部按钮列表动画
     */
    public void endAlphaAnim(View closeAni) {
        //背景动画
        ObjectAnimator ojbANi2 = ObjectAnimator.ofFloat(closeAni, "alpha", 0.5f, 0f);
        // Fades the overlay from 0.5 to 0 over 350 ms.
        ojbANi2.setDuration(350L);
        ojbANi2.start();
        //延时隐藏
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Hides the overlay after 345 ms, just before the fade ends, so it stops catching
                // taps. The hide targets v_arc_choose_background itself, which is the only view
                // passed in.
                v_arc_choose_background.setVisibility(View.GONE);
            }
        }, 345);

    }

    //打开底部按钮列表动画
    public void startAlphaAnim(View review) {
        // Made visible before the fade, so the overlay shows from alpha 0 up to 0.5.
        review.setVisibility(View.VISIBLE);
        //背景动画
        ObjectAnimator ojbANi1 = ObjectAnimator.ofFloat(review, "alpha", 0.0f, 0.5f);
        ojbANi1.setDuration(350L);
        ojbANi1.start();
    }


    /**
     * 处理时间的选择器
     */
    private void setChuLiTime() {
        // Hides the keyboard, then shows a picker for year, month, day, hour and minute, with
        // seconds off, starting at the current time.
        Utils.closeInPut(this);
        TimePickerView view =
                new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // A pick whose formatted text contains "1900" is ignored, and any other
                        // pick is written to tv_ddm_cltime.
                        if (!getTime(date).contains("1900")) {
                            tv_ddm_cltime.setText(getTime(date));
                        }
                    }
                }).setType(new boolean[]{true, true, true, true, true, false}).setTitleSize(20).setTitleText("预约时间").isCenterLabel(false).build();
        //设置时间
        Calendar calendar = Calendar.getInstance();
        // The picker opens at the current moment, not at a time chosen earlier.
        view.setDate(calendar);
        view.show();

    }

    /**
     * Formats to yyyy-MM-dd HH:mm in the default time zone; for example hour 14 and minute 7 give
     * "14:07" at the end.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Minute precision: the same text goes to the time view and the weixiuTime or baojieTime
        // values.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * 取消订单
     */
    public void showQuXiaoDDDialog() {
        getWindowManager().getDefaultDisplay().getWidth();
        // The confirm callback runs setQuXiaoDd, and only when a network is available.
        PromptDialog.getInstance().showDialog(RepairCleaningDetailsActivity.this, true, "您确定取消该订单?", new OnClickListenerInterface() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable(mContext)) {
                    setQuXiaoDd();
                }
            }
        });
    }

    /**
     * 取消订单的提交事件
     */
    private void setQuXiaoDd() {
        // Posts the order id to WX_QUXIAODINGDAN for repairs or BJ_QUXIAODINGDAN for cleaning.
        String url = "";
        JSONObject params = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(isBjWxBj)) {
                if (isBjWxBj.equals("1")) {//维修
                    url = NetUrl.WX_QUXIAODINGDAN;
                } else if (isBjWxBj.equals("2")) {//保洁
                    url = NetUrl.BJ_QUXIAODINGDAN;
                }
            }
            // Without an order id the body is empty.
            if (repairCleaningList != null) {
                if (StringUtil.isNotEmpty(repairCleaningList.getId())) {
                    params.put("id", repairCleaningList.getId());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //请求网络
        AbHttpManager.getInstance().post(mContext, url, params, true, new AbHttpResponseListenerInterface() {

            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(String response) {
                // Reads the nested status object from the response and takes its code. "200" shows
                // a toast, closes any panel, broadcasts a refresh and finishes. Any other code
                // shows status.msg, and an empty code does nothing. The submit methods below
                // handle responses the same way.
                com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(response);
                // status arrives as a string field and is parsed a second time into an object.
                com.alibaba.fastjson.JSONObject json1 = com.alibaba.fastjson.JSONObject.parseObject(json.getString("status"));
                String code = json1.getString("code");
                if (StringUtil.isNotEmpty(code)) {
                    if (code.equals("200")) {//成功
                        showToast("提交成功!");
                        closeAllChooseAnim();

                        //判断是租户端还是其他界面
                        if (StringUtil.isNotEmpty(ishouseInfo)) {
                            // ishouseInfo "3" sends no broadcast, and any other non-empty value
                            // sends houseRepaicCleaningDetailsInfo. An empty value sends
                            // rentRepaiInfo or rentCleaningInfo by kind. setPackage limits
                            // delivery to this app's own package.
                            if (!"3".equals(ishouseInfo)) {
                                Intent b1House = new Intent("houseRepaicCleaningDetailsInfo");
                                mContext.sendBroadcast(b1House.setPackage(mContext.getPackageName()));
                            }
                        } else if (StringUtil.isNotEmpty(isBjWxBj)) {
                            if (isBjWxBj.equals("1")) {
                                Intent Bintent = new Intent("rentRepaiInfo");
                                mContext.sendBroadcast(Bintent.setPackage(mContext.getPackageName()));
                            } else if (isBjWxBj.equals("2")) {
                                Intent Bintent = new Intent("rentCleaningInfo");
                                mContext.sendBroadcast(Bintent.setPackage(mContext.getPackageName()));
                            }
                        }
                        // Finishes only after the broadcast, so the listening screens refresh as
                        // this page closes.
                        forBack();

                    } else {//失败 取后台返回的错误信息
                        // On failure the page stays open and shows the server's msg.
                        Utils.showToast(RepairCleaningDetailsActivity.this, json1.getString("msg"));
                    }
                }
            }
        });
    }

    /**
     * 获取列表中的人
     */
    public void getGrList() {
        // Posts an empty body to GET_WORKERS_LIST. The list is stored but not shown here; the next
        // tap on the handler row opens it.
        JSONObject params = new JSONObject();
        AbHttpManager.getInstance().post(mContext, NetUrl.GET_WORKERS_LIST, params, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(String response) {
                ResultArray<Ren> resultArray = (ResultArray<Ren>) JSON.parseObject(response.toString(), new TypeToken<ResultArray<Ren>>() {
                }.getType());
                // A missing result or list shows a loading toast and leaves clRenList as it was.
                if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                    if (resultArray.getResult().getList().size() > 0) {
                        // A non-empty list replaces the stored one; an empty list keeps the old
                        // one and shows a toast instead.
                        clRenList = resultArray.getResult().getList();
                    } else {
                        showToast("贵公司还没有工人！");
                    }
                } else {
                    showToast("正在获取工人列表!");
                    return;
                }
            }
        });
    }

    /**
     * 处理人员dialog
     */
    public void showRenDialog() {
        // One cancelable sheet item per worker, labelled with getCustomer. The dialog can also be
        // dismissed by touching outside.
        ActionSheetDialog dialog = new ActionSheetDialog(RepairCleaningDetailsActivity.this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (final Ren ren : clRenList) {
            dialog.addSheetItem(
                    ren.getCustomer(),
                    ActionSheetDialog.SheetItemColor.Green_up,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Stores the worker id the dispatch submit sends as workerId and shows
                            // the name in the handler row.
                            wxGrId = ren.getId();
                            tv_ddm_pdclrenyuan.setText(ren.getCustomer());
                        }
                    });
        }
        dialog.show();
    }

    /**
     * 选择维修的承单房
     */
    private void showCDanFangDialog() {
        // Three fixed choices set cDanfang to "1", "2" or "3". The label goes to the dispatch
        // bearer view in mode "1" or the self-handle one in mode "2"; in other modes only cDanfang
        // changes.
        ActionSheetDialog dialog = new ActionSheetDialog(RepairCleaningDetailsActivity.this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        dialog.addSheetItem(
                "公司",
                ActionSheetDialog.SheetItemColor.Green_up,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // cDanfang is shared with the completion and acceptance submits, so this
                        // choice also reaches them unless another dialog changes it.
                        cDanfang = "1";
                        if ("1".equals(isPdAndZj)) {
                            tv_ddm_pdcengdanf.setText("公司");
                        } else if ("2".equals(isPdAndZj)) {
                            tv_ddm_zjclcengdanf.setText("公司");
                        }
                    }
                });
        dialog.addSheetItem(
                "租户",
                ActionSheetDialog.SheetItemColor.Green_up,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        cDanfang = "2";
                        if ("1".equals(isPdAndZj)) {
                            tv_ddm_pdcengdanf.setText("租户");
                        } else if ("2".equals(isPdAndZj)) {
                            tv_ddm_zjclcengdanf.setText("租户");
                        }
                    }
                });
        dialog.addSheetItem(
                "业主",
                ActionSheetDialog.SheetItemColor.Green_up,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        cDanfang = "3";
                        if ("1".equals(isPdAndZj)) {
                            tv_ddm_pdcengdanf.setText("业主");
                        } else if ("2".equals(isPdAndZj)) {
                            tv_ddm_zjclcengdanf.setText("业主");
                        }
                    }
                });
        dialog.show();
    }

    /**
     * 进行派单提交
     */
    private void setPaiDanRequest() {
        // Builds the dispatch body: handling time, bearer, amount, worker, id, note, urgency and
        // the original request text.
        String url = "";
        JSONObject params = new JSONObject();
        try {
            // Repairs send the picked time as weixiuTime to WX_TIJIAOPD, and cleaning sends it as
            // baojieTime to BJ_TIJIAOPD.
            if (StringUtil.isNotEmpty(isBjWxBj)) {//区分维修和保洁
                if (isBjWxBj.equals("1")) {//维修
                    url = NetUrl.WX_TIJIAOPD;
                    if (tv_ddm_cltime.getText() != null) {
                        params.put("weixiuTime", tv_ddm_cltime.getText().toString());
                    }
                } else if (isBjWxBj.equals("2")) {//保洁
                    url = NetUrl.BJ_TIJIAOPD;
                    if (tv_ddm_cltime.getText() != null) {
                        params.put("baojieTime", tv_ddm_cltime.getText().toString());
                    }
                }
            }

            // Bearer and amount are added only when the order and its status are present.
            if (repairCleaningList != null) {
                if (StringUtil.isNotEmpty(repairCleaningList.getStatus())) {
                    // Status 2 sends the order's stored chengdanType; other statuses send cDanfang
                    // from the dialog.
                    if (repairCleaningList.getStatus().equals("2")) {
                        params.put("chengdanType", repairCleaningList.getChengdanType());
                    } else {
                        params.put("chengdanType", cDanfang);
                    }

                    if (et_ddm_pdcdje != null) {
                        if (repairCleaningList.getStatus().equals("2")) {
                            //去掉末尾的"元"
                            String totalE = et_ddm_pdcdje.getText().toString();
                            if (StringUtil.isNotEmpty(totalE)) {
                                // Drops the last character, the 元 appended by initPdValue, so
                                // "150元" is sent as "150".
                                params.put("totalPrice", totalE.substring(0, totalE.length() - 1));
                            }
                        } else {
                            params.put("totalPrice", et_ddm_pdcdje.getText().toString());
                        }
                    }
                }
            }

            // workerId is sent even when empty. The click handler has already checked wxGrId
            // before calling this method.
            params.put("workerId", wxGrId);
            if (StringUtil.isNotEmpty(repairCleaningList.getId())) {
                params.put("id", repairCleaningList.getId());
            }
            if (et_ddm_pdbeizu != null) {
                params.put("repairContentJjr", et_ddm_pdbeizu.getText().toString());
            }
            // Degree "1" marks urgent and "2" normal, following isJinJI.
            if (isJinJI) {
                params.put("degree", "1");
            } else {
                params.put("degree", "2");
            }


            // The customer's original request content is resent as repairContent when present.
            if (StringUtil.isNotEmpty(repairCleaningList.getRepairServiceContent())) {
                params.put("repairContent", repairCleaningList.getRepairServiceContent());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        //请求网络
        AbHttpManager.getInstance().post(mContext, url, params, true, new AbHttpResponseListenerInterface() {

            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(String response) {
                com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(response);
                com.alibaba.fastjson.JSONObject json1 = com.alibaba.fastjson.JSONObject.parseObject(json.getString("status"));
                String code = json1.getString("code");
                if (StringUtil.isNotEmpty(code)) {
                    if (code.equals("200")) {//成功
                        showToast("提交成功!");
                        closeAllChooseAnim();


                        if (StringUtil.isNotEmpty(ishouseInfo)) {
                            if (!"3".equals(ishouseInfo)) {
                                Intent b1House = new Intent("houseRepaicCleaningDetailsInfo");
                                mContext.sendBroadcast(b1House.setPackage(mContext.getPackageName()));
                            }
                        } else if (StringUtil.isNotEmpty(isBjWxBj)) {
                            if (isBjWxBj.equals("1")) {
                                Intent Bintent = new Intent("rentRepaiInfo");
                                mContext.sendBroadcast(Bintent.setPackage(mContext.getPackageName()));
                            } else if (isBjWxBj.equals("2")) {
                                Intent Bintent = new Intent("rentCleaningInfo");
                                mContext.sendBroadcast(Bintent.setPackage(mContext.getPackageName()));
                            }
                        }
                        forBack();

                    } else {//失败 取后台返回的错误信息
                        Utils.showToast(RepairCleaningDetailsActivity.this, json1.getString("msg"));
                    }
                }
            }
        });
    }

    /**
     * 维修自己处理批量提交接口
     */
    private void setZJClRequest(List<PictureUrlBean> urlBeen) {
        // Self-handle submit to WX_ZJCL or BJ_ZJCL. There is no picked time; the current moment is
        // formatted as the handling time.
        String url = "";
        JSONObject params = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(isBjWxBj)) {//区分维修和保洁
                if (isBjWxBj.equals("1")) {//维修
                    url = NetUrl.WX_ZJCL;
                    // getTime gives minute precision, so the sent time has no seconds.
                    params.put("weixiuTime", getTime(new Date(System.currentTimeMillis())));
                } else if (isBjWxBj.equals("2")) {//保洁
                    url = NetUrl.BJ_ZJCL;
                    params.put("baojieTime", getTime(new Date(System.currentTimeMillis())));
                }
            }


            // Amount and note are sent as typed, with the note under repairDetail.
            if (et_ddm_zjclcdje != null) {
                params.put("totalPrice", et_ddm_zjclcdje.getText().toString());
            }
            if (et_ddm_ziclbeizu != null) {
                params.put("repairDetail", et_ddm_ziclbeizu.getText().toString());
            }
            if (StringUtil.isNotEmpty(repairCleaningList.getId())) {
                params.put("id", repairCleaningList.getId());
            }
            // cDanfang is "" when no bearer dialog or initWgValue has set it.
            params.put("chengdanType", cDanfang);
            // Puts the list of uploaded picture beans into the body as picList.
            params.put("picList", urlBeen);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        //请求网络
        AbHttpManager.getInstance().post(mContext, url, params, true, new AbHttpResponseListenerInterface() {

            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(String response) {
                com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(response);
                com.alibaba.fastjson.JSONObject json1 = com.alibaba.fastjson.JSONObject.parseObject(json.getString("status"));
                String code = json1.getString("code");
                if (StringUtil.isNotEmpty(code)) {
                    if (code.equals("200")) {//成功
                        showToast("提交成功!");
                        closeAllChooseAnim();
                        if (StringUtil.isNotEmpty(ishouseInfo)) {
                            if (!"3".equals(ishouseInfo)) {
                                Intent b1House = new Intent("houseRepaicCleaningDetailsInfo");
                                mContext.sendBroadcast(b1House.setPackage(mContext.getPackageName()));
                            }
                        } else if (StringUtil.isNotEmpty(isBjWxBj)) {
                            if (isBjWxBj.equals("1")) {
                                Intent Bintent = new Intent("rentRepaiInfo");
                                mContext.sendBroadcast(Bintent.setPackage(mContext.getPackageName()));
                            } else if (isBjWxBj.equals("2")) {
                                Intent Bintent = new Intent("rentCleaningInfo");
                                mContext.sendBroadcast(Bintent.setPackage(mContext.getPackageName()));
                            }
                        }
                        forBack();

                    } else {//失败 取后台返回的错误信息
                        Utils.showToast(RepairCleaningDetailsActivity.this, json1.getString("msg"));
                    }
                }
            }
        });
    }

    /**
     * 指派的提交
     */
    private void setAssignRequest() {
        // Assign submit to SETZUHOUWXZHIPAI or SETZUHOUBJZHIPAI.
        String url = "";
        JSONObject params = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(isBjWxBj)) {//区分维修和保洁
                if (isBjWxBj.equals("1")) {//维修
                    url = NetUrl.SETZUHOUWXZHIPAI;
                } else if (isBjWxBj.equals("2")) {//保洁
                    url = NetUrl.SETZUHOUBJZHIPAI;
                }
            }

            // gcid comes from the cached login_companyCode, with "" as the default.
            params.put("gcid", BaseApplication.mCache.getString("login_companyCode", "").toString());
            if (repairCleaningList != null) {
                if (StringUtil.isNotEmpty(repairCleaningList.getId())) {
                    params.put("id", repairCleaningList.getId());
                }
            }
            // The chosen person's id is sent as personsInvolvedId; the click handler has already
            // required user to be non-null.
            if (user != null) {
                if (StringUtil.isNotEmpty(user.getId())) {
                    params.put("personsInvolvedId", user.getId());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        //请求网络
        AbHttpManager.getInstance().post(mContext, url, params, true, new AbHttpResponseListenerInterface() {

            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(String response) {
                com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(response);
                com.alibaba.fastjson.JSONObject json1 = com.alibaba.fastjson.JSONObject.parseObject(json.getString("status"));
                String code = json1.getString("code");
                if (StringUtil.isNotEmpty(code)) {
                    if (code.equals("200")) {//成功
                        // Same response handling as the other submits, except that the success
                        // toast reads 指派成功.
                        showToast("指派成功!");
                        closeAllChooseAnim();
                        if (StringUtil.isNotEmpty(ishouseInfo)) {
                            if (!"3".equals(ishouseInfo)) {
                                Intent b1House = new Intent("houseRepaicCleaningDetailsInfo");
                                mContext.sendBroadcast(b1House.setPackage(mContext.getPackageName()));
                            }
                        } else if (StringUtil.isNotEmpty(isBjWxBj)) {
                            if (isBjWxBj.equals("1")) {
                                Intent Bintent = new Intent("rentRepaiInfo");
                                mContext.sendBroadcast(Bintent.setPackage(mContext.getPackageName()));
                            } else if (isBjWxBj.equals("2")) {
                                Intent Bintent = new Intent("rentCleaningInfo");
                                mContext.sendBroadcast(Bintent.setPackage(mContext.getPackageName()));
                            }
                        }
                        forBack();
                    } else {//失败 取后台返回的错误信息
                        Utils.showToast(RepairCleaningDetailsActivity.this, json1.getString("msg"));
                    }
                }
            }
        });
    }

    /**
     * 个人完成的提交事件
     */
    private void setDtGrRequest(List<PictureUrlBean> urlBeen) {
        // Completion submit to WX_DATGRSCWX or BJ_DATGRSCWX.
        String url = "";
        JSONObject params = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(isBjWxBj)) {//区分维修和保洁
                if (isBjWxBj.equals("1")) {
                    url = NetUrl.WX_DATGRSCWX;
                } else if (isBjWxBj.equals("2")) {
                    url = NetUrl.BJ_DATGRSCWX;
                }
            }

            // Final cost and note from the completion panel, sent as typed.
            if (et_dwrw_grwczuizhongfy != null) {
                params.put("totalPrice", et_dwrw_grwczuizhongfy.getText().toString());
            }
            if (et_dwrw_grwcbeizu != null) {
                params.put("repairDetail", et_dwrw_grwcbeizu.getText().toString());
            }
            if (StringUtil.isNotEmpty(repairCleaningList.getId())) {
                params.put("id", repairCleaningList.getId());
            }
            // cDanfang comes from showGrwcCDFDialog or from earlier seeding; picList holds the
            // uploaded completion photos.
            params.put("chengdanType", cDanfang);
            params.put("picList", urlBeen);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        //请求网络
        AbHttpManager.getInstance().post(mContext, url, params, true, new AbHttpResponseListenerInterface() {

            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(String response) {
                com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(response);
                com.alibaba.fastjson.JSONObject json1 = com.alibaba.fastjson.JSONObject.parseObject(json.getString("status"));
                String code = json1.getString("code");
                if (StringUtil.isNotEmpty(code)) {
                    if (code.equals("200")) {//成功
                        showToast("提交成功!");
                        closeAllChooseAnim();

                        if (StringUtil.isNotEmpty(ishouseInfo)) {
                            if (!"3".equals(ishouseInfo)) {
                                Intent b1House = new Intent("houseRepaicCleaningDetailsInfo");
                                mContext.sendBroadcast(b1House.setPackage(mContext.getPackageName()));
                            }
                        } else if (StringUtil.isNotEmpty(isBjWxBj)) {
                            if (isBjWxBj.equals("1")) {
                                Intent Bintent = new Intent("rentRepaiInfo");
                                mContext.sendBroadcast(Bintent.setPackage(mContext.getPackageName()));
                            } else if (isBjWxBj.equals("2")) {
                                Intent Bintent = new Intent("rentCleaningInfo");
                                mContext.sendBroadcast(Bintent.setPackage(mContext.getPackageName()));
                            }
                        }
                        forBack();

                    } else {//失败 取后台返回的错误信息
                        Utils.showToast(RepairCleaningDetailsActivity.this, json1.getString("msg"));
                    }
                }
            }
        });
    }

    /**
     * 选择验收承单方dialog
     */
    private void showYsCDFDialog() {
        // Acceptance bearer dialog: sets cDanfang and the acceptance label to 公司, 租户 or 业主.
        ActionSheetDialog dialog = new ActionSheetDialog(RepairCleaningDetailsActivity.this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        dialog.addSheetItem(
                "公司",
                ActionSheetDialog.SheetItemColor.Green_up,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        cDanfang = "1";
                        tv_dwo_wccengdanf.setText("公司");
                    }
                });
        dialog.addSheetItem(
                "租户",
                ActionSheetDialog.SheetItemColor.Green_up,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        cDanfang = "2";
                        tv_dwo_wccengdanf.setText("租户");
                    }
                });
        dialog.addSheetItem(
                "业主",
                ActionSheetDialog.SheetItemColor.Green_up,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        cDanfang = "3";
                        tv_dwo_wccengdanf.setText("业主");
                    }
                });
        dialog.show();
    }

    /**
     * 个人完成中的选择承单方dialog
     */
    private void showGrwcCDFDialog() {
        // Completion bearer dialog: same three choices, written to cDanfang and the completion
        // label.
        ActionSheetDialog dialog = new ActionSheetDialog(RepairCleaningDetailsActivity.this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        dialog.addSheetItem(
                "公司",
                ActionSheetDialog.SheetItemColor.Green_up,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        cDanfang = "1";
                        tv_dwrw_grwccengdanf.setText("公司");
                    }
                });
        dialog.addSheetItem(
                "租户",
                ActionSheetDialog.SheetItemColor.Green_up,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        cDanfang = "2";
                        tv_dwrw_grwccengdanf.setText("租户");
                    }
                });
        dialog.addSheetItem(
                "业主",
                ActionSheetDialog.SheetItemColor.Green_up,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        cDanfang = "3";
                        tv_dwrw_grwccengdanf.setText("业主");
                    }
                });
        dialog.show();
    }


    /**
     * 完成中去验收
     */
    private void setWanCYsRequest() {
        // Acceptance submit to WX_OKYS or BJ_OKYS.
        String url = "";
        JSONObject params = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(isBjWxBj)) {//区分维修和保洁
                if (isBjWxBj.equals("1")) {
                    url = NetUrl.WX_OKYS;
                } else if (isBjWxBj.equals("2")) {
                    url = NetUrl.BJ_OKYS;
                }
            }

            // Every field is added only when the order is present, so a null order posts an empty
            // body.
            if (repairCleaningList != null) {
                if (StringUtil.isNotEmpty(repairCleaningList.getId())) {
                    params.put("id", repairCleaningList.getId());
                }
                // The bearer is the value seeded by initWgValue or changed in showYsCDFDialog; the
                // cost is sent as typed and the remark as checkRemark.
                params.put("chengdanType", cDanfang);
                if (et_dwo_zuizhongfy != null) {
                    params.put("totalPrice", et_dwo_zuizhongfy.getText().toString());
                }

                //验收备注
                if (et_dwo_ysbeizu != null) {
                    params.put("checkRemark", et_dwo_ysbeizu.getText().toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //请求网络
        AbHttpManager.getInstance().post(mContext, url, params, true, new AbHttpResponseListenerInterface() {

            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(String response) {
                com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(response);
                com.alibaba.fastjson.JSONObject json1 = com.alibaba.fastjson.JSONObject.parseObject(json.getString("status"));
                String code = json1.getString("code");
                if (StringUtil.isNotEmpty(code)) {
                    if (code.equals("200")) {//成功
                        showToast("提交成功!");
                        closeAllChooseAnim();

                        if (StringUtil.isNotEmpty(ishouseInfo)) {
                            if (!"3".equals(ishouseInfo)) {
                                Intent b1House = new Intent("houseRepaicCleaningDetailsInfo");
                                mContext.sendBroadcast(b1House.setPackage(mContext.getPackageName()));
                            }
                        } else if (StringUtil.isNotEmpty(isBjWxBj)) {
                            if (isBjWxBj.equals("1")) {
                                Intent Bintent = new Intent("rentRepaiInfo");
                                mContext.sendBroadcast(Bintent.setPackage(mContext.getPackageName()));
                            } else if (isBjWxBj.equals("2")) {
                                Intent Bintent = new Intent("rentCleaningInfo");
                                mContext.sendBroadcast(Bintent.setPackage(mContext.getPackageName()));
                            }
                        }
                        forBack();

                    } else {//失败 取后台返回的错误信息
                        Utils.showToast(RepairCleaningDetailsActivity.this, json1.getString("msg"));
                    }
                }
            }
        });
    }

    /**
     * 评价的提交
     */
    private void setSubmitEvaluate() {
        // Rating submit to WX_TIJIAOPINGJIA or BJ_TIJIAOPINGJIA.
        String url = "";
        JSONObject params = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(isBjWxBj)) {//区分维修和保洁
                if (isBjWxBj.equals("1")) {
                    url = NetUrl.WX_TIJIAOPINGJIA;
                } else if (isBjWxBj.equals("2")) {
                    url = NetUrl.BJ_TIJIAOPINGJIA;
                }
            }

            // Id, grade and note are added only when the order is present.
            if (repairCleaningList != null) {
                if (StringUtil.isNotEmpty(repairCleaningList.getId())) {
                    params.put("id", repairCleaningList.getId());
                }
                //是int类型
                if (pjFen == 0) {
                    showToast("请您为服务人员评分!");
                    return;
                }
                // The grade is sent as a string, so 4 stars becomes "4".
                params.put("grade", String.valueOf(pjFen));

                // The note is sent only when non-empty.
                if (et_dwp_pjbeizu != null) {
                    if (StringUtil.isNotEmpty(et_dwp_pjbeizu.getText().toString())) {
                        params.put("gradeContent", et_dwp_pjbeizu.getText().toString());
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //请求网络
        AbHttpManager.getInstance().post(mContext, url, params, true, new AbHttpResponseListenerInterface() {

            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(String response) {
                com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(response);
                com.alibaba.fastjson.JSONObject json1 = com.alibaba.fastjson.JSONObject.parseObject(json.getString("status"));
                String code = json1.getString("code");
                if (StringUtil.isNotEmpty(code)) {
                    if (code.equals("200")) {//成功
                        showToast("提交成功!");
                        closeAllChooseAnim();

                        if (StringUtil.isNotEmpty(ishouseInfo)) {
                            if (!"3".equals(ishouseInfo)) {
                                Intent b1House = new Intent("houseRepaicCleaningDetailsInfo");
                                mContext.sendBroadcast(b1House.setPackage(mContext.getPackageName()));
                            }
                        } else if (StringUtil.isNotEmpty(isBjWxBj)) {
                            if (isBjWxBj.equals("1")) {
                                Intent Bintent = new Intent("rentRepaiInfo");
                                mContext.sendBroadcast(Bintent.setPackage(mContext.getPackageName()));
                            } else if (isBjWxBj.equals("2")) {
                                Intent Bintent = new Intent("rentCleaningInfo");
                                mContext.sendBroadcast(Bintent.setPackage(mContext.getPackageName()));
                            }
                        }
                        forBack();

                    } else {//失败 取后台返回的错误信息
                        Utils.showToast(RepairCleaningDetailsActivity.this, json1.getString("msg"));
                    }
                }
            }
        });
    }


    /**
     * 回调方法，从第二个页面回来的时候会执行这个方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes results by request code: 0 adds photos to the self-handle strip, 1 to the
        // completion strip, and 5 stores the chosen person. resultCode is not checked.
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent or missing extras changes nothing.
        if (requestCode == 0) {
            if (data != null && data.getExtras() != null) {
                // Reads the photos extra as a raw List and passes it to forAddPhotoCut; a null or
                // empty list changes nothing.
                List photos_sdcard = (List) data.getExtras().getSerializable("photos");
                if (photos_sdcard == null) {
                    return;
                } else {
                    if (photos_sdcard.isEmpty()) {
                        return;
                    }
                }
                // Adds the picks to the self-handle strip, whose uploads must finish before its
                // submit is accepted.
                hsv_ddm_zjclshowphoto.forAddPhotoCut(photos_sdcard);
            }
        } else if (requestCode == 1) {
            if (data != null && data.getExtras() != null) {
                List photos_sdcard = (List) data.getExtras().getSerializable("photos");
                if (photos_sdcard == null) {
                    return;
                } else {
                    if (photos_sdcard.isEmpty()) {
                        return;
                    }
                }
                // Adds the picks to the completion strip used by setDtGrRequest.
                hsv_dwrw_grwcshowphoto.forAddPhotoCut(photos_sdcard);
            }
        } else if (requestCode == 5) {

            // A failed read or cast of the person shows a toast and leaves user as it was.
            try {
                // The person comes from the bundle extra under staffInfo. The name is displayed
                // only when nickName is non-empty, while user is stored either way.
                if (data != null && data.getBundleExtra("bundle") != null && data.getBundleExtra("bundle").get("staffInfo") != null) {
                    user = (Personnel) data.getBundleExtra("bundle").get("staffInfo");
                    if (StringUtil.isNotEmpty(user.getNickName())) {
                        tv_ddm_choice_personnel.setText(user.getNickName());
                    }
                }
            } catch (Exception e) {
                // The toast says that no person information was received.
                showToast("未获取到签约人信息");
            }
        }
    }
}
