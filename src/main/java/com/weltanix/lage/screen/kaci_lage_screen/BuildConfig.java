package com.weltanix.lage.screen.kaci_lage_screen;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.weltanix.lage.screen.kaci_lage_screen";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 225;
  public static final String VERSION_NAME = "1.1.10";
}
