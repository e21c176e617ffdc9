/*
 * Fetches the Firebase Cloud Messaging token and turns the callback-based Task into a suspending
 * call. getToken attaches a TokenTaskListener to the token task. The listener resumes the
 * suspended coroutine with a Success that wraps the token, or with a Failure that carries a
 * DefaultErrorEntity.Unknown message.
 */
package unnamed

import unnamed.Result
import unnamed.Logger
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import tv.molotov.android.notification.data.datasource.PushNotificationTokenDataSource
import tv.molotov.android.notification.presentation.api.model.FirebaseToken
import tv.molotov.core.request.error.DefaultErrorEntity

class FirebasePushTokenDataSource : PushNotificationTokenDataSource {
    /**
     * Suspends until the Firebase token task completes; every outcome comes back as a Result, not
     * an exception. suspendCoroutine ignores cancellation, so the caller stays suspended until the
     * listener fires.
     */
    override suspend fun getToken(): Result<DefaultErrorEntity, FirebaseToken> {
        return suspendCoroutine { continuation ->
            FirebaseMessaging.getInstance().token.addOnCompleteListener(
                TokenTaskListener(continuation)
            )
        }
    }

    /**
     * Holds the suspended continuation. A second resume would throw IllegalStateException, and
     * each branch of onComplete resumes it exactly once.
     */
    private class TokenTaskListener(
        private val continuation: Continuation<Result<DefaultErrorEntity, FirebaseToken>>
    ) : OnCompleteListener<String> {
        override fun onComplete(task: Task<String>) {
            if (task.isSuccessful) {
                // A successful task can still have a null result. The let returns Unit after
                // resuming, so the elvis branch runs only for a null token and reports a Failure.
                task.result?.let { token ->
                    continuation.resume(Result.Success(FirebaseToken(token)))
                } ?: continuation.resume(
                    Result.Failure(DefaultErrorEntity.Unknown("Error retrieving Firebase Instance ID, token is null"))
                )
            } else {
                // Only this failed-task path logs; the null-token Failure above is returned
                // without a log entry.
                Logger.error("Error retrieving Firebase Instance ID")
                continuation.resume(Result.Failure(DefaultErrorEntity.Unknown("Error retrieving Firebase Instance ID")))
            }
        }
    }
}
