/*
 * Callback fired when a user update event is dispatched.
 */
package tv.molotov.android.spreading;

public interface UserUpdateListener {

    void onUserUpdateEvent();
}
