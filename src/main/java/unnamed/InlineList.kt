/*
 * Stores zero, one or many elements in one field: null when empty, the element itself when single,
 * and an ArrayList from the second element on.
 */
package unnamed

import java.util.ArrayList

@JvmInline
internal value class InlineList<E> @PublishedApi internal constructor(@PublishedApi internal val holder: Any? = null) {
    operator fun plus(element: E): InlineList<E> {
        return when (holder) {
            null -> InlineList(element)
            is ArrayList<*> -> {
                InlineList(@Suppress("UNCHECKED_CAST") (holder as ArrayList<E>).apply {
                    add(element)
                })
            }
            else -> {
                InlineList(ArrayList<E>(4).apply {
                    @Suppress("UNCHECKED_CAST")
                    add(holder as E)
                    add(element)
                })
            }
        }
    }
}
