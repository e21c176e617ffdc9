package tv.molotov.android.tv.utils;

/**
 * Callback that receives an action by its int id and gives a boolean result back to the caller.
 */
public interface OnActionListener {
    boolean onAction(int actionId);
}
