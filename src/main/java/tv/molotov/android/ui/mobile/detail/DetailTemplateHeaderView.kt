/*
 * Base class for detail header views, typed by the kind of header they show. Subclasses supply the
 * content view, and the base looks up the shared title, subtitle and synopsis views inside it.
 * show and bind only make the view visible, and overrides that call super keep that behaviour.
 */
package tv.molotov.android.ui.mobile.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import tv.molotov.android.ui.tv.person.RecordOp
import tv.molotov.model.business.BaseContent
import tv.molotov.model.business.Tile
import tv.molotov.model.reponse.DetailHeader
import unnamed.R

abstract class DetailTemplateHeaderView<Header : DetailHeader<out BaseContent?>>(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    protected lateinit var tvTitle: TextView
    protected lateinit var tvSubtitle: TextView
    protected lateinit var tvSynopsis: TextView
    protected lateinit var loader: View

    /**
     * initViews runs during construction of the base class, so a subclass's createContentView
     * executes before that subclass's own property initializers. It must not depend on them.
     */
    init {
        initViews(context)
    }

    protected abstract fun createContentView(context: Context): View

    open fun show(tile: Tile) {
        visibility = VISIBLE
    }

    protected open fun bind(
        detailHeader: Header,
        onRecordSuccess: (op: RecordOp) -> Unit,
        onRecordError: (message: String?) -> Unit,
        action: Int
    ) {
        visibility = VISIBLE
    }

    /**
     * Null whenever the context is not itself a FragmentActivity, including an activity reached
     * only through a ContextWrapper.
     */
    protected val fragmentActivity: FragmentActivity?
        get() = context as? FragmentActivity

    // Protected Methods ======================================================

    protected open fun initViews(context: Context): View {
        val rootView = createContentView(context)

        // Each id must exist in the content view; otherwise !! throws during construction.
        tvTitle = rootView.findViewById(R.id.title)!!
        tvSubtitle = rootView.findViewById(R.id.subtitle)!!
        tvSynopsis = rootView.findViewById(R.id.synopsis)!!
        return rootView
    }
}
