/*
 * Pairs each tint option with the PorterDuff blending mode that it exposes through value.
 */
package tv.molotov.designSystem.button

import android.graphics.PorterDuff

enum class TintMode(val value: PorterDuff.Mode) {
    ADD(PorterDuff.Mode.ADD),
    SRC_IN(PorterDuff.Mode.SRC_IN),
    SRC_OVER(PorterDuff.Mode.SRC_OVER),
    SRC_ATOP(PorterDuff.Mode.SRC_ATOP),
    MULTIPLY(PorterDuff.Mode.MULTIPLY),
    SCREEN(PorterDuff.Mode.SCREEN);
}
