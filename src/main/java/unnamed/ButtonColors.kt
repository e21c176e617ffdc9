package unnamed

/** Text colours of the buttons, by style: dark on the yellow primary, light on the grey secondary. */
object ButtonColors {
    const val TEXT_PRIMARY: Int = 0xFF000000.toInt()
    const val TEXT_SECONDARY: Int = 0xFFFFFFFF.toInt()
    const val TEXT_BORDERLESS: Int = 0xFFFFD400.toInt()
}
