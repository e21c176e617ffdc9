/*
 * Marker4 with no members; the private constructor keeps instance as the only object of this
 * class.
 */
package unnamed;

final class SingletonFactory implements Marker4 {
    static final Marker4 instance = new SingletonFactory();

    private SingletonFactory() {

    }
}
