/*
 * Carries no data; receivers can act only on the arrival of this type.
 */
package com.jalroza.huoban.eventbus;

public class QianyueUpDateEventBus {
}
