package app.tallelor.ui;

public final class BuildConfig {
  /**
   * Holds names of flavors that are eligible for manually in-app-triggered app updates.
   */
  public static final String[] APP_UPDATE_OPTIONAL = new String[] {"internal", "release"};

  /**
   * Holds apps that are eligible for forced in-app-updates, but not by manual trigger.
   */
  public static final String[] APP_UPDATE_MANDATORY = new String[] {"alpha", "beta"};

  /**
   * Holds apps that are ignored for in-app-updates.
   */
  public static final String[] APP_UPDATE_IGNORED = new String[] {"debug"};

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "null";

  public static final String LIBRARY_PACKAGE_NAME = "app.tallelor.ui";

  public static final boolean DEBUG = false;

  public static final boolean ALLOW_DEBUG = false;
}
