/*
 * Handles an incoming deep link without playing anything itself. It parses the intent's data URI
 * into a path, asks the backend for the matching actions, hands them to the app and closes. A
 * missing URI, an unparsable path or an API error closes the activity and shows deep-link error
 * feedback through the action resolver.
 */
package tv.molotov.android.player.owner

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.koin.android.ext.android.inject
import tv.molotov.android.App
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.model.action.Action
import tv.molotov.model.request.DeepLinkRequest
import tv.molotov.network.api.ApiCalls
import unnamed.ApiCallback
import unnamed.ApiError
import unnamed.R
import unnamed.SessionHolder

class PlayerTvAmazonActivity : AppCompatActivity() {
    private val deepLinkParser: SessionHolder by inject()
    private val actionResolver: ActionResolver by inject()

    /**
     * Shared by all three failure paths; the activity is finished first and the error feedback
     * action is resolved afterwards.
     */
    private fun finishWithFeedback() {
        finish()
        actionResolver.resolveAction(
            BackendActionEntity.Feedback("", getString(R.string.error_deeplink))
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player_tv_amazon)
        val uri = intent.dataString
        if (uri != null) {
            val deepLinkPath = deepLinkParser.parse(uri)
            if (deepLinkPath != null) {
                // The call is nullable; when it yields null, nothing is enqueued and neither
                // finish nor feedback happens.
                ApiCalls.retrieveActions2(DeepLinkRequest(deepLinkPath))
                    ?.enqueue(object : ApiCallback<List<Action>>(this, TAG) {
                        override fun onSuccessful(actions: List<Action>?) {
                            super.onSuccessful(actions)
                            // Actions are handed to App before this activity finishes, and the
                            // crash reporter is told about the closing after finish().
                            App.setActions(this@PlayerTvAmazonActivity, actions)
                            finish()
                            App.getCrashReporter().onActivityClosed(this@PlayerTvAmazonActivity)
                        }

                        override fun onAnyError(apiError: ApiError) {
                            super.onAnyError(apiError)
                            finishWithFeedback()
                        }
                    })
            } else {
                finishWithFeedback()
            }
        } else {
            finishWithFeedback()
        }
    }

    companion object {
        private val TAG: String = PlayerTvAmazonActivity::class.java.getSimpleName()
    }
}
