package tv.molotov.component.consent

import io.didomi.sdk.functionalinterfaces.DidomiCallable
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result as Result2

internal class OnErrorCallback(
    private val continuation: Continuation<Result2<DefaultErrorEntity, Unit>>
) : DidomiCallable {
    /**
     * Resumes init with a failure when Didomi reports an error, using a fixed message rather than
     * SDK details.
     */
    override fun call() {
        continuation.resume(
            Result2.Failure(
                DefaultErrorEntity.ErrorWithMessage("DidomiError -- Not Initialized")
            )
        )
    }
}
