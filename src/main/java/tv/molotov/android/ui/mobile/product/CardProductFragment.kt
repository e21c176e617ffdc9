/*
 * Mobile product screen built around a horizontal, snapping carousel of product cards. Below the
 * carousel, a details area shows the focused card's description, its footer and its action
 * buttons. onCreateView binds the views, installs a FocusBinder as the focus listener and builds
 * the card adapter from it, so the adapter, the scroll listener and the base showSection all drive
 * the same FocusBinder. Whenever the scroll state changes, the last fully visible card becomes the
 * focused one and the details area is rebuilt. An optional bottom sheet starts collapsed at a peek
 * height, and its arrow toggles the sheet and rotates to match its state.
 */
package tv.molotov.android.ui.mobile.product

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.koin.android.ext.android.inject
import tv.molotov.androidcore.AppInfos
import tv.molotov.model.business.Tile
import tv.molotov.model.business.build
import tv.molotov.model.business.getButtons
import tv.molotov.model.business.onClick
import tv.molotov.model.container.TileSection
import unnamed.AnalyticsTracker
import unnamed.CustomButtons
import unnamed.R
import unnamed.ResourceIds
import unnamed.TileAdapter
import unnamed.ToolbarHelper
import unnamed.isAliveActivity
import unnamed.setSpannedTextOrGone
import unnamed.setVisibleOrGone

/**
 * Fragment used to display the product selection of mobile
 */
class CardProductFragment : BaseProductFragment() {

    /**
     * Holds the FocusBinder installed in onCreateView; the base class sets it back to null when
     * the view is destroyed.
     */
    private var focusListener: CardFocusListener? = null

    private lateinit var toolbar: Toolbar
    private lateinit var tvTitle: TextView
    private lateinit var tvProductDescription: TextView
    private lateinit var tvProductFooter: TextView
    private lateinit var recycler: RecyclerView
    private lateinit var vgButtons: ViewGroup
    private lateinit var bottomSpace: View
    /**
     * Kept as a field so the scroll listener can query visible positions and refreshRecycler can
     * reattach the same instance.
     */
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * These two are looked up without !!, so a layout that lacks them leaves them null and the
     * bottom sheet setup is skipped.
     */
    private var arrow: ImageView? = null
    private var bottomSheet: LinearLayout? = null

    private val appInfos: AppInfos by inject()
    /**
     * A card tap runs the tile's own click handling against the host activity.
     */
    private val clickListener = object : CardClickListener {
        override fun onClick(product: Tile) {
            product.onClick(activity)
        }
    }

    override fun getFocusListener(): CardFocusListener? = focusListener

    override fun setFocusListener(listener: CardFocusListener?) {
        focusListener = listener
    }

    /**
     * Rebuilds the details area for whichever tile gains focus.
     */
    inner class FocusBinder : CardFocusListener {

        override fun focusChanged(tile: Tile) {
            tvProductDescription.setSpannedTextOrGone(tile.descriptionFormatter.build())
            tvProductFooter.setSpannedTextOrGone(tile.footerFormatter.build())
            // The spacer appears only when the tile has no footer formatter, so it takes the
            // footer's place.
            bottomSpace.setVisibleOrGone(tile.footerFormatter == null)

            // The arrow is hidden whenever the footer text is gone.
            arrow?.visibility = tvProductFooter.visibility

            // The text is still updated, but buttons are only built while the activity is alive,
            // because creating them needs it.
            if (!activity.isAliveActivity()) return

            val buttons = tile.buttons.orEmpty()
            // One params instance is shared by every button: full width, wrap-content height, and
            // equal top and bottom margins.
            val layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            layoutParams.bottomMargin =
                resources.getDimensionPixelSize(R.dimen.button_vertical_padding_mobile)
            layoutParams.topMargin =
                resources.getDimensionPixelSize(R.dimen.button_vertical_padding_mobile)
            // Clearing first stops buttons from earlier tiles piling up as the focus moves.
            vgButtons.removeAllViews()
            buttons.forEach {
                val button = CustomButtons.createForTile(activity, it)
                button.layoutParams = layoutParams
                button.setOnClickListener { view ->
                    AnalyticsTracker.trackOfferButtonClicked(tile.metadata)
                    it.onClick(activity)
                }
                vgButtons.addView(button)
            }
        }
    }

