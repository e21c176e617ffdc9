package unnamed;

import android.content.Context;

/** Holds the application context for the static helpers that start-up runs before Koin. */
public final class Initializer {
    private static Context appContext;

    private Initializer() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
