/*
 * Holds the permission name string used for push messages as a compile-time constant.
 */
package com.jalroza.huoban;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.jalroza.huoban.permission.JPUSH_MESSAGE";
  }

}
