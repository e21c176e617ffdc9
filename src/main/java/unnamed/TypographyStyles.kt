/*
 * Builds the app's typography: six custom heading styles, plus a Material Typography that
 * overrides h1, h2, body1, body2 and button. Every style uses AppFonts.fontFamily. Material styles
 * left unset keep the library's defaults. The custom sizes do not shrink with the heading number:
 * h2 is 13sp and h3 is 15sp, h5 is the smallest at 8sp, and only h4 and h5 are underlined. Custom
 * h1 and h2 set no lineHeight, so they use TextStyle's unspecified default.
 */
package unnamed

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/**
 * Creates the app's text styles. [getTextStyles] returns the same styles.
 */
fun createTextStyles() =
    AppTypography(
        h1 = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.fontFamily
        ),
        h2 = TextStyle(
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFonts.fontFamily
        ),
        h3 = TextStyle(
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFonts.fontFamily,
            lineHeight = 19.sp
        ),
        h4 = TextStyle(
            fontSize = 11.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.fontFamily,
            textDecoration = TextDecoration.Underline,
            lineHeight = 14.sp
        ),
        h5 = TextStyle(
            fontSize = 8.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.fontFamily,
            textDecoration = TextDecoration.Underline,
            lineHeight = 10.sp
        ),
        h6 = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFonts.fontFamily,
            lineHeight = 17.sp
        ),
        typography = Typography(
            h1 = TextStyle(
                fontSize = 23.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.fontFamily,
                lineHeight = 28.sp
            ),
            h2 = TextStyle(
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.fontFamily,
                lineHeight = 20.sp
            ),
            body1 = TextStyle(
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.fontFamily,
                lineHeight = 19.sp
            ),
            body2 = TextStyle(
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.fontFamily,
                lineHeight = 16.sp
            ),
            button = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFonts.fontFamily,
                lineHeight = 20.sp
            )
        )
    )

/**
 * Each call runs createTextStyles again and builds new style objects with equal values, so a
 * caller that needs a single instance must keep the result.
 */
fun getTextStyles() = createTextStyles()
