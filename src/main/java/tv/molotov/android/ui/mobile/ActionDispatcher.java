/*
 * Contract for components that hand their actions to an OnActionListener.
 */
package tv.molotov.android.ui.mobile;

public interface ActionDispatcher {
    void setActionListener(OnActionListener listener);
}
