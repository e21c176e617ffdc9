/*
 * Sends a password-reset request for an email address and reports the outcome to the caller's
 * listener through ResetPasswordCallback.
 */
package unnamed

import android.content.Context
import tv.molotov.android.feature.parentalcontrol.contract.ResetPasswordContract
import tv.molotov.core.authentication.api.model.request.ResetPasswordRequest
import tv.molotov.network.api.ApiCalls

class ResetPasswordProvider(private val context: Context) : ResetPasswordContract.Provider {

	override fun sendRequest(email: String, onRequestSent: ResetPasswordContract.Provider.OnRequestSent) {
		val request = ResetPasswordRequest(email)
		// When resetPassword2 returns null, the safe call skips enqueueing, and the listener is
		// then never notified.
		ApiCalls.resetPassword2(request)
			?.enqueue(ResetPasswordCallback(onRequestSent, context, TAG))
	}

	companion object {
		/**
		 * The fully qualified class name, passed to the callback as its tag.
		 */
		val TAG: String = ResetPasswordProvider::class.java.name
	}
}
