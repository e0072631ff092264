package app.hearing.core.util.logging;

/**
 * Debug logging switch; off unless a debug build turns it on.
 */
public final class Logger {

    public static boolean enabled;

    private Logger() {
    }
}
