package unnamed

/**
 * Maps an accessibility tag to its icon resource.
 */
fun String?.resourceForAccessibilityTag(): Int = when (this) {
    "record" -> R.drawable.ic_record
    "check_min" -> R.drawable.ic_check_min
    "delete" -> R.drawable.ic_delete
    "audio_desc" -> R.drawable.ic_audio_desc
    "csa-10" -> R.drawable.ic_csa_10
    "csa-12" -> R.drawable.ic_csa_12
    "csa-16" -> R.drawable.ic_csa_16
    "csa-18" -> R.drawable.ic_csa_18
    "card_gift" -> R.drawable.ic_card_gift
    "deaf" -> R.drawable.ic_deaf
    else -> R.drawable.ic_accessibility_default
}

/**
 * The icon of a formatter part's tag, or null where the tag has no icon of its own.
 */
fun iconResId(tag: String): Int? =
    tag.resourceForAccessibilityTag().takeUnless { it == R.drawable.ic_accessibility_default }
