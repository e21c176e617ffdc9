/*
 * Supplies the TV blocked-screen layout and binds its views into the fields BaseBlockedActivity
 * declares.
 */
package tv.molotov.android.ui.tv.popup

import tv.molotov.android.ui.special.BaseBlockedActivity
import unnamed.R
import unnamed.ResourceIds

class BlockedActivity : BaseBlockedActivity() {

    override val layoutResId: Int
        get() = R.layout.activity_blocked

    /**
     * Each lookup uses !!, so a layout missing any of these ids throws a NullPointerException
     * here.
     */
    override fun initView() {
        logoView = findViewById(ResourceIds.blockedLogo)!!
        titleView = findViewById(ResourceIds.blockedTitle)!!
        messageView = findViewById(ResourceIds.blockedMessage)!!
        appVersionView = findViewById(ResourceIds.blockedAppVersion)!!
        extraButton = findViewById(ResourceIds.blockedButton)!!
    }
}
