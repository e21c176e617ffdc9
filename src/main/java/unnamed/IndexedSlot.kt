package unnamed

/**
 * Implementers must allow index and group to be reassigned; group may be null.
 */
internal interface IndexedSlot {
    var index: Int
    var group: SlotGroup<*>?
}
