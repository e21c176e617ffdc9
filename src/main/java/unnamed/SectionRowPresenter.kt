/*
 * Renders section rows with a styled header and hides the header of any SectionRow whose title is
 * blank. After the base binding it looks up the row header view, applies the header text style,
 * then sets the header visibility.
 */
package unnamed

import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowHeaderView
import androidx.leanback.widget.RowPresenter

/**
 * Row presenter that styles section headers and hides the header of sections without a title.
 */
open class SectionRowPresenter(
    focusZoomFactor: Int = 0
) : ListRowPresenter(focusZoomFactor) {

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder?, item: Any?) {
        super.onBindRowViewHolder(holder, item)

        val headerValueHolder = holder?.headerViewHolder
        val headerValue = headerValueHolder?.view
        val headerTextView: TextView? =
            if (holder != null && headerValueHolder != null && headerValue != null) {
                // Looks up the header text by id only when holder and header view are both
                // present.
                headerValue.findViewById<RowHeaderView>(R.id.row_header)
            } else {
                null
            }

        // setTextAppearance with a single style argument needs API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && headerTextView != null) {
            headerTextView.setTextAppearance(R.style.RowHeaderText)
        }

        // Visibility is handled only for list row holders.
        if (holder !is ListRowPresenter.ViewHolder) return

        // Visibility is set both ways, because recycled holders may keep a previous row's state.
        if (item is SectionRow<*> && item.section.title.isBlank()) {
            holder.headerViewHolder.view.visibility = View.GONE
        } else {
            holder.headerViewHolder.view.visibility = View.VISIBLE
        }
    }
}
