/*
 * Stand-in for the JPush SDK's JPushMessage (cn.jpush.android.api): the result of an alias or tag
 * call, handed to JPushMessageReceiver with the sequence number the call was made with.
 */
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {
    private final int sequence;
    private final int errorCode;
    private final String alias;
    private final Set<String> tags;
    private final String checkTag;
    private final boolean tagCheckStateResult;

    public JPushMessage(int sequence, int errorCode, String alias, Set<String> tags, String checkTag,
                        boolean tagCheckStateResult) {
        this.sequence = sequence;
        this.errorCode = errorCode;
        this.alias = alias;
        this.tags = tags;
        this.checkTag = checkTag;
        this.tagCheckStateResult = tagCheckStateResult;
    }

    public int getSequence() {
        return sequence;
    }

    /** 0 means the call succeeded. */
    public int getErrorCode() {
        return errorCode;
    }

    /** The alias now set (null when none); for alias calls. */
    public String getAlias() {
        return alias;
    }

    /** The tags now set; for tag calls. */
    public Set<String> getTags() {
        return tags;
    }

    /** The tag asked about by checkTagBindState. */
    public String getCheckTag() {
        return checkTag;
    }

    /** Whether the checked tag is set. */
    public boolean getTagCheckStateResult() {
        return tagCheckStateResult;
    }

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", errorCode=" + errorCode + ", alias=" + alias
                + ", tags=" + tags + ", checkTag=" + checkTag + ", tagCheckStateResult=" + tagCheckStateResult + "}";
    }
}
