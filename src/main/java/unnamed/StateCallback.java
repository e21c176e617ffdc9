/*
 * Single-method callback that receives a CallbackState through handle.
 */
package unnamed;

public interface StateCallback {
    void handle(CallbackState state);
}
