package tv.molotov.core.shared.domain.model.items

/**
 * Gender mapping 0 = male, 1 = female, anything else (or null) = unknown.
 */
fun Int?.toGender(): ItemEntity.Person.Gender {
    // Because the when matches by value, null needs no separate check before it.
    return when (this) {
        0 -> ItemEntity.Person.Gender.MALE
        1 -> ItemEntity.Person.Gender.FEMALE
        else -> ItemEntity.Person.Gender.UNKNOWN
    }
}
