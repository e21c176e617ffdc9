package unnamed

import androidx.compose.ui.graphics.ImageBitmap

/**
 * Calls [ImageBitmap.readPixels], taking the default for each argument whose bit is set in [mask]:
 * 0 for the start coordinates and the buffer offset, the bitmap's size for width and height,
 * and the width for the stride.
 */
fun readPixelsWithDefaults(
    bitmap: ImageBitmap,
    buffer: IntArray,
    startX: Int,
    startY: Int,
    width: Int,
    height: Int,
    bufferOffset: Int,
    stride: Int,
    mask: Int,
    marker: Any?
) {
    // A non-null marker signals a super call with default arguments, which is rejected before any
    // pixel is read.
    if (marker != null) {
        throw UnsupportedOperationException("Super calls with default arguments not supported in this target, function: readPixels")
    }
    val x = if ((mask and 2) != 0) 0 else startX
    val y = if ((mask and 4) != 0) 0 else startY
    // Width is resolved first because the stride default reuses it: mask 0x48 on a 100-pixel-wide
    // bitmap gives width 100 and stride 100.
    val w = if ((mask and 8) != 0) bitmap.width else width
    bitmap.readPixels(
        buffer,
        x,
        y,
        w,
        if ((mask and 0x10) != 0) bitmap.height else height,
        if ((mask and 0x20) == 0) bufferOffset else 0,
        if ((mask and 0x40) != 0) w else stride
    )
}
