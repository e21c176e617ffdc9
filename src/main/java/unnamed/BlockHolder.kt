package unnamed

/**
 * Holds a suspend lambda used as a transformation block.
 */
internal class BlockHolder<T, R>(val block: suspend SuspendTransform<T, R>.(T) -> R)
