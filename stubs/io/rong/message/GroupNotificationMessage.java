/*
 * Stand-in for the Rong IM SDK's GroupNotificationMessage (io.rong.message): the group
 * notification message kind the app registers at start-up. No messages reach this stand-in.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class GroupNotificationMessage extends MessageContent {
}
