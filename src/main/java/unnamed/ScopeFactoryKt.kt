package unnamed

/**
 * Creates a job with the given optional [parent].
 */
fun createChildJob(parent: JobHandle? = null): ChildJobHandle =
    ChildJob(parent)
