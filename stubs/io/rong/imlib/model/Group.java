/*
 * Stand-in for the Rong IM SDK's Group (io.rong.imlib.model): what a RongIM.GroupInfoProvider
 * gives for a group id.
 */
package io.rong.imlib.model;

import android.net.Uri;

public class Group {
    private final String id;
    private final String name;
    private final Uri portraitUri;

    public Group(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
        this.portraitUri = portraitUri;
    }
}
