/*
 * Builds the message tab: it embeds the RongCloud conversation list in a container and fills two
 * banner rows from two server calls, the latest report and the latest PK arena. onCreateView
 * inflates the layout and stores it in view, then runs initView, initData and initOnclickListenter
 * in that order, because each of them looks up children of view. Both requests run asynchronously,
 * and their callbacks write straight into view. The report callback also stores the parsed Report,
 * which onClick later reads to choose the id it passes to the report list activity.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.LeiTiBean;
import com.jalroza.huoban.beans.Report;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.messagebook.adapter.ConversationListAdapterEx;
import com.jalroza.huoban.ui.activity.BattlefieldReportListActivity;
import com.jalroza.huoban.ui.activity.PkRingActivity;
import com.jalroza.huoban.utils.JsonUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

import org.json.JSONException;

public class MessageListFragment extends Fragment implements View.OnClickListener {

    private View view;
    private Context mContext;
    /**
     * Caches the embedded list so that initConversationList builds and configures it at most once
     * for each fragment instance.
     */
    public ConversationListFragment mConversationListFragment = null;
    /**
     * Filled by initConversationList with the same six conversation types that its URI configures.
     */
    public Conversation.ConversationType[] mConversationsTypes = null;
    /**
     * Stays null until getReport parses a non-null result; onClick then passes id 0 instead of a
     * report id.
     */
    private Report report;
    private ConversationListAdapterEx listAdapterEx;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.fragment_messagelist, container, false);
        // Inflate the layout for this fragment
        mContext = getActivity();
        initView();
        initData();
        initOnclickListenter();

        return view;
    }

    private void initView() {
    }
    private void initData() {
        // Without this permission the whole arena row is hidden. getReport1 still runs and may set
        // text on the hidden row.
        if (!Utils.havePermissions(mContext, false, "fq_pz_ltgl_cklb")) {
            view.findViewById(R.id.ll_fmr_ltbuju).setVisibility(View.GONE);
        }
        // replace puts the cached or newly built conversation list into the f_fmr_rong container.
        Fragment fragment = initConversationList();

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.f_fmr_rong, fragment);
        transaction.commit();

        // Both requests are fired without waiting, so the two banners can fill in either order.
        getReport();
        getReport1();
    }

    private void getReport() {
        AbHttpManager abHttpManager = AbHttpManager.getInstance();
        abHttpManager.post(getActivity(), NetUrl.WAR_MSG_GET_NEWEST, null, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String object) {
                try {
                    // The Gson TypeToken supplies the generic type ResultObj<Report> to fastjson.
                    // Any exception, including an unexpected response shape, is swallowed, and the
                    // banner keeps its layout text.
                    ResultObj resultObj = JSON.parseObject(object.toString(), new TypeToken<ResultObj<Report>>() {}.getType());
                    if (resultObj.getResult() != null) {
                        report = (Report) resultObj.getResult();
                        String str = "";
                        if(StringUtil.isNotEmpty(report.getMsg())) {
                            // The pipe has to be escaped because split takes a regex. For a msg of
                            // "A|B|C" the parts are [A, B, C], and the text becomes "C  " + town +
                            // "-" + district + "-A". For "A" alone it becomes town + "-" +
                            // district + "-A".
                            String[] split = report.getMsg().split("\\|");
                            if (split.length > 2 && StringUtil.isNotEmpty(split[2])) {
                                str += split[2] + "  ";
                            }
                            str += report.getTownName() + "-";
                            str += report.getDistrictName() + "-";
                            if (split.length > 0 && StringUtil.isNotEmpty(split[0])) {
                                str += split[0];
                            }

                            ((TextView) view.findViewById(R.id.tv_fmr_report)).setText(str);
                        }
                    }
                } catch (Exception e) {}
            }

            @Override
            public void onFailure() {
            }
        });
    }
    
    //获取最新PK雷台
    private void getReport1() {
        // The request body is the fastjson object {"isStop":1}.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("isStop", 1);
        AbHttpManager abHttpManager = AbHttpManager.getInstance();
        abHttpManager.post(this.getActivity(), NetUrl.GET_LEI_TAI_LIE_BIAO, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String object) {
                if (StringUtil.isNotEmpty(object.toString())) {
                    // The list is parsed from the whole response string, while isRed is read
                    // separately from its "result" object.
                    ArrayList<LeiTiBean> list = JsonUtils.getLeiTailist(object.toString());

                    // The default of 0 means that a missing "result" or "isRed" key hides the red
                    // dot. Values other than 0 and 1 leave its visibility unchanged.
                    int isRed=0;
                    try {
                        org.json.JSONObject jsonObj = new org.json.JSONObject(object).getJSONObject("result");
                        isRed=jsonObj.getInt("isRed");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    
                    if(isRed==0){
                        view.findViewById(R.id.im_fq_reddot2).setVisibility(View.GONE);
                    }else if(isRed==1){
                        view.findViewById(R.id.im_fq_reddot2).setVisibility(View.VISIBLE);
                    }
                    
                    String info = "";
                    // Whether the list holds more than ten entries or between one and ten, only
                    // its first entry is turned into text. An empty list leaves the arena text
                    // unchanged.
                    if (list.size() > 10) {
                        LeiTiBean leiTiBean = list.get(0);
                        // A pkType of 1 pairs the two user names. Any other value, or an empty
                        // pkType, tries the two team codes first and then the two department
                        // names.
                        if (StringUtil.isNotEmpty(leiTiBean.getPkType()) && Integer.parseInt(leiTiBean.getPkType()) == 1) {    //单兵模式
                            if (StringUtil.isNotEmpty(leiTiBean.getBlueUserName()) && StringUtil.isNotEmpty(leiTiBean.getRedUserName())) {
                                info = leiTiBean.getBlueUserName() + "与" + leiTiBean.getRedUserName() + "正在PK速去围观   ";
                            }
                        } else {
                            // If neither the code pair nor the department pair is complete, info
                            // stays empty and the text view below is cleared.
                            if (StringUtil.isNotEmpty(leiTiBean.getBlueCode()) && StringUtil.isNotEmpty(leiTiBean.getRedCode())) {  //蓝队、红队模式
                                info = leiTiBean.getBlueCode() + "与" + leiTiBean.getRedCode() + "正在PK速去围观   ";
                            } else if (StringUtil.isNotEmpty(leiTiBean.getBlueDepartmentName()) && StringUtil.isNotEmpty(leiTiBean.getRedDepartmentName())) {   //分公司模式
                                info = leiTiBean.getBlueDepartmentName() + "与" + leiTiBean.getRedDepartmentName() + "正在PK速去围观   ";
                            }
                        }
                    	((TextView) view.findViewById(R.id.tv_fmr_leiTai)).setText(info);
                    } else if (list.size() > 0) {
                        LeiTiBean leiTiBean = list.get(0);
                        if (StringUtil.isNotEmpty(leiTiBean.getPkType()) && Integer.parseInt(leiTiBean.getPkType()) == 1) {    //单兵模式
                            if (StringUtil.isNotEmpty(leiTiBean.getBlueUserName()) && StringUtil.isNotEmpty(leiTiBean.getRedUserName())) {
                                info = leiTiBean.getBlueUserName() + "与" + leiTiBean.getRedUserName() + "正在PK速去围观   ";
                            }
                        } else {
                            if (StringUtil.isNotEmpty(leiTiBean.getBlueCode()) && StringUtil.isNotEmpty(leiTiBean.getRedCode())) {  //蓝队、红队模式
                                info = leiTiBean.getBlueCode() + "与" + leiTiBean.getRedCode() + "正在PK速去围观   ";
                            } else if (StringUtil.isNotEmpty(leiTiBean.getBlueDepartmentName()) && StringUtil.isNotEmpty(leiTiBean.getRedDepartmentName())) {   //分公司模式
                                info = leiTiBean.getBlueDepartmentName() + "与" + leiTiBean.getRedDepartmentName() + "正在PK速去围观   ";
                            }
                        }
                    	((TextView) view.findViewById(R.id.tv_fmr_leiTai)).setText(info);
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Utils.dip2px turns 64 dp into pixels for the current screen, and multiplying by ten sizes
     * the container for ten such rows.
     */
    private void setRongHeight() {
        ViewGroup.LayoutParams layoutParams = view.findViewById(R.id.f_fmr_rong).getLayoutParams();
        layoutParams.height = Utils.dip2px(mContext, 64.0F) * 10;
        view.findViewById(R.id.f_fmr_rong).setLayoutParams(layoutParams);
    }

    private void initOnclickListenter() {
        // The icon and the text of each row share one handler, and onClick treats their ids alike.
        view.findViewById(R.id.iv_fmr_report).setOnClickListener(this);
        view.findViewById(R.id.tv_fmr_report).setOnClickListener(this);
        view.findViewById(R.id.iv_fmr_leiTai).setOnClickListener(this);
        view.findViewById(R.id.tv_fmr_leiTai).setOnClickListener(this);
    }

    /**
     * Returns the cached instance when there is one, so calling it again does not build a second
     * adapter or URI.
     */
    public Fragment initConversationList() {
        if (mConversationListFragment == null) {
            ConversationListFragment listFragment = new ConversationListFragment();
            // The custom adapter is built on the RongCloud context and installed before the URI is
            // set.
            listAdapterEx = new ConversationListAdapterEx(RongContext.getInstance());
            listFragment.setAdapter(listAdapterEx);
            // Each query parameter names a conversation type. "true" shows that type grouped into
            // one aggregated entry, and "false" lists each conversation separately.
            Uri uri = Uri.parse("rong://com.jalroza.huoban").buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话是否聚合显示
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")//设置群组会话聚合显示
                    .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//设置公共服务会话非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//设置应用公众服务会话非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//设置系统会话聚合显示
                    .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话非聚合显示
                    .build();

            mConversationsTypes = new Conversation.ConversationType[]{
                    Conversation.ConversationType.PRIVATE,
                    Conversation.ConversationType.GROUP,
                    Conversation.ConversationType.PUBLIC_SERVICE,
                    Conversation.ConversationType.APP_PUBLIC_SERVICE,
                    Conversation.ConversationType.SYSTEM,
                    Conversation.ConversationType.DISCUSSION
            };

            // Through this URI the list learns which conversation types to show and how to group
            // them.
            listFragment.setUri(uri);
            mConversationListFragment = listFragment;
            return listFragment;
        } else {
            return mConversationListFragment;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fmr_leiTai:
            case R.id.tv_fmr_leiTai:
                // The permission is checked again on click, this time with true as the second
                // argument, before the arena screen opens.
                if (Utils.havePermissions(mContext, true, "fq_pz_ltgl_cklb")) {
                    startActivity(new Intent(mContext, PkRingActivity.class));
                }
                break;
            case R.id.iv_fmr_report:
            case R.id.tv_fmr_report:
                // Tapping either report view hides the red dot before navigating, whether or not a
                // report was loaded.
                view.findViewById(R.id.im_fq_reddot).setVisibility(View.GONE);
                if (report != null) {
                    // Passes the latest report's id. When getReport has not yet produced a report,
                    // the id is 0.
                    startActivity(new Intent(mContext, BattlefieldReportListActivity.class).putExtra("id", report.getId()));
                } else {
                    startActivity(new Intent(mContext, BattlefieldReportListActivity.class).putExtra("id", 0));
                }
                break;
        }
    }
}
