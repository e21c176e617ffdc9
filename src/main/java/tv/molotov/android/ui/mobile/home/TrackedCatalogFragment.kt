/*
 * Keeps a process-wide list of catalog fragments whose views currently exist. Each instance joins
 * after its view is created and leaves before its view is destroyed.
 */
package tv.molotov.android.ui.mobile.home

import android.os.Bundle
import android.view.View
import tv.molotov.android.ui.mobile.catalog.TemplateCatalogFragment
import tv.molotov.model.tracking.TrackPage

abstract class TrackedCatalogFragment : TemplateCatalogFragment() {

    private val trackPages: ArrayList<TrackPage> = ArrayList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activeFragments.add(this)
    }

    override fun onDestroyView() {
        activeFragments.remove(this)
        super.onDestroyView()
    }

    companion object {
        private val TAG = TrackedCatalogFragment::class.java.simpleName
        /**
         * Shared by every instance through the companion, so each entry stays referenced until its
         * onDestroyView removes it.
         */
        private val activeFragments = arrayListOf<TrackedCatalogFragment>()
    }
}
