/*
 * Draws a static white stroked arc of 270 degrees sized to the view. It keeps no progress value,
 * so any turning comes from rotating the view itself.
 */
package tv.molotov.designSystem.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A three-quarter ring, which the download indicator turns while a download waits to start. */
class CircleProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        // The stroke is 4 dp, turned into pixels by the screen density: 8 px at density 2.
        strokeWidth = 4 * resources.displayMetrics.density
    }
    private val bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        // The stroke is centred on the path, so insetting by half its width keeps it inside the
        // view.
        val inset = paint.strokeWidth / 2
        bounds.set(inset, inset, width - inset, height - inset)
        // The arc starts at 12 o'clock (-90 degrees) and sweeps 270 degrees clockwise, which
        // leaves the top-left quarter open.
        canvas.drawArc(bounds, -90f, 270f, false, paint)
    }
}
