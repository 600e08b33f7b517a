/*
 * Has no fields, so only the class type itself tells this event apart.
 */
package com.jalroza.huoban.eventbus;

public class NoticeUpDateEventBus {
}
