/*
 * Makes every smoothScrollBy on this list use a very steep ease-out curve, so a smooth scroll
 * reaches its target almost at once.
 */
package tv.molotov.android.myPrograms.favorites.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView

class FastScrollingRecyclerView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RecyclerView(context, attrs, defStyle) {

    private val interpolator by lazy { Interpolator { t -> decelerate(t) } }

    override fun smoothScrollBy(dx: Int, dy: Int) {
        super.smoothScrollBy(dx, dy, interpolator)
    }

    companion object {

        // Very steep ease-out: the scroll covers almost all its distance at the very start.
        private fun decelerate(t: Float): Float {
            // For t = 0.1 this gives 1 - 0.9^50, about 0.995, so nearly the whole distance is
            // covered within a tenth of the duration; t = 1 gives exactly 1.
            return 1.0f - Math.pow(Math.abs(t - 1).toDouble(), 50.0).toFloat()
        }

    }

}
