/*
 * Base class for TV detail header views. Construction calls initViews, which gets the subclass's
 * view from createView and caches its title, subtitle and summary text views. Each of these stays
 * null if the layout lacks that id.
 */
package tv.molotov.android.ui.tv.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import unnamed.ResourceIds

abstract class DetailTemplateHeaderViewTv(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    protected var tvTitle: TextView? = null
    protected var tvSubtitle: TextView? = null
    protected var tvSummary: TextView? = null

    /**
     * This runs during construction, before any subclass property initialisers. Overrides of
     * createView and initViews must not rely on subclass fields that are initialised in their
     * declarations.
     */
    init {
        initViews(context)
    }

    protected open fun initViews(context: Context): View {
        val createdView = createView(context)

        tvTitle = createdView.findViewById(ResourceIds.tvTitle)
        tvSubtitle = createdView.findViewById(ResourceIds.tvSubtitle)
        tvSummary = createdView.findViewById(ResourceIds.tvSummary)
        return createdView
    }

    protected abstract fun createView(context: Context): View
}
