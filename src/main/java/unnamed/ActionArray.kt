package unnamed

/** The transition pairs that the actions hand on to the navigator ([ActionFilter]). */
typealias ActionArray = ActionFilter
