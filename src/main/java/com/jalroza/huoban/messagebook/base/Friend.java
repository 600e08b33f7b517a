package com.jalroza.huoban.messagebook.base;

/**
 * A colleague shown in chat: the Rong IM user id, the display name and the avatar address.
 */
public class Friend {

    private String userId;
    private String name;
    private String portraitUri;

    public Friend(String userId, String name, String portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }
}
