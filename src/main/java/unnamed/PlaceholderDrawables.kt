package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.core.graphics.drawable.toDrawable

class PlaceholderDrawables {
    companion object {
        private var grayDrawable = Color.GRAY.toDrawable()
        private var transparentDrawable = ColorDrawable(Color.TRANSPARENT)

        /**
         * Has no body. Calling it only initialises the companion and its drawables.
         */
        fun noOp() {
        }

        /** New drawables, so that no state a view left on the old ones is kept. */
        fun reset() {
            grayDrawable = Color.GRAY.toDrawable()
            transparentDrawable = ColorDrawable(Color.TRANSPARENT)
        }
    }
}
