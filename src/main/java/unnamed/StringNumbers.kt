package unnamed

fun String.toDoubleOrNull(): Double? {
    var result: Double? = null
    try {
        // Input not matching the pattern returns null without any parse attempt.
        if (FloatValuePattern.regex.matches(this))
            result = this.toDouble()
    } catch (exception: NumberFormatException) {
        // not a parsable double, the result stays null
    }

    return result
}
