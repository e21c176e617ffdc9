/*
 * Image view that switches between two animated vector drawables named in its XML attributes,
 * playing each one's animation as it is shown.
 */
package tv.molotov.android.component.layout

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import unnamed.R

class AnimatedDrawableImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private var firstDrawable: AnimatedVectorDrawableCompat? = null
    private var secondDrawable: AnimatedVectorDrawableCompat? = null
    private var showSecond = false

    init {
        loadAttributes(context, attrs)
    }

    /**
     * Returns without changes when the context or attributes are missing; a null defStyleAttr
     * counts as 0.
     */
    fun loadAttributes(context: Context?, attributeSet: AttributeSet? = null, defStyleAttr: Int? = 0) {
        if (attributeSet == null || context == null) return
        val typedArray = context.theme?.obtainStyledAttributes(
            attributeSet,
            R.styleable.AnimatedDrawableImageView,
            defStyleAttr ?: 0,
            0
        ) ?: return
        firstDrawable = AnimatedVectorDrawableCompat.create(
            context,
            typedArray.getResourceId(R.styleable.AnimatedDrawableImageView_firstDrawable, 0)
        )
        secondDrawable = AnimatedVectorDrawableCompat.create(
            context,
            typedArray.getResourceId(R.styleable.AnimatedDrawableImageView_secondDrawable, 0)
        )
        // The TypedArray is recycled only after both resource ids have been read from it.
        typedArray.recycle()
    }

    /** Alternates between the two animated drawables, starting the one that is shown. */
    fun toggle() {
        // showSecond starts false, so toggles show first, second, first, and so on.
        if (showSecond) {
            setImageDrawable(secondDrawable)
            secondDrawable?.start()
        } else {
            setImageDrawable(firstDrawable)
            firstDrawable?.start()
        }
        showSecond = !showSecond
    }
}
