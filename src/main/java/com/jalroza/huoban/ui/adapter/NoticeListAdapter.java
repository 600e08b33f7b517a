/*
 * Binds notice items into list rows that show the title, the time and the creator's nickname, with
 * delete and edit icons that are dimmed and re-checked against permissions. A permitted delete tap
 * opens a confirmation dialog for the item's current index in getData(). Confirming posts the
 * notice id to the server, and once a response arrives the UI thread posts a NoticeUpDateEventBus
 * event and removes that index from the adapter data. A permitted edit tap opens
 * NoticeDetailsActivity with the notice's fields as extras.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.NoticeBean;
import com.jalroza.huoban.eventbus.NoticeUpDateEventBus;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.OnClickListenerInterface;
import com.jalroza.huoban.ui.activity.NoticeDetailsActivity;
import com.jalroza.huoban.ui.widget.PromptDialog;
import com.jalroza.huoban.utils.Utils;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class NoticeListAdapter extends BaseQuickAdapter<NoticeBean,BaseViewHolder>{


    /**
     * Context used to read the window service, to show the prompt dialog and to start activities,
     * so it must be able to start an activity.
     */
    private Context mContext;
    private List<NoticeBean> mList;
    private int isShowRed;
    /**
     * The data list goes to the base adapter, and every later lookup goes through getData().
     */
    public NoticeListAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<NoticeBean> data) {
        super(layoutResId, data);
        mList=new ArrayList<>();
        isShowRed=-1;
        this.mContext=context;
    }
    public void setIsShowRed(int isShowRed) {
        this.isShowRed = isShowRed;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NoticeBean bean) {
        // A missing permission only lowers the icon to 0.4 alpha, and the click listener is still
        // attached. The tap then checks again through Utils.havePermissions before acting.
        if(!Utils.havePermissi("fq_qy_qygg_bj")){
            helper.getView(R.id.iv_ni_delete).setAlpha((float) 0.4);
        }
        if(!Utils.havePermissi("fq_qy_qygg_sc")){
            helper.getView(R.id.iv_ni_edit).setAlpha((float)0.4);
        }
        helper.setText(R.id.tv_ni_content,bean.getTitle());

        helper.setText(R.id.tv_ni_time,bean.getEt());
        helper.setText(R.id.tv_ni_name,bean.getCtId().getNickName());

        helper.getView(R.id.iv_ni_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.havePermissions(mContext,true,"fq_qy_qygg_sc")){
                    // The index is looked up with indexOf when the tap happens, not when the row
                    // is bound, so it reflects the item's place at that moment. If equal beans are
                    // present, indexOf returns the first match.
                    showAlertDialog(getData().indexOf(bean));
                }
            }
        });

        helper.getView(R.id.iv_ni_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.havePermissions(mContext,true,"fq_qy_qygg_bj")){
                    // The time extra comes from getEt(), the same value the row displays, and the
                    // name comes from the creator's nickname.
                    Intent intent1=new Intent(mContext, NoticeDetailsActivity.class);
                    intent1.putExtra("id",bean.getId());
                    intent1.putExtra("title",bean.getTitle());
                    intent1.putExtra("content",bean.getContent());
                    intent1.putExtra("time",bean.getEt());
                    intent1.putExtra("name",bean.getCtId().getNickName());
                    mContext.startActivity(intent1);
                }
            }
        });

    }
    /**
     * position is an index into getData(). It is handed unchanged to deleteNotice when the user
     * confirms.
     */
    public void showAlertDialog(final int position) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                     int width = wm.getDefaultDisplay().getWidth();//手机屏幕的宽度
        // The listener passed here is what calls deleteNotice, so nothing is sent until the
        // dialog's confirm callback fires.
        PromptDialog.getInstance().showDialog(mContext, true, "您确定删除该条公告吗？", new OnClickListenerInterface() {
            @Override
            public void onClick(View view) {
                deleteNotice(position);
            }
        });
    }


    /**
     * Sends the delete for the notice at position; on a reply it drops that row from the adapter's
     * data and posts an EventBus update.
     */
    private void deleteNotice(final int position) {
        // The id is read at confirm time from the item at position, so the request targets
        // whatever row sits at that index then.
        JSONObject objects=new JSONObject();
        objects.put("id", getData().get(position).getId());
        // Each call builds its own client, with 60-second connect, write and read timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        // Utils.putDataJSON wraps the id object, and the resulting string is sent as the form
        // field "data".
        final String json = Utils.putDataJSON(objects, null);
        FormBody build = new FormBody.Builder().add("data", json).build();
        // The gcid header comes from the current user, trimmed of surrounding whitespace.
        Request request = new Request.Builder()
                .url(NetUrl.DELETE_NOTICE)
                .addHeader("gcid", BaseApplication.getCurrentUser().getGcid().trim()).post(build)
                .build();
        // enqueue runs the call asynchronously, and OkHttp invokes the callbacks off the main
        // thread. Any adapter change therefore has to go through HttpUtils.runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread. The removal below does not depend on
                // the response content.
                final String s = response.body().string();
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new NoticeUpDateEventBus());
                        // The row is removed by the index captured at confirm time.
                        // notifyDataSetChanged then rebinds every visible row.
                        getData().remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }
}
