package unnamed

/**
 * Builds an [IntRangePair] from the two values stored at [id].
 */
operator fun ResourceStrings.get(id: Int) = IntRangePair.of(getOptionalString(id), getEndValue(id))

/**
 * Reads the string at [id] and guesses a [LanguageTag] from its first character.
 */
fun ResourceStrings.getLanguage(id: Int): LanguageTag = LanguageTag.guessByFirstCharacter(getString(id))
