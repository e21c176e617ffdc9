/*
 * A header row for a storage section that shows a formatted description and a Manage/Done button.
 * bind fills the title and wires the button to the adapter's select mode, which is toggled with
 * the section's "remove_selected_record" action. initViews must run before bind because it sets
 * the lateinit views, and the init block does this at construction.
 */
package tv.molotov.android.component.mobile.adapter.view

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import tv.molotov.android.component.mobile.adapter.Selectable
import tv.molotov.model.action.Action
import tv.molotov.model.business.build
import unnamed.BaseSelectableTileAdapter
import unnamed.Ids
import unnamed.LayoutResIds
import unnamed.PlaceholderItem
import unnamed.StringResIds

class StorageView(context: Context) : ConstraintLayout(context) {

    private lateinit var tvTitle: TextView
    private lateinit var btnManage: TextView

    fun bind(wrapper: PlaceholderItem, selectableAdapter: BaseSelectableTileAdapter) {
        tvTitle.text = wrapper.section.descriptionFormatter.build()
        // When the section's action map has no "remove_selected_record" entry, the action is null
        // and the mode switch runs without one.
        setupManageButton(selectableAdapter, wrapper.section.actionMap["remove_selected_record"])
    }

    fun initViews(context: Context) {
        View.inflate(context, LayoutResIds.storage_view, this)

        tvTitle = findViewById(Ids.title)
        btnManage = findViewById(Ids.btnManage)
    }

    /**
     * The label shows the mode at bind time only. After a click, the button reads "Done" or
     * "Manage" correctly only when this method runs again.
     */
    fun setupManageButton(selectable: Selectable, action: Action?) {
        if (selectable.isInSelectMode) {
            btnManage.setText(StringResIds.storage_done)
        } else {
            btnManage.setText(StringResIds.storage_manage)
        }

        btnManage.setOnClickListener { view -> onManageClick(selectable, action, view) }
    }

    private fun onManageClick(selectable: Selectable, action: Action?, view: View) {
        selectable.switchSelectedMode(view.context, action)
    }

    /**
     * The init block calls initViews, so the lateinit views are set before any bind.
     */
    init {
        initViews(context)
    }
}
