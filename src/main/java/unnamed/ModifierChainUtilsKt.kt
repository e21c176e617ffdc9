package unnamed

import androidx.compose.ui.Modifier

/**
 * Returns the result of [predicate] for this single element. Same as [testAny].
 */
inline fun Modifier.Element.anyElement(predicate: (Modifier.Element) -> Boolean): Boolean = testAny(predicate)

/**
 * Returns the result of [predicate] for this single element. Same as [testAll].
 */
inline fun Modifier.Element.allElements(predicate: (Modifier.Element) -> Boolean): Boolean = testAll(predicate)

/**
 * Applies [operation] to [initial] and this element. Same as [foldInOnce].
 */
inline fun <R> Modifier.Element.foldInElement(initial: R, operation: (R, Modifier.Element) -> R): R = foldInOnce(initial, operation)

/**
 * Applies [operation] to this element and [initial]. Same as [foldOutOnce].
 */
inline fun <R> Modifier.Element.foldOutElement(initial: R, operation: (Modifier.Element, R) -> R): R = foldOutOnce(initial, operation)

/**
 * Returns the result of [predicate] for this single element.
 */
inline fun Modifier.Element.testAny(predicate: (Modifier.Element) -> Boolean): Boolean = predicate(this)

/**
 * Returns the result of [predicate] for this single element.
 */
inline fun Modifier.Element.testAll(predicate: (Modifier.Element) -> Boolean): Boolean = predicate(this)

/**
 * Applies [operation] to [initial] and this element.
 */
inline fun <R> Modifier.Element.foldInOnce(initial: R, operation: (R, Modifier.Element) -> R): R = operation(initial, this)

/**
 * Applies [operation] to this element and [initial].
 */
inline fun <R> Modifier.Element.foldOutOnce(initial: R, operation: (Modifier.Element, R) -> R): R = operation(this, initial)

/**
 * Inside this body the member Modifier.then takes precedence over this extension, so the call
 * delegates to the member and does not recurse; an element followed by another modifier yields
 * their combined chain.
 */
inline fun Modifier.Element.then(modifier: Modifier): Modifier = this.then(modifier)
