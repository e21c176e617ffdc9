package unnamed

object UnspecifiedDimension {
    /**
     * NaN never equals itself, so test with isNaN(), not ==.
     */
    val value: Float
        get() = Float.NaN
}
