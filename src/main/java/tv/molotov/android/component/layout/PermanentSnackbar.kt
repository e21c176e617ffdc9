/*
 * Message bar with a text and two buttons that stays shown until one of its buttons hides it. Each
 * constructor inflates the layout into this frame and looks up the three child views. setContent
 * fills them in and makes the bar visible. showUpdatePrompt and showSignInPrompt are preset
 * contents whose listeners set the bar to GONE before handing off to App.
 */
package tv.molotov.android.component.layout

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import tv.molotov.android.App
import unnamed.R

class PermanentSnackbar : FrameLayout {

    private lateinit var tvTitle: TextView
    private lateinit var firstButton: Button
    private lateinit var secondButton: Button

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_permanent_snackbar, this, true)
        // Sets full width and wrapped height; a parent that adds this view without its own params
        // uses these.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        tvTitle = findViewById(R.id.tv_title)
        firstButton = findViewById(R.id.btn_first)
        secondButton = findViewById(R.id.btn_second)
    }

    /**
     * Depends on initViews having run. It replaces any earlier texts and listeners, so one bar can
     * switch between prompts.
     */
    fun setContent(text: String, firstButtonText: String, firstListener: OnClickListener, secondButtonText: String, secondListener: OnClickListener) {
        tvTitle.text = text

        firstButton.text = firstButtonText
        firstButton.setOnClickListener(firstListener)

        secondButton.text = secondButtonText
        secondButton.setOnClickListener(secondListener)

        visibility = VISIBLE
    }

    fun showUpdatePrompt(context: Context) {
        // Hides the bar first, then opens the update through App.
        val clickListener = OnClickListener {
            visibility = GONE
            App.instance().openUpdate(context)
        }
        // Dismiss only hides the bar; no other action runs.
        val closeListener = OnClickListener {
            visibility = GONE
        }
        setContent(
            context.getString(R.string.update_is_available),
            context.getString(R.string.update),
            clickListener,
            context.getString(R.string.dismiss),
            closeListener
        )
    }

    /**
     * Both buttons hide the bar and hand off to App for sign-in or sign-up; neither is a plain
     * dismiss.
     */
    fun showSignInPrompt(activity: Activity) {
        val clickListener = OnClickListener {
            visibility = GONE
            App.instance().signIn(activity)
        }
        val signUpListener = OnClickListener {
            visibility = GONE
            App.instance().signUp(activity)
        }
        setContent(
            activity.getString(R.string.title_not_connected),
            activity.getString(R.string.action_sign_in),
            clickListener,
            activity.getString(R.string.action_sign_up),
            signUpListener
        )
    }
}
