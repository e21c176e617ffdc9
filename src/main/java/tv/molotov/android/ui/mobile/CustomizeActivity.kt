/*
 * Lets the user reorder customizable home sections and submit the result. onCreate inflates the
 * layout, wires the toolbar's submit item, attaches an ItemTouchHelper to the list backed by
 * choiceAdapter, and then requests the sections using the page context from the intent extras. The
 * response fills the adapter and supplies the submit action. Dragging swaps entries in the
 * adapter's item list. On submit, the adapter's choices are serialized into that action's payload
 * and the action is handled. An overlay then stays up for five seconds before the screen returns
 * RESULT_OK.
 */
package tv.molotov.android.ui.mobile

import android.graphics.PorterDuff
import android.os.Bundle
import android.os.CountDownTimer
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import java.util.HashMap
import tv.molotov.android.App
import tv.molotov.android.R
import tv.molotov.model.action.Action
import tv.molotov.model.container.CustomizableHomeResponse
import tv.molotov.model.container.UserChoice
import tv.molotov.model.handle
import tv.molotov.model.tracking.TrackPage
import tv.molotov.network.api.ApiCalls
import com.google.gson.JsonObject
import unnamed.ActionSerializer
import unnamed.ActivityInjector
import unnamed.ApiCallback
import unnamed.BundleUtils
import unnamed.CustomizeViewHolder
import unnamed.ExpandableAdapter
import unnamed.PageDescriptorExtras
import unnamed.TrackPageTracker

/**
 * Handle True Drag and Drop with [androidx.recyclerview.widget.ItemTouchHelper]
 */
class CustomizeActivity : CastControllerActivity() {

    companion object {
        val tag: String = CustomizeActivity::class.java.name
    }

    /**
     * Shared by the list, the drag callback and submission: drags reorder its items, and
     * submitChoices reads the user choices from it.
     */
    var choiceAdapter: ExpandableAdapter = ExpandableAdapter()

    /**
     * Null until a response with a "submit" entry arrives. Until then, pressing submit builds a
     * payload and does nothing else.
     */
    var submitAction: Action? = null

    /**
     * Null when the layout has no overlay_container, in which case submission simply skips showing
     * it.
     */
    var overlayContainer: FrameLayout? = null

    private fun setupToolbar() {
        // Toolbar

        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        // Clearing first keeps a repeated call from adding duplicate menu items.
        toolbar.menu.clear()
        toolbar.setNavigationIcon(R.drawable.ic_cross_white)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        val menuId: Int = R.menu.custom_menu
        toolbar.inflateMenu(menuId)

        // Only the first item of custom_menu is tinted. SRC_IN keeps the icon's shape and replaces
        // its colors with cyan.
        val item: MenuItem = toolbar.menu.getItem(0)
        val drawable = item.icon
        if (drawable != null) {
            drawable.setColorFilter(
                this.resources.getColor(R.color.cyan),
                PorterDuff.Mode.SRC_IN
            )
        }

        // Only submit_choices is consumed. Other items return false, so their default handling
        // still runs.
        val listener = Toolbar.OnMenuItemClickListener { item ->
            if (item.itemId == R.id.submit_choices) {
                submitChoices()
                return@OnMenuItemClickListener true
            }
            false
        }

        toolbar.setOnMenuItemClickListener(listener)
    }

