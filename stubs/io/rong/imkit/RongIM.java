/*
 * Stand-in for the Rong IM kit's RongIM (io.rong.imkit). There is no Rong IM service here (see
 * RongIMClient): init, the registrations and providers are kept; connect and the discussion calls
 * go to the stand-in RongIMClient and its in-memory discussions; the unread count is 0. Starting a chat opens the
 * app's conversation screen as the kit does, with an ACTION_VIEW intent for
 * rong://<package>/conversation/<type>?targetId=<id>&title=<title>, limited to the app's package.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static final List<Class<? extends MessageContent>> messageTypes = new ArrayList<>();
    private static final List<IContainerItemProvider.MessageProvider> messageTemplates = new ArrayList<>();
    private static UserInfoProvider userInfoProvider;

    private final Handler main = new Handler(Looper.getMainLooper());

    private RongIM() {
    }

    /**
     * Only the context is kept here, whereas the real kit also starts its IM client in init,
     * reading the app key from the manifest.
     */
    public static void init(Context context) {
        RongContext.init(context);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * The class only goes into a list that nothing reads; the real kit registers it so that
     * messages of that kind can be encoded and decoded.
     */
    public static void registerMessageType(Class<? extends MessageContent> messageContentClass) {
        messageTypes.add(messageContentClass);
    }

    /**
     * Only stored as well; the real kit uses the provider to draw messages of its kind in a
     * conversation.
     */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        messageTemplates.add(provider);
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    /** Kept for showing user names; no messages come here, so it is not asked. */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        // isCacheUserInfo is ignored here; in the real kit true makes it cache the user info the
        // provider returns.
        userInfoProvider = provider;
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    /** Reports the unread count of the given conversation types once, on the main thread: 0. */
    public void setOnReceiveUnreadCountChangedListener(final OnReceiveUnreadCountChangedListener listener,
                                                       Conversation.ConversationType... conversationTypes) {
        // conversationTypes is not read and the listener hears once; the real kit counts unread
        // messages of those types and reports again whenever the count changes.
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMessageIncreased(0);
                }
            });
        }
    }

    public List<Conversation> getConversationList() {
        return getRongIMClient().getConversationList();
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType conversationType, String targetId,
                                          RongIMClient.ResultCallback<Boolean> callback) {
        getRongIMClient().clearMessagesUnreadStatus(conversationType, targetId, callback);
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startDiscussionChat(Context context, String targetDiscussionId, String title) {
        startConversation(context, Conversation.ConversationType.DISCUSSION, targetDiscussionId, title);
    }

    private static void startConversation(Context context, Conversation.ConversationType type, String targetId,
                                          String title) {
        String packageName = context.getApplicationInfo().packageName;
        Uri.Builder uri = Uri.parse("rong://" + packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(type.getName());
        if (targetId != null) {
            uri.appendQueryParameter("targetId", targetId);
        }
        if (title != null) {
            uri.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build()).setPackage(packageName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void createDiscussion(String name, List<String> userIdList, RongIMClient.CreateDiscussionCallback callback) {
        getRongIMClient().createDiscussion(name, userIdList, callback);
    }

    public void getDiscussion(String discussionId, RongIMClient.ResultCallback<Discussion> callback) {
        getRongIMClient().getDiscussion(discussionId, callback);
    }

    public void quitDiscussion(String discussionId, RongIMClient.OperationCallback callback) {
        getRongIMClient().quitDiscussion(discussionId, callback);
    }

    public void setDiscussionName(String discussionId, String name, RongIMClient.OperationCallback callback) {
        getRongIMClient().setDiscussionName(discussionId, name, callback);
    }
}
