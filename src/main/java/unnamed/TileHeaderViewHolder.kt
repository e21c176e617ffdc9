/*
 * Section header that shows the tile's title and subtitle, each opening the tile's onClick in the
 * hosting activity.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.business.getSubtitle
import tv.molotov.model.business.getTitle
import tv.molotov.model.business.onClick
import tv.molotov.model.container.Section
import tv.molotov.model.container.SectionContext

/**
 * On TV a separate header layout is inflated; bindMoreButton applies the same TV check.
 */
class TileHeaderViewHolder(parent: ViewGroup, headerType: Int) :
    SectionViewHolder(parent, headerType, if (HardwareUtils.isTv(parent.context)) R.layout.section_header_see_all_subtitle_tv else R.layout.section_header_see_all_subtitle) {

    private val titleView: TextView = itemView.findViewById(R.id.title)!!
    private val subtitleView: TextView = itemView.findViewById(R.id.subtitle)!!

    override fun bindMoreButton(section: Section<*>) {
        val tile = section.tile
        val context = itemView.context
        // On TV the title is hidden and only the subtitle responds to clicks.
        if (HardwareUtils.isTv(context)) {
            titleView.visibility = View.GONE
        } else {
            titleView.setSpannedTextOrGone(tile.getTitle())
            titleView.setOnClickListener { tile.onClick(itemView.getActivity()) }
        }

        // The subtitle gets its text and click listener on every device.
        subtitleView.setSpannedTextOrGone(tile.getSubtitle())
        subtitleView.setOnClickListener { tile.onClick(itemView.getActivity()) }
    }

    /**
     * This header shows no icon, so nothing is bound here.
     */
    override fun bindIcon(context: SectionContext) {
        // nop
    }
}
