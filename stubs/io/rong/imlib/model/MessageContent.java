/*
 * Stand-in for the Rong IM SDK's MessageContent (io.rong.imlib.model): the base type of message
 * kinds registered with RongIM.registerMessageType. No messages reach this stand-in.
 */
package io.rong.imlib.model;

public abstract class MessageContent {
}
