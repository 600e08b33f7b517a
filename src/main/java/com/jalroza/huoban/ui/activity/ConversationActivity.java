package com.jalroza.huoban.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.ui.fragment.MessageFragment;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.utils.Utils;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @file com.jalroza.huoban.ui.activity.ConversationActivity.java
 */

public class ConversationActivity extends BaseActivity {
    /**
     * Non-null only while this screen is open: set in initView and cleared in finish, including
     * the finish that follows a successful quit.
     */
    public static ConversationActivity instance;
    private Context mContext;
    private ImageView iv_tfour_pad14;

    /**
     * Comes from the targetId query parameter and is used as the discussion id by every discussion
     * call and by the extras passed to the member screens.
     */
    private String mTargetId = "";
    private String mTargetIds = "";
    private Conversation.ConversationType mConversationType;
    /**
     * Stays empty until getDiscussionInfo succeeds. It is then replaced by the SDK's member list
     * with the creator removed, and its size decides what the management sheet item does.
     */
    private List<String> userIds = new ArrayList<>();
    /**
     * title moves from this default to the URI's title parameter, then to the discussion name,
     * then to a successful rename, and is passed on to the member screens. creatorId stays null
     * until the discussion loads.
     */
    private String title = "新消息", creatorId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        instance = this;
        this.addViewToParentLayout(View.inflate(mContext, R.layout.activity_conversation, null));
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        iv_tfour_pad14 = (ImageView) findViewById(R.id.iv_tfour_pad14);
        iv_tfour_pad14.setImageResource(R.drawable.message_conversation);
    }

    /**
     * Requires a data URI on the Intent. The last path segment must name a ConversationType
     * constant: for example "discussion" becomes "DISCUSSION" through the Locale.US upper-casing,
     * which avoids locale-specific case rules. Any other segment makes valueOf throw
     * IllegalArgumentException.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        mTargetId = intent.getData().getQueryParameter("targetId");
        mTargetIds = intent.getData().getQueryParameter("targetIds");
        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
        // The fragment is given its URI before the title is handled. setActionBarTitle uses
        // iv_tfour_pad14, so initTitleBar must already have found that view.
        enterFragment(mConversationType, mTargetId);

        setActionBarTitle(mConversationType, mTargetId);
        // If the URI has no title parameter, getQueryParameter returns null and the name view is
        // left blank until the discussion name arrives.
        title = intent.getData().getQueryParameter("title");
        tv_tfour_name.setText(title);

        // After a 500 ms delay, moves MessageFragment's pager to its first page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MessageFragment.getInstance().setPagerItem(0);
            }
        }, 500);
        // Runs for every conversation type. Failures land in an empty onError, so title and
        // members keep their current values.
        getDiscussionInfo();
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        iv_tfour_pad14.setOnClickListener(this);
    }

    /**
     * Any key that BaseActivity routes here simply closes the screen.
     */
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_tfour_back) {
            finish();
        } else if (id == R.id.iv_tfour_pad14) {
            showDialog();
        }
    }

    /**
     * Clears the static reference before the normal finish, so other classes don't keep reaching a
     * closing activity.
     */
    @Override
    public void finish() {
        instance = null;
        super.finish();
    }

    /**
     * 加载会话页面 ConversationFragment
     *
     * @param mConversationType
     * @param mTargetId         聊天对象Id
     */
    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {
        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("activity_conversation")
                .appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();
        fragment.setUri(uri);
    }

    /**
     * On success, updates the title and name view, then stores the SDK's member list and removes
     * the creator from it. remove(Object) drops only the first match: members [A,B,C] with creator
     * A leave [B,C], and a creator absent from the list changes nothing.
     */
    private void getDiscussionInfo() {
        RongIMClient.getInstance().getDiscussion(mTargetId, new RongIMClient.ResultCallback<Discussion>() {
            @Override
            public void onSuccess(Discussion discussion) {
                title = discussion.getName();
                tv_tfour_name.setText(title);
                userIds = discussion.getMemberIdList();
                creatorId = discussion.getCreatorId();
                userIds.remove(creatorId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }

    /**
     * Only two types change anything: PRIVATE hides the header button and DISCUSSION shows it.
     * Every other type, and null, leaves the layout's visibility as it is.
     */
    private void setActionBarTitle(Conversation.ConversationType conversationType, String mTargetId) {
        if (conversationType == null)
            return;

        if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            iv_tfour_pad14.setVisibility(View.GONE);
        } else if (conversationType.equals(Conversation.ConversationType.GROUP)) {
        } else if (conversationType.equals(Conversation.ConversationType.DISCUSSION)) {
            iv_tfour_pad14.setVisibility(View.VISIBLE);
        } else if (conversationType.equals(Conversation.ConversationType.CHATROOM)) {
        } else if (conversationType.equals(Conversation.ConversationType.SYSTEM)) {

        } else if (conversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)) {
        } else if (conversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE)) {
        } else if (conversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets the activity title from the discussion name. NOT_IN_DISCUSSION sets a notice title and
     * rebuilds the options menu, other errors are ignored, and a null id sets a generic title.
     */
    private void setDiscussionActionBar(String targetId) {
        if (targetId != null) {
            RongIM.getInstance().getDiscussion(targetId, new RongIMClient.ResultCallback<Discussion>() {
                @Override
                public void onSuccess(Discussion discussion) {
                    setTitle(discussion.getName());
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    if (e.equals(RongIMClient.ErrorCode.NOT_IN_DISCUSSION)) {
                        setTitle("不在讨论组中");
                        supportInvalidateOptionsMenu();
                    }
                }
            });
        } else {
            setTitle("讨论组");
        }
    }

    /**
     * Builds a cancelable sheet with four items in a fixed order. Each item acts on the fields
     * filled by initData and getDiscussionInfo.
     */
    public void showDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(mContext);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        dialog.addSheetItem("拉人进群", ActionSheetDialog.SheetItemColor.Green_up,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Reuses this activity's own launch Intent with its class switched, so the
                        // bundle extras are added to that Intent, which still carries its data
                        // URI.
                        Intent intent = getIntent();
                        Bundle bundle = new Bundle();
                        intent.setClass(mContext, GroupChatSelectContactActivity.class);
                        bundle.putSerializable("title", title);
                        // The cast needs the list held at runtime to be Serializable; the initial
                        // ArrayList is.
                        bundle.putSerializable("userIds", (Serializable) userIds);
                        bundle.putSerializable("discussionId", mTargetId);
                        bundle.putSerializable("checkType", "check_type_add");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

        dialog.addSheetItem("管理群聊", ActionSheetDialog.SheetItemColor.Green_up,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Opens the removal screen only when other members exist and the current
                        // user is the creator. Example: userIds [B], creator A, current user A
                        // opens it. An empty list shows the no-members toast, and anything else
                        // shows the creator-only toast.
                        if (userIds.size() > 0 && creatorId.equals(BaseApplication.getCurrentUser().getId())) {
                            Intent intent = getIntent();
                            Bundle bundle = new Bundle();
                            intent.setClass(mContext, GroupChatDeleteContactActivity.class);
                            bundle.putSerializable("title", title);
                            bundle.putSerializable("userIds", (Serializable) userIds);
                            bundle.putSerializable("discussionId", mTargetId);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (userIds.size() == 0) {
                            Utils.showToast(mContext, "本群没有其他成员");
                        } else {
                            Utils.showToast(mContext, "只有创建者才能管理");
                        }
                    }
                });

        dialog.addSheetItem("修改群名", ActionSheetDialog.SheetItemColor.Green_up,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        showEditTextDialog();
                    }
                });

        dialog.addSheetItem("退出群聊", ActionSheetDialog.SheetItemColor.Green_up,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Both buttons share showLongClick, which only acts on the positive
                        // button.
                        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                        alertDialog.setMessage("确定要退出群聊？");
                        alertDialog.setButton("确定", showLongClick);
                        alertDialog.setButton2("取消", showLongClick);
                        alertDialog.show();

                    }
                });
        dialog.show();
    }

    DialogInterface.OnClickListener showLongClick = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // BUTTON_POSITIVE quits the current discussion. The negative button reaches default,
            // and the dialog simply closes.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    quitDiscussion(mTargetId);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * A successful quit finishes the screen, which also clears instance. A failure only shows a
     * toast and leaves the screen open.
     */
    public void quitDiscussion(String discussionId) {
        RongIM.getInstance().quitDiscussion(discussionId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Utils.showToast(mContext, "退出失败");
            }
        });
    }

    /**
     * The name view and title change only inside onSuccess, so a failed rename keeps the old title
     * everywhere.
     */
    private void modifyDiscussionName(String newName) {
        RongIM.getInstance().setDiscussionName(mTargetId, newName, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Utils.showToast(mContext, "修改成功");
                tv_tfour_name.setText(newName);
                title = newName;
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Utils.showToast(mContext, "修改失败");
            }
        });
    }

    private void showEditTextDialog() {
        AlertDialog.Builder inputdialog = new AlertDialog.Builder(mContext);
        // This local title shadows the field, so the prompt text never replaces the discussion
        // title.
        String title = "请输入新群名：";
        inputdialog.setMessage(title);
        inputdialog.setIcon(android.R.drawable.btn_star);
        View inputlayout = View.inflate(mContext, R.layout.inputbox_conversation, null);
        final EditText edit = (EditText) inputlayout.findViewById(R.id.et_edit_text);
        inputdialog.setView(inputlayout);
        inputdialog.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });
        inputdialog.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int which) {
                // Sends the text as typed, including an empty string. Cancel and an outside tap
                // just dismiss the dialog.
                modifyDiscussionName(edit.getText().toString());
            }
        });
        inputdialog.setCancelable(true);
        AlertDialog alertDialog = inputdialog.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();

    }

}
