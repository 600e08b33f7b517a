package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * Serializable type with no fields or behaviour.
 */
public class StatusObj implements Serializable {
}
