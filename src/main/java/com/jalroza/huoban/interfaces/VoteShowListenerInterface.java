package com.jalroza.huoban.interfaces;

/**
 * A vote for the blue or the red side of a contest, or the vote dialog closed.
 */
public interface VoteShowListenerInterface {

    void toVoteForBule(String pkType, String userId, String departmentId, String pkId);

    void toVoteForRed(String pkType, String userId, String departmentId, String pkId);

    void onDismiss();
}
