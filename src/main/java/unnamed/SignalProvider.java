/*
 * Creates a Signal from a SignalSource and two strings.
 */
package unnamed;

public interface SignalProvider {
    Signal create(SignalSource source, String primary, String secondary);
}
