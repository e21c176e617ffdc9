/*
 * Makes every two-argument smooth scroll on this RecyclerView use a very steep interpolator, so
 * the scroll reaches its target almost at once; the interpolator is built on first use and reused
 * after that.
 */
package tv.molotov.android.myPrograms.shared.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.absoluteValue
import kotlin.math.pow

class FastScrollingRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    companion object

    private var cachedInterpolator: Interpolator? = null
    private val interpolator: Interpolator
        get() {
            if (cachedInterpolator == null) {
                // Reaches the end of the scroll almost immediately
                cachedInterpolator = Interpolator { input ->
                    val input = input - 1.0f
                    // With x = input - 1, the curve is 1 - |x|^50, so input 0 gives 0, input 1
                    // gives 1, and input 0.1 already gives about 0.995.
                    1.0f - input.absoluteValue.pow(50)
                }
            }
            return cachedInterpolator!!
        }

    override fun smoothScrollBy(dx: Int, dy: Int) {
        super.smoothScrollBy(dx, dy, this.interpolator)
    }
}
