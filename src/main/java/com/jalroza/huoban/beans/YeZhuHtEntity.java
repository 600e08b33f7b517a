package com.jalroza.huoban.beans;

/**
 * An owner contract of the same list as OwnerContract (the same route answers both).
 */
public class YeZhuHtEntity extends OwnerContract {
}
