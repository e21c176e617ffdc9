package unnamed

import android.view.View

/** A click listener whose subclasses handle the click in onViewClick. */
abstract class MolotovClickListener : View.OnClickListener {
    override fun onClick(v: View) = onViewClick(v)

    abstract fun onViewClick(v: View)
}
