/*
 * Relays the result of a password-reset API call to the contract's OnRequestSent listener.
 */
package unnamed

import android.content.Context
import tv.molotov.android.feature.parentalcontrol.contract.ResetPasswordContract

class ResetPasswordCallback(
	private val onRequestSent: ResetPasswordContract.Provider.OnRequestSent,
	context: Context,
	tag: String
) : ApiCallback<Void>(context, tag) {

	override fun onSuccessful(model: Void?) {
		onRequestSent.onSuccess(model)
	}

	/**
	 * Runs the base class's error handling first, then notifies the listener with the same error.
	 */
	override fun onAnyError(apiError: ApiError) {
		super.onAnyError(apiError)
		onRequestSent.onError(apiError)
	}
}
