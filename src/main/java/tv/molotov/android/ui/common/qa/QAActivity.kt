/*
 * Screen with no UI of its own. On creation it flags the API agent as a QA client, passes a
 * catalog action for /v2/qa to the crash reporter's openPage, and then finishes at once.
 */
package tv.molotov.android.ui.common.qa

import android.os.Bundle
import tv.molotov.android.App
import tv.molotov.android.ui.BaseActivity
import tv.molotov.androidcore.AppInfos
import tv.molotov.network.api.MolotovApiConfig
import unnamed.ActionUtils
import unnamed.KoinLookup

class QAActivity : BaseActivity() {

    private val appInfos: AppInfos by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinLookup.koinOf(this).get(AppInfos::class, null, null) as AppInfos
    }

    // Flags the API agent as a QA client
    private fun enableQaMode() {
        // If createAgent returns null, the safe call skips the assignment and QA mode stays off
        // without any error.
        MolotovApiConfig.createAgent(this, appInfos)?.qa = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableQaMode()
        App.crashReporter.openPage(this, ActionUtils.build("catalog", "/v2/qa"))
        finish()
    }
}
