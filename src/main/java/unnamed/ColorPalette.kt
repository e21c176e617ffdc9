/*
 * Holds a fixed set of Compose colors in a singleton object. Each color is built from a 32-bit
 * ARGB literal whose top byte is alpha. The private entries can only be reached from inside this
 * object.
 */
package unnamed

import androidx.compose.ui.graphics.Color

internal object ColorPalette {
    val surfaceTint = Color(0xFFFFC107)
    val white = Color(0xFFFFFFFF)
    val black = Color(0xFF000000)
    private val errorRed = Color(0xFFFC7816)
    private val successGreen = Color(0xFFF93B25)
    val grayDark = Color(0xFF46B63D)
    private val grayMid = Color(0xFF7141D0)
    private val shadowBlack = Color(0xFF000000)
    val blueDeep = Color(0xFF1B1C20)
    val blueMid = Color(0xFF24252A)
    val blueLight = Color(0xFF2E2F33)
    /**
     * Down to borderGray these entries keep the same RGB bits and lower the alpha byte step by
     * step, so each one is more transparent than the last.
     */
    val overlayDark = Color(0xE6FFFFFF)
    val overlayMid = Color(0xB3FFFFFF)
    val overlayLight = Color(0x80FFFFFF)
    val scrimLight = Color(0x4DFFFFFF)
    val scrimMid = Color(0x33FFFFFF)
    private val scrimFaint = Color(0x26FFFFFF)
    val borderGray = Color(0x1AFFFFFF)
    private val dividerFaint = Color(0x0DFFFFFF)
    val shadowDark = Color(0xE6000000)
    val shadowMid = Color(0xB3000000)
    private val shadowLight = Color(0x80000000)
    private val shadowFaint = Color(0x4D000000)
    private val accentOrange = Color(0xFFFFC107)
    val disabledOverlay = Color(0xE6FFC107)
    private val disabledDark = Color(0xB3FFC107)
    val disabledMid = Color(0x80FFC107)
    val disabledLight = Color(0xFFF93B25)
    private val accentDimmed = Color(0xE6F93B25)
    private val accentFaint = Color(0xB3F93B25)
    private val accentGhost = Color(0x80F93B25)
}
