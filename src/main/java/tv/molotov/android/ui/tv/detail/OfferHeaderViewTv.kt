/*
 * Header view for offer content. It inflates its own layout into itself and lets the parent class
 * bind the user actions. It then hides the inherited play, record and favorite buttons and puts
 * one custom button per footer button of the response in their place. vgButtons is assigned in the
 * initViews override, which runs during base construction.
 */
package tv.molotov.android.ui.tv.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import tv.molotov.model.business.VideoContent
import tv.molotov.model.business.onClick
import unnamed.CustomButtons
import unnamed.R
import unnamed.ResourceIds
import unnamed.getActivity
import unnamed.scaleAndDoOnFocus

internal class OfferHeaderViewTv(context: Context, attrs: AttributeSet?) : ProgramHeaderViewTv(context, attrs) {
    private lateinit var vgButtons: ViewGroup

    override fun createView(context: Context): View {
        return View.inflate(context, R.layout.view_offer_header_tv, this)
    }

    override fun bindUserActions(content: VideoContent) {
        super.bindUserActions(content)
        // Throws if the view is not hosted in a FragmentActivity. The buttons' click handlers need
        // that activity.
        val localActivity = getActivity() as FragmentActivity

        // These buttons are hidden after the parent has bound them, so the parent's visibility
        // settings are overridden for offers.
        if (btnRecord != null) {
            btnRecord?.visibility = View.GONE
        }
        if (btnPlay != null) {
            btnPlay?.visibility = View.GONE
        }
        if (tvBtnPlay != null) {
            tvBtnPlay?.visibility = View.GONE
        }
        if (tvBtnRecord != null) {
            tvBtnRecord?.visibility = View.GONE
        }
        if (tvBtnMyFavorite != null) {
            tvBtnMyFavorite?.visibility = View.GONE
        }
        // Old buttons are cleared first, so binding again does not add duplicates.
        vgButtons.removeAllViews()
        // response comes from the parent class. Without a footer or buttons the container stays
        // empty but is still made visible.
        val footer = response.footer
        val buttons = footer?.buttons
        if (buttons != null) {
            for (button in buttons) {
                val btn = CustomButtons.createForTile(localActivity, button)
                // Each click runs that footer button's own action with the host activity.
                btn.setOnClickListener(View.OnClickListener { view: View? -> button.onClick(localActivity) })
                btn!!.scaleAndDoOnFocus(context)
                vgButtons.addView(btn)
            }
        }

        vgButtons.visibility = VISIBLE
    }

    override fun initViews(context: Context): View {
        val view = super.initViews(context)
        // A lateinit can be assigned here even though this runs during base construction, because
        // it has no initialiser that could overwrite it afterwards.
        vgButtons = view.findViewById<ViewGroup>(ResourceIds.vgButtons)!!
        return view
    }

    companion object {
        private val TAG = OfferHeaderViewTv::class.java.simpleName
    }
}
