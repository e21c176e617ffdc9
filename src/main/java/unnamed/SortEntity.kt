package unnamed

/** The keys that an item sorts by: its title's key and the times it becomes and stops being available. */
data class SortEntity(
    val alphabetical: String,
    val startAvailability: Int,
    val endAvailability: Int
)
