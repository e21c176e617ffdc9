/*
 * Crash screen using its own layout, with a support button that opens a support URL through the
 * crash reporter.
 */
package tv.molotov.android.ui.tv.special

import android.os.Bundle
import android.view.View
import tv.molotov.android.App
import tv.molotov.android.ui.special.BaseCrashActivity
import unnamed.R
import unnamed.ResourceIds
import unnamed.UrlHelper

class CrashActivity : BaseCrashActivity() {
    override val layoutResId: Int = R.layout.activity_special_crash

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! throws if the layout has no support button. The URL comes from the "%s/support"
        // pattern and the clicked view's context.
        findViewById<View>(ResourceIds.activity_special_crash_open_support)!!.setOnClickListener { view ->
            App.getCrashReporter().openSupport(view.context, UrlHelper.buildUrl(view.context, "%s/support"))
        }
    }
}
