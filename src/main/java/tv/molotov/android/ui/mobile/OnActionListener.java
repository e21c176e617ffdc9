/*
 * Callback that receives an action identified by an int.
 */
package tv.molotov.android.ui.mobile;

public interface OnActionListener {
    void onAction(int id);
}
