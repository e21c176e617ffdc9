package unnamed

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/** A ring of the given size and stroke weight in [color]: one page marker of the TV landing. */
class CircleDrawable(size: Int, strokeWeight: Int, color: Int) : GradientDrawable() {
    init {
        shape = OVAL
        setSize(size, size)
        setColor(Color.TRANSPARENT)
        setStroke(strokeWeight, color)
    }
}
