package unnamed

/**
 * Text colour resources of the buttons, by style: dark on the yellow primary, light on the grey
 * secondary, the accent on a borderless one.
 */
object ButtonColors {
    val TEXT_PRIMARY: Int = R.color.black
    val TEXT_SECONDARY: Int = R.color.white
    val TEXT_BORDERLESS: Int = R.color.accent
}
