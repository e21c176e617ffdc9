package unnamed

/**
 * Holds either a [ResultData] or a [ResultCallback].
 *
 * Exactly one of these properties must be non-null.
 *
 * @param TypePayload The data type of the result.
 * @property result The [ResultData] of this pair.
 * @property callback The [ResultCallback] of this pair.
 */
class ResultPair<TypePayload>(
    val result: ResultData<TypePayload>? = null,
    val callback: ResultCallback? = null,
) {
    init {
        // Throws IllegalArgumentException when both are given or neither is.
        require((callback != null) xor (result != null))
    }
}
