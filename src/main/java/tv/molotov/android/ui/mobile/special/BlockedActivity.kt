/*
 * Provides the blocked screen's layout to BaseBlockedActivity. In initView it binds the logo,
 * title, message, app version and button views that the base class declares.
 */
package tv.molotov.android.ui.mobile.special

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import tv.molotov.android.ui.special.BaseBlockedActivity
import unnamed.R
import unnamed.ResourceIds

@StabilityInferred(parameters = 1)
class BlockedActivity : BaseBlockedActivity() {

    override val layoutResId: Int = R.layout.activity_blocked

    /**
     * Every lookup uses !!, so a layout missing any of these five ids makes initView throw.
     */
    override fun initView() {
        logoView = findViewById(ResourceIds.blockedLogo)!!
        titleView = findViewById(ResourceIds.blockedTitle)!!
        messageView = findViewById(ResourceIds.blockedMessage)!!
        appVersionView = findViewById(ResourceIds.blockedAppVersion)!!
        extraButton = findViewById(ResourceIds.blockedButton)!!
    }
}
