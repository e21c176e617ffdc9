/*
 * Shows a horizontal row of product tiles, with the section subtitle above them. Whichever tile
 * has focus fills the description and footer texts. onCreate reads the origin-page flag from the
 * arguments, onCreateView builds the views and an adapter from the current focus and click
 * listeners, and onDestroyView drops them. The focus listener writes into views that exist only
 * between those two calls, and its nullable references make updates outside that window do
 * nothing.
 */
package tv.molotov.android.ui.tv.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.molotov.android.ui.mobile.product.BaseProductFragment
import tv.molotov.android.ui.mobile.product.CardClickListener
import tv.molotov.android.ui.mobile.product.CardFocusListener
import tv.molotov.model.business.Tile
import tv.molotov.model.business.build
import tv.molotov.model.business.onClick
import tv.molotov.model.container.TileSection
import unnamed.R
import unnamed.ResourceIds
import unnamed.TileAdapter
import unnamed.setSpannedTextOrGone

class CardProductFragment : BaseProductFragment() {
    private var rootLayout: ConstraintLayout? = null
    private var subtitleView: TextView? = null
    private var descriptionView: TextView? = null
    private var footerView: TextView? = null
    private var recyclerView: RecyclerView? = null

    /**
     * Becomes null rather than false when the fragment has no arguments; the padding check treats
     * null like false.
     */
    private var fromOriginPage: Boolean? = false

    /**
     * Base handling runs first, then the subtitle is built from the section's formatter, where
     * section itself may be null.
     */
    override fun showSection(section: TileSection?) {
        super.showSection(section)
        subtitleView?.setSpannedTextOrGone((section?.subtitleFormatter).build())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromOriginPage = arguments?.getBoolean("origin_page")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_card_product, container, false)

        rootLayout = view.findViewById(ResourceIds.cardProductRoot)
        subtitleView = view.findViewById(ResourceIds.cardProductSubtitle)
        descriptionView = view.findViewById(ResourceIds.cardProductDescription)
        footerView = view.findViewById(ResourceIds.cardProductFooter)
        recyclerView = view.findViewById(ResourceIds.cardProductList)

        val focusListener = focusListener
        // If setFocusListener(null) was called before the view is built, no adapter is created and
        // the list stays without one.
        adapter = if (focusListener != null) TileAdapter.CardAdapter(focusListener, clickListener) else null
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        // Leave room at the top when opened from the origin page
        if (fromOriginPage == true) {
            // Only the top padding changes, to 150 pixels, since setPadding takes pixels. The
            // other sides keep their current values, or 0 if rootLayout is missing.
            rootLayout?.setPadding(rootLayout?.paddingLeft?: 0, 150, rootLayout?.paddingRight?: 0, rootLayout?.paddingBottom?: 0)
        }

        return view
    }


    override fun onDestroyView() {
        // The list drops the adapter before the view references are cleared, so the adapter the
        // base class keeps is no longer attached to a destroyed RecyclerView.
        recyclerView?.adapter = null
        recyclerView = null
        footerView = null
        descriptionView = null
        subtitleView = null
        rootLayout = null
        super.onDestroyView()
    }

    /**
     * Set at construction, before onCreateView reads it. Replacing it later does not change an
     * adapter that was already built.
     */
    private var focusListener: CardFocusListener? = object : CardFocusListener {
        override fun focusChanged(tile: Tile) {
            descriptionView?.text = tile.descriptionFormatter.build()
            footerView?.text = tile.footerFormatter.build()
        }
    }

    override fun getFocusListener(): CardFocusListener? = focusListener

    override fun setFocusListener(listener: CardFocusListener?) {
        focusListener = listener
    }

    private val clickListener = object : CardClickListener {
        override fun onClick(product: Tile) {
            // activity is null if the fragment is detached when the click arrives.
            product.onClick(activity)
        }
    }
}
