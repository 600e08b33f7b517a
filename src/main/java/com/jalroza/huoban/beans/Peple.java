package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * The tenant of a contract.
 */
public class Peple implements Serializable {
}
