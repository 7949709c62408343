package app.taltalin.android;

/** The build's constants, as the Android build would generate them (versionName matches the manifest). */
public final class BuildConfig {
    public static final String APPLICATION_ID = "app.taltalin.android";
    public static final String VERSION_NAME = "1.0";
    public static final int VERSION_CODE = 1;

    private BuildConfig() {}
}
