/*
 * Extension functions on LazyLayoutMeasureScope convert between px, dp, sp and Size, using the
 * scope's density and fontScale. The dp results are plain Floats, not Dp. The Size and DpSize
 * converters map Unspecified straight to Unspecified.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Converters for lazy layout to make conversions between Dp, Sp, Px and Size

@Stable
fun LazyLayoutMeasureScope.spToDp(sp: TextUnit): Float {
    // Em or Unspecified units make check throw IllegalStateException.
    check(sp.type == TextUnitType.Sp) { "Only Sp can convert to Px" }

    val fontScale = fontScale

    // Only fontScale is applied, not density. For example, 14.sp at fontScale 1.5 gives 21f.
    return (sp.value * fontScale).dp.value
}

@Stable
fun LazyLayoutMeasureScope.pxToDp(px: Float): Float {
    // Divides by density, so 300px at density 2.0 gives 150f.
    return (px / density).dp.value
}

@Stable
fun LazyLayoutMeasureScope.pxIntToDp(px: Int): Float {
    // The Int is divided by a Float, so the division is not truncated. For example, 3px at density
    // 2.0 gives 1.5f.
    return (px / density).dp.value
}

@Stable
fun LazyLayoutMeasureScope.sizeToDpSize(size: Size): DpSize {
    // Unspecified holds NaN dimensions, so it is passed through instead of being converted.
    return if (size != Size.Unspecified) {
        DpSize(
            width = size.width.toDp(),
            height = size.height.toDp()
        )
    } else {
        DpSize.Unspecified
    }
}

@Stable
fun LazyLayoutMeasureScope.dpSizeToSize(size: DpSize): Size {
    return if (size != DpSize.Unspecified) {
        Size(
            width = size.width.toPx(),
            height = size.height.toPx()
        )
    } else {
        Size.Unspecified
    }
}

@Stable
fun LazyLayoutMeasureScope.dpToSp(dp: Float): TextUnit {
    val fontScale = fontScale
    // This is the inverse of spToDp. For example, 21f at fontScale 1.5 gives 14.sp.
    return (dp / fontScale).sp
}

@Stable
fun LazyLayoutMeasureScope.pxToSp(px: Float): TextUnit {
    val fontScale = fontScale

    // Divides by fontScale times density. For example, 63px at fontScale 1.5 and density 2.0 gives
    // 21.sp.
    return (px / (fontScale * density)).sp
}

@Stable
fun LazyLayoutMeasureScope.pxIntToSp(px: Int): TextUnit {
    val fontScale = fontScale

    return (px / (fontScale * density)).sp
}