    /**
     * Called when user press submit button
     * Send the user choices and display overlay
     */
    private fun submitChoices() {
        val choices: List<UserChoice> = choiceAdapter.getUserChoices()

        val payload: MutableMap<String, Any> = HashMap<String, Any>()
        payload["user_choices"] = choices

        if (submitAction != null) {
            // Choices are round-tripped through JSON into an JsonObject shaped like
            // {"user_choices": [...]}.
            val json = ActionSerializer.toJson(payload)
            submitAction!!.payload = ActionSerializer.fromJson<JsonObject>(
                json,
                JsonObject::class.java
            )
        }

        // If handle() returns false, no overlay or timer is started and the screen stays open.
        if (submitAction != null && submitAction!!.handle()) {
            if (overlayContainer != null) {
                overlayContainer!!.visibility = View.VISIBLE
            }
            // 5000 ms in 1000 ms ticks. The ticks do nothing, so the overlay simply stays visible
            // for about five seconds before onFinish.
            object : CountDownTimer(5000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    if (overlayContainer != null) {
                        overlayContainer!!.visibility = View.GONE
                    }
                    // The result is set only after the overlay delay, so the caller gets RESULT_OK
                    // when this screen closes.
                    setResult(RESULT_OK)
                    finish()
                }
            }.start()
        }
    }

    /**
     * Retrieve context from the intent and load the customizable home sections
     */
    private fun loadHomeChoices() {
        // Saved page state is preferred, and the page descriptor is the fallback. Missing extras
        // give a null context, so the request below is made with a null url.
        val context = getIntent().extras
            ?.let { BundleUtils.getPageState(it, App.getAppCache()) ?: PageDescriptorExtras.fromBundle(it, App.getAppCache()) }

        ApiCalls.getCustomisableHomeSections2(context?.url)?.enqueue(
            object : ApiCallback<CustomizableHomeResponse>(
                this, tag
            ) {
                override fun onSuccessful(customizableHomeResponse: CustomizableHomeResponse?) {
                    super.onSuccessful(customizableHomeResponse)

                    // A null body leaves the adapter empty and submitAction unchanged.
                    customizableHomeResponse?.let { customizableHomeResponse ->
                        choiceAdapter.setResponse(customizableHomeResponse)

                        // Null when actionMap is missing or has no "submit" key, which keeps the
                        // submit button inert.
                        submitAction = customizableHomeResponse.actionMap
                            ?.get("submit")

                        TrackPageTracker.trackPage(
                            TrackPage(customizableHomeResponse.apiPage)
                        )
                    }
                }
            })
    }

    /**
     * Prepare all [View] required and handle forced drag to specific viewholder [Viewholder]
     */
    private fun initView() {
        // List

        val customizeList =
            findViewById<RecyclerView>(R.id.customizeList)!!

        customizeList.layoutManager = LinearLayoutManager(this)
        customizeList.adapter = choiceAdapter

        val callback = object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Only customizable rows can be dragged, vertically
                return if (viewHolder is CustomizeViewHolder) {
                    // Only the drag state is allowed, up or down. No swipe directions are set,
                    // which is why onSwiped can stay empty.
                    ItemTouchHelper.Callback.makeFlag(
                        ItemTouchHelper.ACTION_STATE_DRAG,
                        ItemTouchHelper.UP or ItemTouchHelper.DOWN
                    )
                } else {
                    0
                }
            }

            // With long press off, ItemTouchHelper drags start only through explicit startDrag
            // calls on the helper. The helper is handed to the adapter below.
            override fun isLongPressDragEnabled(): Boolean {
                return false
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Refusing non-customizable targets keeps those rows fixed while customizable rows
                // are dragged past.
                if (target !is CustomizeViewHolder) {
                    return false
                }

                val fromPosition = viewHolder.adapterPosition
                val toPosition = target.adapterPosition

                // The backing list is swapped before notifying, so the data matches the moved row.
                // For example, a move from 2 to 3 swaps items 2 and 3.
                Collections.swap(choiceAdapter.getItems(), fromPosition, toPosition)
                choiceAdapter.notifyItemMoved(fromPosition, toPosition)

                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        }

        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(customizeList)
        choiceAdapter.setItemTouchHelper(itemTouchHelper)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityInjector.inject(this)
        // The inherited setContentView may also attach the mini cast controller here, if this
        // layout has the cast frame.
        setContentView(R.layout.activity_customize)

        // Looked up after setContentView, because findViewById needs the inflated layout.
        overlayContainer = findViewById<FrameLayout>(R.id.overlay_container)

        setupToolbar()
        initView()

        // Called last, so the adapter is already attached to the list when the response fills it.
        loadHomeChoices()
    }
}
