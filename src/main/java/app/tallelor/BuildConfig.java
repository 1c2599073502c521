/**
 * Automatically generated file. DO NOT MODIFY
 */
package app.tallelor;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "app.tallelor.musicplayer";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "2.0";
}
