/*
 * An empty marker class whose instances are told apart from other events only by their type.
 */
package com.jalroza.huoban.eventbus;

public class RemindEvent {
}
