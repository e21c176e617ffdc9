/*
 * Connects the app to the Didomi consent SDK through the ConsentManager interface. init starts the
 * shared Didomi instance and suspends until its ready or error callback resumes the coroutine with
 * a Result. From construction onward, a background collector on the user flow sets the Didomi user
 * and the allowed flag. Both UI methods do nothing until the SDK is ready. showConsentUi also
 * needs allowed to be true and Didomi to report that consent should be collected.
 */
package tv.molotov.component.consent

import android.app.Application
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import tv.molotov.androidcore.AppInfos
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.user.domain.usecase.RefreshUserUseCase
import tv.molotov.core.user.domain.usecase.UserFlow
import tv.molotov.network.phoenix.util.feature.domain.model.FeatureSupportedEntity
import tv.molotov.network.phoenix.util.feature.domain.usecase.GetFeatureSupportedListUseCase
import unnamed.Result as Result2
import timber.log.Timber
import unnamed.orFalse
import kotlinx.coroutines.SupervisorJob
import org.koin.core.component.KoinComponent
import kotlinx.coroutines.Dispatchers

/**
 * Implementation of consent manager based on Didomi SDK
 */
class DidomiConsentManager(
    private val appInfos: AppInfos,
    private val getFeatureSupportedListUseCase: GetFeatureSupportedListUseCase,
    userFlow: UserFlow
) : ConsentManager, KoinComponent {

    /**
     * Id passed to Didomi. It can be the test id rather than the flow's own user id.
     */
    private var userId: String? = null
    /**
     * Holds the flow's user id, never the test id, and is only set when Didomi was ready at that
     * emission. If user "A" arrives before ready, this stays unchanged, so a later "A" passes the
     * filter and is applied again.
     */
    private var appliedUserId: String? = null
    /**
     * Gates showConsentUi. It stays false until the first user update passes the filter.
     */
    private var allowed: Boolean = false.orFalse()

    /**
     * SupervisorJob keeps one failing child from cancelling the scope and with it the user flow
     * collection.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * The listener shares this scope. The use case is resolved through Koin.
     */
    private val eventListener = DefaultDidomiEventListener(getKoin().d().k().h(RefreshUserUseCase::class, null, null), scope)

    init {
        // Collection starts in the constructor, so it can run before init and before Didomi is
        // ready.
        userFlow
            .filter { appliedUserId != it.userId }
            .map {
                // When FORCE_CMP is among the supported features, the fixed test id is used for
                // every user.
                val isCmpTestMode = getFeatureSupportedListUseCase()
                    .any { feature -> feature == FeatureSupportedEntity.FORCE_CMP }
                userId = if (isCmpTestMode) SELFCARE_TEST_USER_ID else it.userId
                // Readiness is read before setDidomiUser, which itself returns early when not
                // ready. This keeps appliedUserId from moving past a user that was never set.
                val ready = Didomi.getInstance().isReady
                userId?.let { id -> setDidomiUser(id) }
                if (ready) appliedUserId = it.userId
                // Updated on every emission that passes the filter, ready or not.
                allowed = it.isConsentAllowed.orFalse()
            }
            .launchIn(scope)
    }

    override suspend fun init(application: Application): Result2<DefaultErrorEntity, Unit> {
        // Bridges Didomi's callback API. The coroutine resumes from OnReadyCallback, from
        // OnErrorCallback, or at once from the catch block.
        return suspendCoroutine { continuation ->
            try {
                with(Didomi.getInstance()) {
                    setLogLevel(Log.INFO)

                    // Registered before initialize so that events from initialization reach the
                    // listener.
                    addEventListener(eventListener)

                    initialize(
                        application,
                        DidomiInitializeParameters(
                            appInfos.environment.didomiApiKey,
                            null,
                            null,
                            null,
                            false,
                            androidTvEnabled = true
                        )
                    )

                    onReady(OnReadyCallback(continuation))
                    onError(OnErrorCallback(continuation))
                }
            } catch (e: Exception) {
                Timber.e(e)
                // Any exception during setup ends the suspended init with a failure instead of
                // leaving it waiting.
                continuation.resume(
                    Result2.Failure(
                        DefaultErrorEntity.ErrorWithMessage("Didomi sdk failed to initialize")
                    )
                )
            }
        }
    }

    override fun showConsentPreferences(activity: AppCompatActivity) {
        if (!Didomi.getInstance().isReady) return
        Didomi.getInstance().showPreferences(activity)
    }

    override fun showConsentUi(activity: AppCompatActivity) {
        // Runs in the activity's lifecycleScope, so it is cancelled with the activity.
        activity.lifecycleScope.launch {
            if (Didomi.getInstance().isReady && allowed && Didomi.getInstance().shouldConsentBeCollected()) {
                Didomi.getInstance().forceShowNotice(activity)
            }
        }
    }

    private fun setDidomiUser(userId: String) {
        if (!Didomi.getInstance().isReady) return
        // reset runs before setUser in the same coroutine, so the previous user's state is cleared
        // first. Errors are logged and swallowed.
        scope.launch {
            try {
                Didomi.getInstance().reset()
                Didomi.getInstance().setUser(userId)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    companion object {
        // User id used instead of the current one when the FORCE_CMP feature is supported
        private const val SELFCARE_TEST_USER_ID = "10602488"
    }

}
