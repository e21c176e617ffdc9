package com.branoren.notifier;

import android.util.Log;
import android.widget.Toast;

import unnamed.ToastManager;

/**
 * Static shortcuts for toasts, shown through {@link ToastManager}: nothing shows until the
 * application has initialized it.
 */
public final class Toaster {

    private static final String TAG = "Toaster";

    private Toaster() {
    }

    public static void toast(int resId) {
        ToastManager.showShortResource(resId);
    }

    public static void toast(String text) {
        ToastManager.showShortText(text);
    }

    /**
     * @param duration {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}
     */
    public static void toast(String text, int duration) {
        ToastManager.showTextWithDuration(text, duration);
    }

    /**
     * Messages meant for developers: logged, not shown to the user.
     */
    public static void debug(String text) {
        Log.d(TAG, text);
    }
}
