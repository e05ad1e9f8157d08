package ru.rustore.unitysdk.settings;

public final class R {
  private R() {}

  public static final class string {
    public static int rustore_PayClientSettings_consoleApplicationId = 0x7f1201c0;
    public static int rustore_PayClientSettings_deeplinkScheme = 0x7f1201c1;
    public static int rustore_PayClientSettings_internalConfigKey = 0x7f1201c2;

    private string() {}
  }
}
