/*
 * Checks two type markers for equality through TypeEqualityChecker using DefaultTypeContext.
 */
package unnamed

internal object ItemComparator {
  fun areTypesEqual(a: TypeMarkerBase, b: TypeMarkerBase): Boolean =
    TypeEqualityChecker.isEqualType(DefaultTypeContext, a, b)
}
