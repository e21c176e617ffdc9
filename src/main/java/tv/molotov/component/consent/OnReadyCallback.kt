/*
 * Ends a pending init with Success when Didomi reports that it is ready. It resumes the
 * continuation passed in by DidomiConsentManager.init.
 */
package tv.molotov.component.consent

import io.didomi.sdk.functionalinterfaces.DidomiCallable
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

internal class OnReadyCallback(
    private val continuation: Continuation<Result<DefaultErrorEntity, Unit>>
) : DidomiCallable {
    override fun call() {
        continuation.resume(Result.Success(Unit))
    }
}
