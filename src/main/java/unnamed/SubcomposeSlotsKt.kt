/*
 * Slot helpers on precomposed handles: slotIndex always reads 0, and reuseSlot does nothing with
 * its arguments.
 */
package unnamed

import androidx.compose.ui.layout.SubcomposeLayoutState.PrecomposedSlotHandle

val PrecomposedSlotHandle.slotIndex: Int
	get() = 0

@Suppress("NOTHING_TO_INLINE")
inline fun PrecomposedSlotHandle.reuseSlot(@Suppress("UNUSED_PARAMETER") index: Int, @Suppress("UNUSED_PARAMETER") key: Long) {}
