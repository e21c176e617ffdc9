/*
 * Holds one SharedState created when the class loads and returns that same instance on every
 * getInstance call.
 */
package unnamed;

final class SharedInstanceHolder {
    private static final SharedState instance = new SharedState();

    static SharedState getInstance() {
        return instance;
    }
}
