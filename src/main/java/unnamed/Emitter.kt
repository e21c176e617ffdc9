package unnamed

/**
 * Emitter for events of type [T] that allows to send
 * multiple events down to consumer.
 */
public interface Emitter<in T>: ClosableResource {

    /**
     * Emits next [value].
     *
     * @param value the value to emit.
     */
    public suspend fun emit(value: T)
}
