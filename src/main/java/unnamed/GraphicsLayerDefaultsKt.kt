/*
 * Extension functions on GraphicsLayerScope pass the scope itself, as a density source, into
 * DensityConversions or FontScalingConversions and return that call's result unchanged. Long
 * parameters and results carry packed values whose layout the delegates define. The default
 * getters never read the scope, so each call returns the same constant. A setter call never
 * changes what the matching getter returns afterwards, so the order of calls has no effect.
 */
package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.RenderEffect
import androidx.compose.ui.unit.DpRect

fun GraphicsLayerScope.toPxRect(rect: DpRect): Rect =
    DensityConversions.dpRectToRect(this, rect)

/**
 * Takes and returns a single packed Long rather than separate coordinates.
 */
fun GraphicsLayerScope.toPxOffset(position: Long): Long =
    DensityConversions.dpSizeToSize(this, position)

fun GraphicsLayerScope.dpToPackedSize(dp: Float): Long =
    FontScalingConversions.dpToSp(this, dp)

fun GraphicsLayerScope.floatToPackedSize(size: Float): Long =
    DensityConversions.floatToSp(this, size)

fun GraphicsLayerScope.intToPackedSize(size: Int): Long =
    DensityConversions.intToSp(this, size)

/**
 * Default value for [GraphicsLayerScope.ambientShadowColor]
 */
fun GraphicsLayerScope.getDefaultAmbientShadowColor(): Color = DefaultShadowColor

/**
 * Default value for [GraphicsLayerScope.compositingStrategy]
 */
fun GraphicsLayerScope.getAutoCompositingStrategy(): CompositingStrategy =
    CompositingStrategy.Auto

/**
 * Default value for [GraphicsLayerScope.renderEffect]
 */
fun GraphicsLayerScope.getNoRenderEffect(): RenderEffect? = null

/**
 * Size.Unspecified marks a size that was never set, so callers must test for it before doing
 * arithmetic with the size.
 */
fun GraphicsLayerScope.getUnspecifiedSize(): Size = Size.Unspecified

/**
 * Default value for [GraphicsLayerScope.spotShadowColor]
 */
fun GraphicsLayerScope.getDefaultSpotShadowColor(): Color = DefaultShadowColor

// The setters below ignore the given value
fun GraphicsLayerScope.setAmbientShadowColor(color: Color) {}

fun GraphicsLayerScope.setCompositingStrategy(strategy: CompositingStrategy) {}

fun GraphicsLayerScope.setRenderEffect(effect: RenderEffect?) {}

fun GraphicsLayerScope.setSpotShadowColor(color: Color) {}

/**
 * The result is an Int, so any fractional pixel amount is lost by the time it returns.
 */
fun GraphicsLayerScope.packedSizeToInt(packedSize: Long): Int = DensityConversions.roundTextUnitToPx(this, packedSize)

fun GraphicsLayerScope.dpToIntPx(dp: Float): Int = DensityConversions.roundDpToPx(this, dp)

/**
 * This is routed through FontScalingConversions, not DensityConversions, unlike the other Float
 * results here.
 */
fun GraphicsLayerScope.packedToFloat(packedSize: Long): Float = FontScalingConversions.textUnitToDp(this, packedSize)

fun GraphicsLayerScope.dpToFloatPx(dp: Float): Float = DensityConversions.floatToDp(this, dp)

fun GraphicsLayerScope.intToFloatPx(int: Int): Float = DensityConversions.intToDp(this, int)

/**
 * The input and result are both packed Longs, so callers must unpack the result themselves.
 */
fun GraphicsLayerScope.packedToPackedPx(packedSize: Long): Long = DensityConversions.sizeToDpSize(this, packedSize)

fun GraphicsLayerScope.packedToFloatPx(packedSize: Long): Float = DensityConversions.textUnitToPx(this, packedSize)

fun GraphicsLayerScope.floatDpToPx(dp: Float): Float = DensityConversions.dpToPx(this, dp)
