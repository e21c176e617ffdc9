/*
 * Shows an ActionListModal as a dialog with a title, a logo and a vertical list of its items, and
 * any item click dismisses the dialog. The modal is only held in a field, so setActionListModal
 * must be called before the view is created, and retainInstance keeps the fragment and its modal
 * across recreation. onCreateView binds views, fills the header and then builds the list, in that
 * order.
 */
package tv.molotov.android.notification.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.android.notification.R
import tv.molotov.model.action.ActionListModal
import tv.molotov.model.business.build
import unnamed.ActionListAdapter
import unnamed.BaseDialogFragment
import unnamed.loadImage

class ActionListDialogFragment : BaseDialogFragment() {
    private lateinit var ivLogo: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var toolbar: Toolbar

    /**
     * Not stored in arguments or saved state, so it survives only because the instance is
     * retained.
     */
    private var actionListModal: ActionListModal? = null

    override val layoutId: Int
        get() = R.layout.dialog_action_list

    fun setActionListModal(actionListModal: ActionListModal) {
        this.actionListModal = actionListModal
    }

    private fun bindViews(root: View) {
        ivLogo = root.findViewById(R.id.iv_logo)
        tvTitle = root.findViewById(R.id.tv_title)
        recyclerView = root.findViewById(R.id.recycler)
        toolbar = root.findViewById(R.id.toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ActionListDialogTheme)
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // apply runs only when the base class returns a view; bindViews must run first because the
        // next two calls use the lateinit views.
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            bindViews(this)
            bindContent()
            setupRecycler()
        }
    }

    private fun setupRecycler() {
        // With no modal or no items the recycler is left without a layout manager or adapter.
        val items = actionListModal?.items ?: return

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = ActionListAdapter(items) { dismiss() }
        // Focus goes to the list so that key navigation starts there.
        recyclerView.requestFocus()
    }

    private fun bindContent() {
        // The toolbar is hidden when there is no title, yet the text view is still filled from
        // build() below.
        if (null == actionListModal?.title) {
            toolbar.visibility = View.GONE
        }
        tvTitle.text = actionListModal?.title.build()

        // The URL is null if any link in the chain is null, and it is passed on as is.
        loadImage(ivLogo, actionListModal?.imageSet?.source?.url)
    }

    override fun onDestroyView() {
        dialog?.let {
            if (retainInstance) {
                // Clearing the dismiss message keeps the retained dialog from being dismissed
                // while its view is torn down.
                it.setDismissMessage(null)
            }
        }
        super.onDestroyView()
    }
}
