/*
 * A final BundleCreator implementation that declares no members of its own.
 */
package unnamed;

public final class DefaultBundleCreator implements BundleCreator {
}
