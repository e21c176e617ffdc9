package tv.molotov.android.tv.utils;

/**
 * Lets an object take an OnActionListener to report actions to.
 */
public interface ActionDispatcher {
    void setActionListener(OnActionListener listener);
}
