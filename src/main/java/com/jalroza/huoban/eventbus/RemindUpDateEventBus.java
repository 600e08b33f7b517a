/*
 * Holds no state, so every instance is interchangeable and only its type matters.
 */
package com.jalroza.huoban.eventbus;

public class RemindUpDateEventBus {
}
