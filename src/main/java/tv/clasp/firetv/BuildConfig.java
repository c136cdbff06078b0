package tv.clasp.firetv;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "tv.clasp.firetv";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "7.36.21";
  public static final int VERSION_CODE = 1170360022;
}
