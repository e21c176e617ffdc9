/*
 * Shows the parental control PIN screen as a player overlay, extending the base PIN fragment with
 * a poster, title, subtitle and close button from its own layout. onCreateView fills these from
 * the inherited pinInput when it is set. bind then lets the base class handle the response and
 * replaces the title with the response's title. Closing asks a BasePlayerActivity to close
 * parental control, or otherwise falls back to back navigation. Clicks on the root view are
 * consumed and do nothing.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.Guideline
import tv.molotov.android.player.owner.BasePlayerActivity
import tv.molotov.model.action.Action
import tv.molotov.model.business.build
import tv.molotov.model.business.buildString
import tv.molotov.model.response.ParentalControlResponse

class ParentalControlFragment : ParentalControlPinFragment() {
    private lateinit var ivPoster: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvSubtitle: TextView
    /**
     * Looked up without a not-null assertion, unlike the other views, so a layout without this id
     * still inflates.
     */
    private var guideline: Guideline? = null
    private lateinit var btnClose: ImageButton

    override fun getLayoutResId(): Int = R.layout.parental_control_player

    /**
     * Every instance exposes the same single close action from the companion.
     */
    override val actions: List<Action> = closeActions

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?,
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // A click listener makes the root clickable, so touches on it are consumed instead of
        // reaching views behind the overlay.
        view.setOnClickListener(this::onRootClick)

        // The not-null assertions throw at creation if the layout lacks any of these ids.
        tvTitle = view.findViewById<TextView>(R.id.title)!!
        tvSubtitle = view.findViewById<TextView>(R.id.subtitle)!!
        ivPoster = view.findViewById<ImageView>(R.id.poster)!!
        guideline = view.findViewById(R.id.third_width)
        btnClose = view.findViewById<ImageButton>(R.id.close)!!.also { button ->
            button.setOnClickListener(this::onCloseClicked)
        }

        // A local copy lets the null check smart-cast the inherited property.
        val pinInput = pinInput
        if (pinInput != null) {
            val posterUrl = pinInput.imageSet?.source?.url
            ivPoster.loadImage(posterUrl)

            tvTitle.text = pinInput.subtitleFormatter?.build()
            tvSubtitle.text = pinInput.messageFormatter?.build()
            // Hides the PIN view's own title, because this layout shows the title in tvTitle.
            pinCodeView.tvTitle.visibility = View.GONE
        }

        return view
    }

    override fun bind(body: ParentalControlResponse?) {
        super.bind(body)

        // A null body leaves the texts set in onCreateView untouched.
        if (body == null) {
            return
        }

        // setTextOrGone replaces the subtitle-derived title and hides the view when the response
        // has no title.
        tvTitle.setTextOrGone(body.title?.buildString())

    }

    private fun onCloseClicked(view: View) {
        // A player activity closes the overlay itself. Any other ComponentActivity gets a back
        // press, and any other activity type makes the click do nothing.
        when (val activity = requireActivity()) {
            is BasePlayerActivity -> {
                activity.closeParentalControl()
            }
            else -> {
                (activity as? ComponentActivity)?.onBackPressed()
            }
        }
    }

    private fun onRootClick(view: View) {
        /* no-op */
    }

    companion object {
        /**
         * The action name is the only non-empty argument; the three other strings are empty.
         */
        private val closeActions = listOf(Action("close_parental_control", "", "", ""))
    }
}
