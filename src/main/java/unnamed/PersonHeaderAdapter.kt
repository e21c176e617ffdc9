/*
 * Extends ContentRowAdapter by putting a person header row in front of its content. Position 0 is
 * the header, and every other position is shifted down by one before it reaches the parent
 * adapter. The header holder is bound only after setPersonHeader has supplied data, and that call
 * also refreshes the header row.
 */
package unnamed

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import tv.molotov.android.ui.tv.person.RecordOp
import tv.molotov.androidcore.AppInfos
import tv.molotov.model.reponse.PersonHeader

open class PersonHeaderAdapter(
    columnCount: Int,
    appInfos: AppInfos,
    private val onFollowButtonFocus: () -> Unit,
    private val canFocusFirstButton: () -> Boolean,
    private val onError : (message: String) -> Unit,
    private val onRecordSuccess: (item: RecordOp) -> Unit,
) : ContentRowAdapter(columnCount, appInfos) {

    override fun getItemCount(): Int = super.getItemCount() + 1

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            // 11 marks the header row; the parent's view types must not use 11, or their rows
            // would get a header holder.
            return 11
        }
        return super.getItemViewType(position - 1)
    }

    private var personHeader: PersonHeader? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            // Until a header is set, this row keeps an unbound holder.
            personHeader?.let {
                (holder as PersonHeaderViewHolder).bind(
                    header = it,
                    onButtonFocus = onFollowButtonFocus,
                    canFocusFirstButton = canFocusFirstButton,
                    onError = onError,
                    onRecordSuccess = onRecordSuccess
                )
            }
        } else {
            super.onBindViewHolder(holder, position - 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 11) {
            PersonHeaderViewHolder(parent)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    fun setPersonHeader(personHeader: PersonHeader) {
        this.personHeader = personHeader
        notifyItemChanged(0)
    }
}
