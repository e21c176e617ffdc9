package unnamed

internal class StateMap(val map: Map<Int, StateEntry>) {
    /**
     * Returns a copy of this state map in which every entry is marked as committed.
     */
    fun copyWithUpdatedFlags(): StateMap {
        // Only the flag changes. Keys and other entry fields stay as they were.
        return StateMap(map.mapValues { (_, stateRecord) ->
            stateRecord.copy(isCommitted = true)
        })
    }
}
