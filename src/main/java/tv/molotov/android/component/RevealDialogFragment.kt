/*
 * Base dialog that inflates the layout chosen by a subclass and plays a circular reveal from the
 * view's centre when the dialog is shown. onCreateView registers the show listener before
 * returning the view, so the animation starts with the first show.
 */
package tv.molotov.android.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment

import kotlin.math.sqrt

@StabilityInferred(parameters = 1)
abstract class RevealDialogFragment : DialogFragment() {

    abstract val layoutId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(layoutId, container, false)!!
        revealOnShow(view)
        return view
    }

    protected fun revealOnShow(root: View) {
        // With no dialog, no listener is set and the view keeps its layout visibility.
        dialog?.setOnShowListener {
            val width = root.width
            val height = root.height
            // The radius is half the diagonal, so the circle reaches the corners; a 400x300 view
            // gives sqrt(40000 + 22500) = 250.
            val radius = sqrt(width * width / 4f + height * height / 4f)
            // A reveal animator cannot start on a detached view, so then the view is only made
            // visible.
            if (root.isAttachedToWindow) {
                val animation = ViewAnimationUtils.createCircularReveal(root, width / 2, height / 2, 0f, radius)
                animation.duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
                animation.start()
            }
            root.visibility = View.VISIBLE
        }
    }
}
