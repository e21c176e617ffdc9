package unnamed

/**
 * Returns `true` if this property has no getter.
 */
public val PropertyModel.hasNoGetter: Boolean
    get() = getter == null
