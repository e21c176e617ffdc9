package tv.molotov.android.ui.mobile.catalog

import android.content.Context
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import retrofit2.Call
import tv.molotov.android.ui.template.CatalogFragment2
import tv.molotov.model.container.SectionMapResponse
import tv.molotov.network.api.ApiCalls
import unnamed.ResourceIds

open class TemplateCatalogFragment :
    CatalogFragment2() {

    override fun getMotionLayout(): MotionLayout? {
        // requireView throws IllegalStateException when no view exists, so this may only be called
        // while the view is alive.
        return requireView().findViewById(ResourceIds.motion_layout)
    }

    override fun getCtaView(): View? {
        // This has the same requirement as getMotionLayout: the view must exist.
        return requireView().findViewById(ResourceIds.cta_view)
    }

    override fun createCall(context: Context): Call<SectionMapResponse> {
        val pageState = pageArgs
        return ApiCalls.getSectionMap(pageState?.url)
    }
}
