/*
 * Pairs optional text with a button and a gravity. Each alignment flag is true only when text is
 * present and the gravity matches, so null text makes both false.
 */
package unnamed

import tv.molotov.designSystem.button.ButtonUiModel

import android.text.SpannableString
import tv.molotov.designSystem.decoratedButton.ButtonGravity

data class DecoratedButtonUiModel(
    val text: SpannableString?,
    val buttonUiModel: ButtonUiModel,
    val gravity: ButtonGravity = ButtonGravity.TOP
) {
    val isBottomAligned: Boolean
        get() = gravity == ButtonGravity.BOTTOM && text != null

    val isTopAligned: Boolean
        get() = gravity == ButtonGravity.TOP && text != null
}
