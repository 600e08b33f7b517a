/*
 * Declares no fields or methods; its class alone serves as the signal.
 */
package com.jalroza.huoban.eventbus;

public class ShareUpDateEventBus {
}
