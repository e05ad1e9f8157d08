package rts.bunker.wars;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "rts.bunker.wars";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1699616655;
  public static final String VERSION_NAME = "0.1.8";
}
