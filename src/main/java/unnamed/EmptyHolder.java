/*
 * Declares an empty, deprecated, package-private class with no members or behavior.
 */
package unnamed;

@Deprecated
final class EmptyHolder {
}
