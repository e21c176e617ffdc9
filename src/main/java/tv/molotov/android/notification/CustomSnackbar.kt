/*
 * Builds a tappable notification banner from NotifParams and slides it into an activity. The
 * caller sets params with withParams before show. show fills the title, the icon and the first
 * button, replaces any snackbar already in the container and registers a one-shot layout listener.
 * After the first layout the slide-in starts, and when it ends a delayed slide-out is scheduled
 * unless the duration is -1. Tapping the banner or its button also slides it out, and the button
 * runs its actions first.
 */
package tv.molotov.android.notification

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import tv.molotov.android.layout.button.CustomButton
import tv.molotov.android.ui.SnackbarHolder
import tv.molotov.android.utils.ActivityUtils
import tv.molotov.android.utils.AnimUtils
import tv.molotov.model.handle
import unnamed.DialogButton
import unnamed.FeatureFlags
import unnamed.ResourceIds
import unnamed.isAliveActivity

@Suppress("unused", "UNUSED_ANONYMOUS_PARAMETER")
open class CustomSnackbar(context: Context) : FrameLayout(context) {
    companion object {
        private val TAG = CustomButton::class.java.simpleName
    }

    private lateinit var ivIcon: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var button: CustomButton
    /**
     * Property initializers declared above the init block run before it, so this null does not
     * overwrite the view that initViews finds.
     */
    private var container: ViewGroup? = null
    var animEnterDirection = AnimUtils.Direction.UP
    var animOutDirection = AnimUtils.Direction.DOWN
    private lateinit var notifParams: NotifParams

    /**
     * This is called from the constructor through initViews, so an override runs before the
     * subclass's own fields are initialised.
     */
    protected open fun getLayout() =
        if (FeatureFlags.useAlternateLayout) R.layout.custom_snackbar_alt else R.layout.custom_snackbar

    fun withParams(params: NotifParams): CustomSnackbar {
        notifParams = params
        return this
    }

    private fun bindButtons() {
        // Only the first button in the params is bound; with no buttons, the button keeps its
        // inflated state.
        val buttonParam = notifParams.buttons.firstOrNull() ?: return

        button.bind(buttonParam)
        button.setOnClickListener { v -> onButtonClick(buttonParam, this@CustomSnackbar, v) }
    }

    private fun onButtonClick(
        buttonParam: DialogButton,
        snackbar: CustomSnackbar,
        v: View,
    ) {
        // A null action list still dismisses the snackbar.
        buttonParam.actions?.forEach {
            it.handle()
        }
        snackbar.animateOut()
    }

    private fun initViews(context: Context) {
        inflate(context, getLayout(), this)
        // The !! makes construction fail if the inflated layout lacks these views. The container
        // may be null, and the slide animations then receive null.
        ivIcon = findViewById(ResourceIds.snackbar_icon)!!
        tvTitle = findViewById(ResourceIds.snackbar_title)!!
        button = findViewById(ResourceIds.snackbar_button)!!
        container = findViewById(ResourceIds.snackbar_container)
        setOnClickListener { v -> onSnackbarClick(this@CustomSnackbar, v) }
    }

    private fun onSnackbarClick(snackbar: CustomSnackbar, v: View) {
        snackbar.animateOut()
    }

    private fun removeExistingSnackbars(content: ViewGroup) {
        for (i in 0 .. content.childCount) {
            if (content.getChildAt(i) is CustomSnackbar)
                content.removeViewAt(i)
        }
    }

    protected open fun addLayoutListener(target: ViewGroup) {
        target.viewTreeObserver.addOnGlobalLayoutListener(SnackbarLayoutListener(this@CustomSnackbar, target))
    }

    init {
        initViews(context)
    }

    fun bindHolder(snackbarHolder: SnackbarHolder) {
        // A holder that returns null keeps the direction already set.
        animEnterDirection = snackbarHolder.getAnimEnterDirection() ?: animEnterDirection
        animOutDirection = snackbarHolder.getAnimOutDirection() ?: animOutDirection
    }

    fun animateOut() {
        // The banner stays attached after sliding out and is only hidden, and only if its activity
        // is still alive when the 500 ms animation ends.
        AnimUtils.slideOut(container, animOutDirection, 0).setDuration(500).also {
            it.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (ActivityUtils.getActivity(this@CustomSnackbar).isAliveActivity()) {
                        visibility = GONE
                    }
                }
            })
        }.start()
    }

    open fun findContainer(activity: Activity): ViewGroup {
        // Defaults to the activity's content view. A SnackbarHolder also sets the animation
        // directions and may supply a bottom holder that is used instead.
        var container = activity.findViewById<View>(android.R.id.content) as ViewGroup
        if (activity is SnackbarHolder) {
            bindHolder(activity)
            activity.getBottomHolder()?.let {
                container = it
            }
        }

        return container
    }

    open fun show(activity: Activity): CustomSnackbar? {
        // A null or empty message shows nothing and returns null before any view is touched.
        if (TextUtils.isEmpty(notifParams.message)) {
            return null
        }

        val container = findContainer(activity)
        tvTitle.text = notifParams.message
        container.announceForAccessibility(notifParams.message)
        // A zero resource id leaves the icon with its inflated visibility.
        if (notifParams.imageResId != 0) {
            ivIcon.setImageResource(notifParams.imageResId)
            ivIcon.visibility = VISIBLE
        }
        bindButtons()

        // Older snackbars are removed before this one is added, so the loop cannot remove the new
        // banner.
        removeExistingSnackbars(container)
        container.addView(this)
        addLayoutListener(container)
        return this
    }

    /**
     * Listener to detect layout pass and trigger an animation once the layout is done
     */
    private class SnackbarLayoutListener(private val snackbar: CustomSnackbar, private val container: ViewGroup) :
        ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * This runs on the first layout pass of the container, and removes the listener so the
         * slide-in starts only once.
         */
        override fun onGlobalLayout() {
            container.viewTreeObserver.removeOnGlobalLayoutListener(this)
            AnimUtils.slideIn(snackbar.container, snackbar.animEnterDirection, 0).setDuration(500)
                .also { it.addListener(AutoDismissAnimatorListener(container, this, snackbar)) }
                .start()
        }

        private class AutoDismissAnimatorListener(
            private val container: ViewGroup,
            private val layoutListener: SnackbarLayoutListener,
            private val snackbar: CustomSnackbar,
        ) : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                container.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)

                val params = snackbar.notifParams
                // A zero duration falls back to 2000 ms. A duration of -1 keeps the banner until
                // it is tapped. Any other value, say 5000, dismisses it 5000 ms after the slide-in
                // ends.
                val duration = params.durationMs.takeIf { it != 0L } ?: 2_000L
                // Focus moves to a visible button whether or not a dismiss is scheduled.
                if (snackbar.button.visibility == VISIBLE) {
                    snackbar.button.requestFocus()
                }

                if (duration == -1L) {
                    return
                }

                snackbar.postDelayed({ animateOutSnackbar(snackbar) }, duration)
            }

            private fun animateOutSnackbar(snackbar: CustomSnackbar) {
                snackbar.animateOut()
            }
        }
    }
}
