package app.config;

/**
 * App-wide switches set at start.
 */
public final class AppConfig {

    private static boolean tankSize;

    private AppConfig() {
    }

    public static void setTankSize(boolean enabled) {
        tankSize = enabled;
    }
}
