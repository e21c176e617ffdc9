/*
 * A callback with a single method, execute, that takes no arguments and returns nothing.
 */
package unnamed;

interface VoidCallback {

    void execute();

}
