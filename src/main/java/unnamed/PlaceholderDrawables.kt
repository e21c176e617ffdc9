package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.core.graphics.drawable.toDrawable

class PlaceholderDrawables {
    companion object {
        private val grayDrawable = Color.GRAY.toDrawable()
        private val transparentDrawable = ColorDrawable(Color.TRANSPARENT)

        /**
         * Has no body. Calling it only initialises the companion and its drawables.
         */
        fun noOp() {
        }
    }
}
