package unnamed

/**
 * userId is not part of PlainSettings. Mapping back drops it, so a round trip keeps only value1 to
 * value9.
 */
fun PlainSettings.toUserEntity(userId: String): UserEntity = UserEntity(
    userId = userId,
    value1 = value1,
    value2 = value2,
    value3 = value3,
    value4 = value4,
    value5 = value5,
    value6 = value6,
    value7 = value7,
    value8 = value8,
    value9 = value9
)

fun UserEntity.toPlainSettings(): PlainSettings = PlainSettings(
    value1 = value1,
    value2 = value2,
    value3 = value3,
    value4 = value4,
    value5 = value5,
    value6 = value6,
    value7 = value7,
    value8 = value8,
    value9 = value9
)
