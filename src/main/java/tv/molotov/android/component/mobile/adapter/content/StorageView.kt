/*
 * Compound view showing a storage summary line and a manage button. It is filled either directly
 * through setStorageInfo, or from a section through bindSection. bindSection delegates the button
 * to updateManageButton, which should be called again whenever the adapter's select mode changes
 * so the label and listener match. Every constructor inflates the layout before any setter can be
 * used.
 */
package tv.molotov.android.component.mobile.adapter.content

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import tv.molotov.android.component.mobile.adapter.Selectable
import tv.molotov.android.component.mobile.adapter.SelectableAdapter
import tv.molotov.android.section.SectionWrapper
import tv.molotov.android.utils.DateFormatter
import tv.molotov.app.R
import tv.molotov.model.action.Action
import tv.molotov.model.business.build
import tv.molotov.model.formatBytes

class StorageView : ConstraintLayout {

    private lateinit var tvTitle: TextView
    private lateinit var btnManage: TextView

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    fun initViews(context: Context) {
        View.inflate(context, R.layout.item_storage, this)

        tvTitle = findViewById(R.id.tv_title)
        btnManage = findViewById(R.id.btn_manage)
    }

    /**
     * The creation time comes in seconds and is multiplied by 1000 for the formatter, so 60
     * becomes 60000 milliseconds. The byte count is formatted by formatBytes.
     */
    fun setStorageInfo(numberOfRecords: Int, creationTimestampSec: Long, bytes: Long, listener: OnClickListener) {
        tvTitle.text = resources.getString(
                R.string.storage_title,
                numberOfRecords,
                DateFormatter.formatDate(creationTimestampSec * 1000),
                bytes.formatBytes()
        )
        btnManage.setOnClickListener(listener)
    }

    /**
     * The delete action is looked up under the "remove_selected_record" key and is null when the
     * section has no such action.
     */
    fun bindSection(wrapper: SectionWrapper, selectableAdapter: SelectableAdapter) {
        tvTitle.text = wrapper.section.descriptionFormatter.build()
        updateManageButton(
                selectableAdapter,
                wrapper.section.actionMap["remove_selected_record"]
        )
    }

    /**
     * The label shows cancel while in select mode, otherwise manage. A new ManageClickListener is
     * installed on every call, holding the selectable and the possibly null delete action.
     */
    fun updateManageButton(selectable: Selectable, deleteAction: Action?) {
        if (selectable.isInSelectMode) {
            btnManage.setText(R.string.cancel)
        } else {
            btnManage.setText(R.string.action_manage_bookmarks)
        }

        btnManage.setOnClickListener(ManageClickListener(selectable, deleteAction))
    }
}
