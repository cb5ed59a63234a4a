/*
 * Holds fixed build constants as compile-time values: application id, build type, version code and
 * name, and the debug flag.
 */
package com.obtaria.framework;

public final class FrameworkConfig {
  public static final String APPLICATION_ID = "com.obtaria.framework";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "2.3.3";
  public static final boolean DEBUG = false;
}
