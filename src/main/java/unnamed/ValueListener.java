/*
 * Callback with a single method that receives a value of any type.
 */
package unnamed;

public interface ValueListener {
    void accept(Object value);
}
