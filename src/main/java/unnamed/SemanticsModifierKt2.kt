/*
 * Adds extension members on SemanticsModifier that forward to testAny, testAll, testFoldIn,
 * testFoldOut and combine, plus a sort order fixed at -1.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsModifier

val SemanticsModifier.sortOrder: Int
    get() = -1

fun SemanticsModifier.anyElement(predicate: (Modifier.Element) -> Boolean): Boolean {
    return testAny(predicate)
}

fun SemanticsModifier.allElements(predicate: (Modifier.Element) -> Boolean): Boolean {
    return testAll(predicate)
}

fun SemanticsModifier.foldInElements(initial: Any?, operation: (Any?, Modifier.Element) -> Any?): Any? {
    return testFoldIn(initial, operation)
}

fun SemanticsModifier.foldOutElements(initial: Any?, operation: (Any?, Modifier.Element) -> Any?): Any? {
    return testFoldOut(initial, operation)
}

/**
 * Reads sortOrder, so this is also -1 for every SemanticsModifier.
 */
val SemanticsModifier.sortOrderOf: Int
    get() = sortOrder

fun SemanticsModifier.combineModifiers(modifier: Modifier): Modifier {
    return combine(modifier)
}
