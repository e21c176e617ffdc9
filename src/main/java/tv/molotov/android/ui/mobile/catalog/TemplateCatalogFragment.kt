package tv.molotov.android.ui.mobile.catalog

import android.content.Context
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import retrofit2.Call
import tv.molotov.android.ui.template.BaseCatalogFragment
import tv.molotov.model.container.SectionMapResponse
import tv.molotov.network.api.ApiCalls
import unnamed.ResourceIds

open class TemplateCatalogFragment :
    BaseCatalogFragment() {

    // requireView throws IllegalStateException when no view exists, so this may only be read
    // while the view is alive.
    override val motionLayout: MotionLayout?
        get() = requireView().findViewById(ResourceIds.motion_layout)

    // This has the same requirement as motionLayout: the view must exist.
    override val ctaView: View?
        get() = requireView().findViewById(ResourceIds.cta_view)

    override fun createCall(context: Context): Call<SectionMapResponse> {
        val pageState = pageArgs
        return ApiCalls.getCatalogSections2(pageState?.url)
    }
}
