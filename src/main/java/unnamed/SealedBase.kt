/*
 * Empty sealed root, so subclasses must be in its package and module.
 */
package unnamed

public sealed class SealedBase {
}
