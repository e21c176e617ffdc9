package tv.molotov.designSystem.decoratedButton

/**
 * Where a decorated button's text stands: above or below the button.
 */
enum class ButtonGravity {
    TOP,
    BOTTOM,
}
