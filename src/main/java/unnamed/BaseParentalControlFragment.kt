/*
 * Base fragment for parental control screens: it inflates the subclass's layout, reads a url and a
 * toolbar flag from its arguments, and wires up the toolbar. On non-TV devices the toolbar becomes
 * the activity's action bar with back navigation. setTitle needs the view to exist first; it fills
 * in the title and centers it on TV.
 */
package unnamed

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import tv.molotov.android.feature.parentalcontrol.contract.ParentalControlContract
import tv.molotov.android.utils.ToolbarUtils
import tv.molotov.legacycore.HardwareUtils

abstract class BaseParentalControlFragment : Fragment(), ParentalControlContract.ComponentView {

    abstract fun getLayoutResId(): Int

    protected lateinit var toolbar: Toolbar
    protected var titleView: TextView? = null
        private set
    protected var url: String? = null
        private set

    private fun onBackClick(@Suppress("UNUSED_PARAMETER") view: View) {
        activity?.onBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayoutResId(), container, false)

        // url stays null when no arguments are set, and subclasses read it after this method runs.
        url = arguments?.getString("url")
        // The default of true applies only when arguments is null; a Bundle without the key gives
        // false.
        val showToolbar = arguments?.getBoolean("show_toolbar") ?: true

        toolbar = view.findViewById<Toolbar>(ResourceIds.toolbar)!!
        titleView = view.findViewById(ResourceIds.toolbarTitle)

        // Throws if the fragment is not attached to a context.
        val context = context!!
        if (!HardwareUtils.isTv(context)) {
            ToolbarUtils.setupToolbar(view.getActivity() as AppCompatActivity, toolbar)
            toolbar.setNavigationOnClickListener { onBackClick(it) }
        }
        toolbar.visibility = if (showToolbar) View.VISIBLE else View.GONE
        return view
    }


    fun setTitle(title: String) {

        val context = context ?: return

        titleView?.text = title
        titleView?.gravity = Gravity.START

        if (HardwareUtils.isTv(context)) {
            titleView?.gravity = Gravity.CENTER_HORIZONTAL
            toolbar.setBackgroundColor(resources.getColor(android.R.color.transparent))
        }

    }

}
