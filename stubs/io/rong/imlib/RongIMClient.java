/*
 * Stand-in for the Rong IM SDK's RongIMClient (io.rong.imlib). There is no Rong IM service here:
 * connect and every discussion call answer through their callback, on the main thread, with the
 * error RC_NET_UNAVAILABLE; the client holds no conversations, so nothing is unread and clearing
 * unread status succeeds.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

import java.util.ArrayList;
import java.util.List;

public class RongIMClient {

    public enum ErrorCode {
        /** The IM service cannot be reached. */
        RC_NET_UNAVAILABLE,
        /** The current user is not a member of the discussion. */
        NOT_IN_DISCUSSION
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    /** onSuccess gets the id of the new discussion. */
    public abstract static class CreateDiscussionCallback extends ResultCallback<String> {
    }

    /** onSuccess gets the connected user's id; onTokenIncorrect means the token was refused. */
    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static RongIMClient connect(String token, ConnectCallback callback) {
        INSTANCE.fail(callback);
        return INSTANCE;
    }

    /** The conversations on this device: none. */
    public List<Conversation> getConversationList() {
        return new ArrayList<>();
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          final ResultCallback<Boolean> callback) {
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(true);
                }
            });
        }
    }

    public void createDiscussion(String name, List<String> userIdList, CreateDiscussionCallback callback) {
        fail(callback);
    }

    public void getDiscussion(String discussionId, ResultCallback<Discussion> callback) {
        fail(callback);
    }

    public void addMemberToDiscussion(String discussionId, List<String> userIdList, OperationCallback callback) {
        fail(callback);
    }

    public void removeMemberFromDiscussion(String discussionId, String userId, OperationCallback callback) {
        fail(callback);
    }

    public void quitDiscussion(String discussionId, OperationCallback callback) {
        fail(callback);
    }

    public void setDiscussionName(String discussionId, String name, OperationCallback callback) {
        fail(callback);
    }

    private void fail(final ResultCallback<?> callback) {
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                }
            });
        }
    }

    private void fail(final OperationCallback callback) {
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                }
            });
        }
    }
}
