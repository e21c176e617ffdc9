/*
 * Builds a horizontal top menu from the items given to setItems, showing a menu icon, a separator
 * or a text label for each item, next to a fixed icon that opens settings and a clock that
 * refreshes every minute. setItems, setItemListener and, if wanted, setSelectedItemId must be
 * called before onViewCreated runs createMenu, because the menu is built only then and focus is
 * restored from selectedItemId. When a text item gains focus it becomes the selected view and is
 * passed to the listener. The first report after a build is sent at once; later ones wait 500 ms,
 * and a new focus within 500 ms cancels the one still waiting.
 */
package tv.molotov.android.ui.tv.home

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.molotov.android.App
import tv.molotov.android.R
import unnamed.ServerTime as TimeProvider
import unnamed.TopMenuItem
import unnamed.getActivity

@StabilityInferred(parameters = 0)
class TopMenuFragment : Fragment() {

    companion object

    /**
     * Set when the fixed icon gains focus within 500 ms of the last focus event; focusMenuItem
     * clears it and skips one refocus.
     */
    private var quickRefocused = false
    /**
     * Shared by the item and icon focus handlers, so quick moves between them are measured against
     * each other.
     */
    private var lastFocusTime = 0L
    private var firstIconView: ImageView? = null
    private var clockView: TextView? = null
    private var menuContainer: LinearLayout? = null
    private var focusWrapper: PersistentFocusWrapper? = null
    /**
     * SupervisorJob keeps a cancelled or failed selection job from cancelling the scope; the
     * listener itself is switched to Main.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var selectionJob: Job? = null

    /**
     * Keyed by item.id in menu order; a repeated id replaces the earlier view here, though both
     * views stay in the container.
     */
    private val menuItemViews = linkedMapOf<Int, View>()
    private var menuItems = arrayListOf<TopMenuItem>()

    private var selectedItemView: View? = null
    private var selectedItemId: Int? = null
    /**
     * Starts at -1 so the first focused item counts as a change, unless its id is -1.
     */
    private var currentItemId = -1

    /**
     * Must be set before any text item gains focus, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: (TopMenuItem) -> Unit
    private var menuItemFocused = false

    private val clockUpdater = Runnable { updateClock() }

    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    /**
     * Reset by createMenu so the first selection after each build is reported without delay.
     */
    private var hasLaunched = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        val layoutId = R.layout.fragment_top_menu
        val view = inflater.inflate(layoutId, container, false)

        firstIconView = view.findViewById(R.id.imageMenu)
        clockView = view.findViewById(R.id.textClock)
        menuContainer = view.findViewById(R.id.container)
        focusWrapper = view.findViewById(R.id.focus_wrapper)

        val activity = view.getActivity()

        firstIconView?.let { iconView ->
            iconView.setImageResource(R.drawable.ic_menu_tv)
            iconView.setOnClickListener { onIconClick(activity, it) }
            iconView.setOnFocusChangeListener { iconView, hasFocus ->  onIconFocusChanged(iconView, hasFocus) }
        }

        // Starts the refresh loop; each call shows the time and posts itself again.
        updateClock()

