/*
 * Stand-in for the Rong IM SDK's RongIMClient (io.rong.imlib). There is no Rong IM service here;
 * this JVM's client plays it. connect takes a token of the form "rong-<user id>" (the form the
 * stand-in server hands out) and makes that user the connected one; any other token is refused.
 * Discussions live in memory in this JVM: created by the connected user with the given members,
 * read, renamed, joined, left and members removed. Every call answers through its callback, on the
 * main thread: RC_NET_UNAVAILABLE before a connect, NOT_IN_DISCUSSION for a discussion the
 * connected user is not in. The client holds no conversations, so nothing is unread and clearing
 * unread status succeeds.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    /** A discussion as the service keeps it. */
    private static class Room {
        String name;
        final String creatorId;
        final List<String> members = new ArrayList<>();

        Room(String name, String creatorId) {
            this.name = name;
            this.creatorId = creatorId;
        }
    }

    private static final String TOKEN_PREFIX = "rong-";
    private static final RongIMClient INSTANCE = new RongIMClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Room> rooms = new HashMap<>();
    private int lastRoomNumber;
    /** The connected user's id; null until a connect succeeds. */
    private String userId;

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static RongIMClient connect(String token, final ConnectCallback callback) {
        if (token != null && token.startsWith(TOKEN_PREFIX) && token.length() > TOKEN_PREFIX.length()) {
            INSTANCE.userId = token.substring(TOKEN_PREFIX.length());
            INSTANCE.answer(callback, INSTANCE.userId);
        } else if (callback != null) {
            INSTANCE.main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onTokenIncorrect();
                }
            });
        }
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
        if (userId == null) {
            fail(callback, ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        String id = "discussion-" + (++lastRoomNumber);
        Room room = new Room(name, userId);
        room.members.add(userId);
        join(room, userIdList);
        rooms.put(id, room);
        answer(callback, id);
    }

    public void getDiscussion(String discussionId, ResultCallback<Discussion> callback) {
        Room room = room(discussionId);
        if (room == null) {
            fail(callback, userId == null ? ErrorCode.RC_NET_UNAVAILABLE : ErrorCode.NOT_IN_DISCUSSION);
            return;
        }
        answer(callback, new Discussion(room.name, room.creatorId, room.members));
    }

    public void addMemberToDiscussion(String discussionId, List<String> userIdList, OperationCallback callback) {
        Room room = room(discussionId);
        if (room != null) {
            join(room, userIdList);
        }
        answer(callback, room);
    }

    public void removeMemberFromDiscussion(String discussionId, String memberId, OperationCallback callback) {
        Room room = room(discussionId);
        if (room != null) {
            room.members.remove(memberId);
        }
        answer(callback, room);
    }

    public void quitDiscussion(String discussionId, OperationCallback callback) {
        Room room = room(discussionId);
        if (room != null) {
            room.members.remove(userId);
        }
        answer(callback, room);
    }

    public void setDiscussionName(String discussionId, String name, OperationCallback callback) {
        Room room = room(discussionId);
        if (room != null) {
            room.name = name;
        }
        answer(callback, room);
    }

    /** The discussion when the connected user is in it, else null. */
    private Room room(String discussionId) {
        Room room = rooms.get(discussionId);
        return room != null && userId != null && room.members.contains(userId) ? room : null;
    }

    private static void join(Room room, List<String> userIdList) {
        for (String id : userIdList) {
            if (!room.members.contains(id)) {
                room.members.add(id);
            }
        }
    }

    private <T> void answer(final ResultCallback<T> callback, final T result) {
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    /** Success when the room was found, else the error for a missing connection or membership. */
    private void answer(final OperationCallback callback, final Room room) {
        if (callback != null) {
            final ErrorCode error = userId == null ? ErrorCode.RC_NET_UNAVAILABLE : ErrorCode.NOT_IN_DISCUSSION;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (room != null) {
                        callback.onSuccess();
                    } else {
                        callback.onError(error);
                    }
                }
            });
        }
    }

    private void fail(final ResultCallback<?> callback, final ErrorCode error) {
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(error);
                }
            });
        }
    }
}
