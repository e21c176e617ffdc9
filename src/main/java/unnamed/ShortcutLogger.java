package unnamed;

/**
 * Logs each app shortcut that ShortcutsHelper has built.
 */
public final class ShortcutLogger {

    private ShortcutLogger() {
    }

    public static void log() {
        Logger.debug("App shortcut built");
    }
}
