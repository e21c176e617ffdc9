/*
 * Shows an ActionListModal in a dialog with a header (title and logo) and a vertical list of its
 * items, and dismisses itself once any item's action runs. The modal must be set through
 * setActionListModal before the view is created, because onCreateView binds the views and fills
 * the header and list from it in one pass. With no modal, the toolbar is hidden and the list gets
 * no adapter. Because the instance is retained across configuration changes, the modal it holds
 * survives them.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import tv.molotov.android.component.RevealDialogFragment
import tv.molotov.model.action.ActionListModal
import tv.molotov.model.business.build

@StabilityInferred(parameters = 0)
class ActionListDialog : RevealDialogFragment() {

    private lateinit var ivLogo: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var toolbar: Toolbar

    override val layoutId: Int
        get() = R.layout.action_list_dialog

    private var actionListModal: ActionListModal? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the dialog is built, which is why it
        // runs in onCreate.
        setStyle(STYLE_NORMAL, R.style.DialogTheme)
        retainInstance = true
    }

    fun setActionListModal(actionListModal: ActionListModal) {
        this.actionListModal = actionListModal
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return super.onCreateView(
            inflater,
            container,
            savedInstanceState
        ).also {
            // bindViews must run first: both populate methods read the lateinit views, and reading
            // one before it is set throws UninitializedPropertyAccessException.
            bindViews(it)
            populateHeader()
            populateItems()
        }
    }

    private fun bindViews(view: View) {
        // Each lookup throws NullPointerException if the layout lacks that id, so a missing view
        // fails here rather than later.
        ivLogo = view.findViewById(R.id.logo)!!
        tvTitle = view.findViewById(R.id.title)!!
        recyclerView = view.findViewById(R.id.list)!!
        toolbar = view.findViewById(R.id.toolbar)!!
    }

    override fun onDestroyView() {
        // Keeps a retained dialog from sending its dismiss message when the view is destroyed
        val currentDialog: Dialog? = dialog
        if (currentDialog != null && retainInstance) {
            currentDialog.setDismissMessage(null)
        }
        super.onDestroyView()
    }

    private fun populateHeader() {
        // The title is hidden when the modal or its title is null, yet that null is still passed
        // to build() below.
        if (actionListModal?.title == null) {
            toolbar.visibility = View.GONE
        }
        tvTitle.apply { text = actionListModal?.title.build() }

        val url = actionListModal?.imageSet?.source?.url
        ivLogo.loadImage(url)
    }

    private fun populateItems() {
        val modal = actionListModal
        modal?.items?.let { items ->
            recyclerView.apply {
                layoutManager = LinearLayoutManager(this@ActionListDialog.context)
                // Every item's action callback ends in dismiss, so running one action closes the
                // dialog.
                adapter = ActionListModalAdapter(items) {
                    actionExecuted()
                }
                // The list takes focus as soon as it has been filled.
                requestFocus()
            }
        }
    }

    private fun actionExecuted() {
        dismiss()
    }
}
