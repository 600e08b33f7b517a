package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * The project (estate) a room type belongs to.
 */
public class HouseItem implements Serializable {
}
