package unnamed

/**
 * Returns `null` as a [ProvidedValue].
 */
val nullValue: ProvidedValue? get() = null
