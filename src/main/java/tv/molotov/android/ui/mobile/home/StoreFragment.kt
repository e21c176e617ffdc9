/*
 * Home store page that reads its ad container from the current view on each access and reloads its
 * catalog every time it resumes.
 */
package tv.molotov.android.ui.mobile.home

import android.widget.FrameLayout
import unnamed.ResourceIds

class StoreFragment : BaseHomeFragment() {

    private val pageKey: String = "store"

    override val adContainer: FrameLayout?
        get() = view?.findViewById(ResourceIds.ad_container)

    override fun onResume() {
        super.onResume()
        refresh()
    }
}