        return view
    }

    override fun onPause() {
        super.onPause()
        // Cancels a waiting report so the listener is not called while the fragment is paused.
        selectionJob?.cancel()
    }

    override fun onDestroyView() {
        // Stops the self-posting clock loop, which would otherwise keep running with the
        // fragment's runnable.
        clockView?.removeCallbacks(clockUpdater)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createMenu()
    }

    private fun scheduleClockUpdate() {
        // The 60 s interval counts from the call, not from the minute change, so the clock can
        // trail by up to a minute.
        clockView?.postDelayed(clockUpdater, 60000L)
    }

    private fun updateClock() {
        clockView?.text = timeFormat.format(TimeProvider.now())
        scheduleClockUpdate()
    }

    private fun createMenu() {

        // Clearing the container, the map and hasLaunched lets the menu be rebuilt from scratch.
        menuContainer?.removeAllViews()
        hasLaunched = false
        menuItemViews.clear()

        menuItems.forEachIndexed  { index, item ->

            val menuItemView = if (index == 0) {

                (LayoutInflater.from(activity).inflate(R.layout.item_top_menu_icon, menuContainer, false) as ImageView).apply {
                    item.imageResId?.let {
                        setImageResource(it)
                    }
                    setOnClickListener { onItemClick(item) }
                    setOnFocusChangeListener { view, hasFocus ->
                        onMenuFocusChanged(hasFocus)
                    }
                }

            } else {
                if (item.label == "separator") {
                    LayoutInflater.from(activity).inflate(R.layout.item_top_menu_separator, menuContainer, false) as FrameLayout
                } else {
                    (LayoutInflater.from(activity).inflate(R.layout.item_top_menu, menuContainer, false) as TextView).apply {
                        text = item.label
                        if ((menuItems.lastIndex == index)) {
                            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settings_large, 0, 0, 0)
                            compoundDrawablePadding = 16
                        }
                        setOnFocusChangeListener { itemView, hasFocus ->
                            onItemFocusChanged(item, index, this, itemView, hasFocus)
                        }
                    }
                }
            }

            // View ids are list indices, and the focus ids below use them. With 6 items: index 5
            // goes left to 3, index 3 goes right to 5, and index 4 gets no right target, so index
            // 4 is skipped by left and right moves.
            menuItemView.id = index

            if (index == menuItems.size - 1)
                menuItemView.nextFocusLeftId = index - 2
            else if (index > 0)
                menuItemView.nextFocusLeftId = index - 1

            if (index == menuItems.size - 3)
                menuItemView.nextFocusRightId = index + 2
            else if (index < menuItems.size - 2)
                menuItemView.nextFocusRightId = index + 1

            menuItemViews[item.id] = menuItemView
            menuContainer?.addView(menuItemView)
        }

        // Posting waits until the new views are attached before focus is restored to the item with
        // selectedItemId.
        if (menuItemViews.isNotEmpty()) {
            selectedItemId?.let {
                menuItemViews[it]
            }?.let { view ->
                view.post {
                    focusView(view)
                }
            }
        }
    }

    private fun onIconClick(activity: Activity, view: View) {
        App.getCrashReporter().openSettings(activity)
    }

    private fun onItemClick(item: TopMenuItem) {
        item.onClickAction?.invoke()
    }

    private fun onMenuFocusChanged(hasFocus: Boolean) {
        menuItemFocused = hasFocus
    }

    private fun onItemFocusChanged(item: TopMenuItem, index: Int, textTopMenu: TextView, view: View, hasFocus: Boolean) {
        // Focus loss and a refocus of the current item are ignored, so neither is reported twice.
        if (!hasFocus) return
        if (currentItemId == item.id) return
        // The fixed icon can take focus only while the last item has focus; focus on any other
        // text item turns this off.
        firstIconView?.isFocusable = index == menuItems.size - 1
        currentItemId = item.id

        selectedItemView?.let {
            it.isSelected = false
        }
        selectedItemView = textTopMenu
        textTopMenu.isSelected = true

        // Quick D-pad moves report only where they stop. For example, focus at 0 ms schedules a
        // report for 500 ms; the next focus at 300 ms cancels it and schedules one for 800 ms.
        if (System.currentTimeMillis() - lastFocusTime < 500L) {
            selectionJob?.cancel()
        }

        // The first selection is reported at once, later ones only after a 500 ms pause
        if (!hasLaunched) {
            hasLaunched = true
            selectionJob = coroutineScope.launch {
                withContext(Dispatchers.Main) {
                    listener.invoke(item)
                }
            }
        } else {
            selectionJob = coroutineScope.launch {
                delay(500L)
                withContext(Dispatchers.Main) {
                    listener.invoke(item)
                }
            }
        }
        lastFocusTime = System.currentTimeMillis()
    }

    private fun focusView(view: View) {
        view.requestFocus()
    }

    fun setSelectedItemId(topMenuItemId: Int) {
        selectedItemId = topMenuItemId
    }

    fun setItemListener(listener: (TopMenuItem) -> Unit) {
        this.listener = listener
    }

    fun focusMenuItem(menuItemId: Int) {
        // Skips one refocus request when the icon was focused quickly.
        if (firstIconView?.isFocused == true && quickRefocused) {
            quickRefocused = false
            return
        }
        // menuItemFocused is set only by the icon at index 0, so a focused index-0 icon is not
        // taken over.
        if (menuItemFocused) return
        menuItemViews[menuItemId]?.let { view ->
            if (!view.hasFocus()) {
                view.requestFocus()
            }
        }
    }

    fun hasMenuFocus(): Boolean {
        // Checks isFocused on each view, so it is true only when one of these views itself holds
        // focus.
        if (firstIconView?.isFocused == true) return true
        menuItemViews.values.forEach { view ->
            if (view.isFocused)
                return true
        }
        return false
    }

    fun requestWrapperFocus() {
        focusWrapper?.requestFocus()
    }

    fun setItems(items: ArrayList<TopMenuItem>) {
        this.menuItems = items
    }

    fun focusPreviousItem() {
        // The index is a container position and counts the icon and separators, so the previous
        // child may be a separator or the icon.
        val selectedIndex = getSelectedIndex()
        if (selectedIndex > 0) {
            menuContainer?.getChildAt(selectedIndex - 1)?.requestFocus()
        }
    }

    fun focusNextItem() {
        val selectedIndex = getSelectedIndex()
        // A selected last child passes this check, but getChildAt then returns null and nothing is
        // focused.
        if (selectedIndex < (menuContainer?.childCount ?: 0) && selectedIndex >= 0) {
            menuContainer?.getChildAt(selectedIndex + 1)?.requestFocus()
        }
    }

    private fun getSelectedIndex(): Int {
        for (position in 0 until (menuContainer?.childCount ?: 0)) {
            val itemView = menuContainer?.getChildAt(position) ?: continue
            // A child matches only if it is a text item and is selected. The icon and
            // separators never match.
            val itemTextView = itemView as? TextView
            if (itemTextView?.isSelected == true) return position
        }
        return -1
    }

    private fun onIconFocusChanged(icon: View, hasFocus: Boolean) {
        if (!hasFocus) return
        // Compared with the last item or icon focus time.
        if (System.currentTimeMillis() - lastFocusTime < 500L) quickRefocused = true
        lastFocusTime = System.currentTimeMillis()
    }
}
