/*
 * Shows the blocked screen: it supplies the layout and binds the logo, title, message, version and
 * extra button views into fields inherited from BaseActivity.
 */
package tv.molotov.android.mobile.ui.special

import tv.molotov.app.R
import tv.molotov.android.ui.BaseActivity

class BlockedActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_blocked

    override fun initView() {
        logo = findViewById(R.id.iv_logo)
        titleView = findViewById(R.id.tv_title)
        message = findViewById(R.id.tv_message)
        version = findViewById(R.id.tv_current_version)
        extraButton = findViewById(R.id.btn_extra)
    }

}
