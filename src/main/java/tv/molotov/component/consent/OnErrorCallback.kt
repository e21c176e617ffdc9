/*
 * Ends a pending init with a failure Result when Didomi reports an error. It resumes the
 * continuation it holds, and a continuation can only be resumed once.
 */
package tv.molotov.component.consent

import io.didomi.sdk.functionalinterfaces.DidomiCallable
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

internal class OnErrorCallback(
    private val continuation: Continuation<Result<DefaultErrorEntity, Unit>>
) : DidomiCallable {
    override fun call() {
        continuation.resume(
            Result.Failure(
                DefaultErrorEntity.ErrorWithMessage("DidomiError -- Not Initialized")
            )
        )
    }
}