    /**
     * Forces the list to rebind and lay out again while keeping the same adapter and layout
     * manager instances.
     */
    private fun refreshRecycler() {
        with(recycler) {
            // Clearing both first means the assignments below replace null rather than setting the
            // same instance again.
            adapter = null
            layoutManager = null
            adapter = this@CardProductFragment.adapter
            layoutManager = this@CardProductFragment.layoutManager
            this@CardProductFragment.adapter?.notifyDataSetChanged()
        }
    }

    private fun setupBottomSheet() {
        // Nothing is set up when the layout has no bottom sheet.
        val sheet = bottomSheet ?: return
        val sheetBehavior = BottomSheetBehavior.from(sheet)

        // The sheet opens collapsed, showing only the peek height.
        sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        sheetBehavior.peekHeight = resources.getDimensionPixelSize(R.dimen.peek_height)

        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Do nothing
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Reads the behavior's state rather than newState; the arrow turns to -180 only
                // when expanded and returns to 0 for every other state, including dragging.
                if (sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED)
                    arrow?.rotation = -180f
                else
                    arrow?.rotation = 0f
            }
        })

        arrow?.setOnClickListener {
            toggleBottomSheet(sheetBehavior, it)
        }
    }

    private fun toggleBottomSheet(bottomSheetBehavior: BottomSheetBehavior<LinearLayout>, view: View) {
        // Any state other than expanded, such as collapsed or settling, goes to expanded, and only
        // an expanded sheet collapses.
        bottomSheetBehavior.state =
            if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED)
                BottomSheetBehavior.STATE_EXPANDED
            else
                BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun showSection(section: TileSection?) {
        super.showSection(section)
        // Jumps back to the first card so the list matches the focus that the base showSection
        // gave to the first item.
        recycler.scrollToPosition(0)
        // A null section or formatter leaves the title and subtitle empty.
        tvTitle.text = section?.subtitleFormatter.build() ?: ""
        toolbar.title = section?.titleFormatter.build() ?: ""
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The list is rebuilt whenever the fragment receives a configuration change.
        refreshRecycler()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tablets are locked to sensor portrait; on other devices the activity's orientation is
        // left unchanged.
        if (appInfos.deviceInfos.isTablet) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.t_mobile_product_fragment, container, false)
        // The !! makes a missing required view fail at once instead of failing later in a
        // listener.
        toolbar = view.findViewById(ResourceIds.toolbar)!!
        tvTitle = view.findViewById(ResourceIds.tv_title)!!
        tvProductDescription = view.findViewById(ResourceIds.tv_product_description)!!
        tvProductFooter = view.findViewById(ResourceIds.tv_product_footer)!!
        val productRecycler = view.findViewById<RecyclerView>(ResourceIds.product_recycler)!!
        recycler = productRecycler
        vgButtons = view.findViewById(ResourceIds.v_g_buttons)!!
        bottomSheet = view.findViewById(ResourceIds.bottom_sheet)
        arrow = view.findViewById(ResourceIds.iv_arrow)
        bottomSpace = view.findViewById(ResourceIds.v_bottom_space)!!

        // This must come before the adapter is created below, because the adapter is only built
        // when focusListener is set.
        setFocusListener(FocusBinder())
        setupBottomSheet()

        // The snap helper settles the carousel on a single card after a fling.
        LinearSnapHelper().attachToRecyclerView(recycler)
        ToolbarHelper.setup(activity as AppCompatActivity, toolbar)

        adapter = focusListener?.let { TileAdapter.CardAdapter(it, clickListener) }

        productRecycler.adapter = adapter
        layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        productRecycler.layoutManager = layoutManager

        productRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Runs on every scroll state change. If cards 2 and 3 are fully visible, card 3 gets
            // the focus; -1 means no card is fully visible, so the focus stays as it was.
            override fun onScrollStateChanged(rcv: RecyclerView, newState: Int) {
                super.onScrollStateChanged(rcv, newState)
                val position = layoutManager.findLastCompletelyVisibleItemPosition()
                if (position == -1) return
                adapter?.let {
                    focusListener?.focusChanged(it.items[position])
                }
            }
        })

        return view
    }

    override fun onDestroyView() {
        // Detaches the adapter from the list before the base class drops its own reference.
        recycler.adapter = null
        super.onDestroyView()
    }
}
