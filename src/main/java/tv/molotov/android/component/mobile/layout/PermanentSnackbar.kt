/*
 * Builds a full-width bar that inflates the permanent_snackbar layout into itself and holds
 * references to its title and two buttons. All setup happens in the constructor, so the child
 * views are found as soon as the view is created.
 */
package tv.molotov.android.component.mobile.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import unnamed.R

/**
 * A snackbar-like bar that stays visible.
 *
 * Displays a title, a primary button and a secondary button.
 */
class PermanentSnackbar(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    /**
     * The lateinit fields below have no initializers, so the values assigned here are not
     * overwritten by the later declarations.
     */
    init {
        initView(context)
    }

    private lateinit var titleView: TextView

    private lateinit var primaryButton: Button
    private lateinit var secondaryButton: Button

    private fun initView(context: Context) {
        // Passing true for attachToRoot adds the inflated children directly to this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.permanent_snackbar, this, true)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The !! means the layout must contain each of these ids.
        titleView = findViewById(R.id.title)!!

        primaryButton = findViewById(R.id.primary_button)!!
        secondaryButton = findViewById(R.id.secondary_button)!!
    }
}
