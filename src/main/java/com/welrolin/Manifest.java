/*
 * Defines the app's JPUSH_MESSAGE permission name as a string constant.
 */
package com.welrolin;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.welrolin.permission" +
        ".JPUSH_MESSAGE";
  }
}
