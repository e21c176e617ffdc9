package tv.molotov.android.ui.tv.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import unnamed.ResourceIds

/**
 * initViews runs from init, which is during a subclass's superclass constructor and before that
 * subclass's property initializers. Subclass overrides must not depend on initialized subclass
 * fields.
 */
abstract class DetailTemplateHeaderViewTv(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var summaryView: TextView? = null

    init {
        initViews(context)
    }

    /**
     * Each view reference is null if the layout from createView has no view with that id.
     */
    protected open fun initViews(context: Context): View {
        val createdView = createView(context)

        titleView = createdView.findViewById(ResourceIds.tvTitle)
        subtitleView = createdView.findViewById(ResourceIds.tvSubtitle)
        summaryView = createdView.findViewById(ResourceIds.tvSummary)
        return createdView
    }

    protected fun getTvSubtitle(): TextView? {
        return subtitleView
    }

    protected fun setTvSubtitle(tvSubtitle: TextView?) {
        this.subtitleView = tvSubtitle
    }

    protected fun getTvSummary(): TextView? {
        return summaryView
    }

    protected fun setTvSummary(tvSummary: TextView?) {
        this.summaryView = tvSummary
    }

    protected fun getTvTitle(): TextView? {
        return titleView
    }

    protected fun setTvTitle(tvTitle: TextView?) {
        this.titleView = tvTitle
    }

    protected abstract fun createView(context: Context): View
}
