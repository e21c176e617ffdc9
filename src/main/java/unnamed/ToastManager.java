package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;

/**
 * A singleton manager for toasts that reuses its Toast instances instead of creating a new one on every use.
 */
public class ToastManager {
    /**
     * Null until initialize runs; every show method checks this and returns quietly.
     */
    private static ToastManager instance;

    private Toast longToast;
    private Toast shortToast;

    /**
     * Initialize the ToastManager
     * @param context context used to create the toasts
     * @param initializeLongToast whether to create the long toast
     */
    @SuppressLint("ShowToast")
    private ToastManager(@NonNull Context context, boolean initializeLongToast) {
        if (initializeLongToast) {
            longToast = Toast.makeText(context, "", Toast.LENGTH_LONG);
            // Long toasts appear near the top, 50 pixels down, instead of at the default position.
            longToast.setGravity(Gravity.TOP, 0, 50);
        }
        shortToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    /**
     * Initialize this class. <code>show</code> methods do nothing until this class is initialized.
     *
     * @param context reference to current context
     */
    public static void initialize(@NonNull Context context) {
        // Repeated calls keep the first instance and its context.
        if (isInitialized()) {
            return;
        }
        // Passes true, so both the long and the short toast are created.
        instance = new ToastManager(context, true);
    }

    private static boolean isInitialized() {
        return instance != null;
    }

    /**
     * Show a text message with the given duration
     *
     * @param resId the resource that will be displayed in the toast
     * @param duration the duration used for this toast
     */
    public static synchronized void showResourceWithDuration(int resId, int duration) {
        if (!isInitialized()) {
            return;
        }
        // Borrows the short toast for a one-off duration, then restores it so later
        // showShortResource and showShortText calls keep the short duration.
        int previousDuration = instance.shortToast.getDuration();
        instance.shortToast.setDuration(duration);
        showResource(instance.shortToast, resId);
        instance.shortToast.setDuration(previousDuration);
    }

    private static synchronized void showResource(Toast toast, int resId) {
        // Guards the long toast, which exists only when the constructor receives true.
        if (toast == null) {
            return;
        }
        toast.setText(resId);
        toast.show();
    }

    /**
     * Show a text message for a short time
     *
     * @param resId the resource that will be displayed in the toast
     */
    public static synchronized void showShortResource(int resId) {
        if (!isInitialized()) {
            return;
        }
        showResource(instance.shortToast, resId);
    }

    private static synchronized void showText(Toast toast, String text) {
        if (toast == null) {
            return;
        }
        toast.setText(text);
        toast.show();
    }

    /**
     * Show a text message for a short time
     *
     * @param text The text to show.
     */
    public static synchronized void showShortText(String text) {
        if (!isInitialized()) {
            return;
        }
        showText(instance.shortToast, text);
    }

    /**
     * Show a text message with the given duration
     *
     * @param text The text to show.
     * @param duration the duration used for this toast
     */
    public static synchronized void showTextWithDuration(String text, int duration) {
        if (!isInitialized()) {
            return;
        }
        // Same borrow-and-restore of the duration as showResourceWithDuration.
        int previousDuration = instance.shortToast.getDuration();
        instance.shortToast.setDuration(duration);
        showText(instance.shortToast, text);
        instance.shortToast.setDuration(previousDuration);
    }

    /**
     * Show a text message for a long time
     *
     * @param text The text to show.
     */
    public static synchronized void showLong(String text) {
        if (!isInitialized()) {
            return;
        }
        showText(instance.longToast, text);
    }
}
