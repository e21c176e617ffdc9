/*
 * Shows an empty-bookmarks placeholder that fills its texts from cached usage data and opens
 * TinderProgramActivity when tapped. Each constructor inflates the layout and looks up the child
 * views. bind must be called after construction, and only bind makes the view visible and wires
 * its click listeners.
 */
package tv.molotov.android.component.layout

import android.content.Context
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView

import tv.molotov.android.ui.mobile.TinderProgramActivity
import tv.molotov.android.utils.ContextUtils

import unnamed.R
import unnamed.UserCache

class EmptyBookmarkLayout : ConstraintLayout {

    private lateinit var titleView: TextView
    private lateinit var hoursView: TextView
    private lateinit var goButton: Button
    private lateinit var freeView: TextView

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    /**
     * Inflates into this view itself, so the findViewById calls below search its own children. The
     * lateinit fields stay unset until this has run.
     */
    fun initViews(context: Context) {
        View.inflate(context, R.layout.layout_empty_bookmark, this)
        titleView = findViewById(R.id.tv_title)
        hoursView = findViewById(R.id.tv_hours)
        freeView = findViewById(R.id.tv_free)
        goButton = findViewById(R.id.btn_go)
    }

    fun bind(fragment: Fragment) {
        visibility = View.VISIBLE

        titleView.text = Html.fromHtml(resources.getString(R.string.empty_bookmark_title))

        // When no usage data is cached, the hours and free texts keep whatever the layout gave
        // them.
        UserCache.getDataUsage()?.let { usage ->
            hoursView.text = (usage.maxDurationHours.toString() + "h")

            // Only premium users get the formatted premium text, with the same hour count
            // inserted. For other users freeView keeps its previous text.
            if (UserCache.isPremium()) {
                val txt = resources.getString(R.string.empty_bookmark_premium, usage.maxDurationHours)
                freeView.text = txt
            }
        }

        // Tapping anywhere on the layout or on the button starts the same flow.
        setOnClickListener { startTinderProgram(fragment) }
        goButton.setOnClickListener { startTinderProgram(fragment) }
    }

    private fun startTinderProgram(fragment: Fragment) {
        // The result returns to the fragment's onActivityResult under request code 32. The
        // activity found from this view's context serves as the Intent's context.
        fragment.startActivityForResult(Intent(ContextUtils.getActivity(this), TinderProgramActivity::class.java), 32)
    }
}
