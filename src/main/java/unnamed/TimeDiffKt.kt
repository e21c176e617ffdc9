package unnamed

private fun infiniteDurationFor(value: Long): Duration =
    if (value < 0) Duration.NEG_INFINITE else Duration.INFINITE

public fun saturatingDiffProvider(valueNs: Long, origin: Long, unit: DurationUnit): Duration =
    // An infinite origin gives an infinite difference of the opposite sign.
    if (((origin - 1) or 1) == Long.MAX_VALUE) -infiniteDurationFor(origin)
    else diffWithOverflowCheck(valueNs, origin, unit)

private fun diffWithOverflowCheck(value1: Long, value2: Long, unit: DurationUnit): Duration {
    val diffInTargetUnit = value1 - value2
    // Subtraction overflowed. The operands had different signs and the result's sign differs from
    // value1's.
    if (((diffInTargetUnit xor value1) and (diffInTargetUnit xor value2).inv()) < 0) {
        // The wrapped result has the wrong sign, so negating gives infinity with the true sign.
        if (unit >= DurationUnit.MILLISECONDS) return -infiniteDurationFor(diffInTargetUnit)

        // The difference overflows in the target unit, so compute the whole milliseconds
        // and the sub-millisecond remainders separately and add them as durations.
        val unitInMillis = convertDurationUnit(1, DurationUnit.MILLISECONDS, unit)
        // If unitInMillis is 1_000_000, value1 2_500_000 splits into 2 ms and a remainder of
        // 500_000.
        val valueInMillis1 = value1 / unitInMillis
        val valueInMillis2 = value2 / unitInMillis

        val mpart = valueInMillis1 - valueInMillis2
        val kpart = value1 % unitInMillis - value2 % unitInMillis
        return mpart.toDuration(DurationUnit.MILLISECONDS) + kpart.toDuration(unit)
    }
    return diffInTargetUnit.toDuration(unit)
}
