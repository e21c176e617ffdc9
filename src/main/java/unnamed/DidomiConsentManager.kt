/*
 * Connects the app's consent interface to the Didomi consent SDK. init attaches one event
 * listener, starts the SDK and suspends until it reports ready or an error. While suspended it may
 * hold one user-id assignment, which it runs in onReady. A collector on the user flow sends each
 * new user id to Didomi and then replays a consent choice that saveUserConsent stored earlier.
 * showConsentUi keeps the caller's callbacks in pendingParameters until the listener reports
 * accept, decline or customize, and each report clears them.
 */
package unnamed

import android.app.Application
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.DidomiUserParameters
import io.didomi.sdk.models.CurrentUserStatus
import io.didomi.sdk.user.model.UserAuthWithoutParams
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import tv.molotov.androidcore.AppInfos
import tv.molotov.component.consent.ConsentManager
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.user.domain.usecase.RefreshUserUseCase
import tv.molotov.core.user.domain.usecase.UserFlow
import tv.molotov.network.phoenix.util.feature.domain.model.FeatureSupportedEntity
import tv.molotov.network.phoenix.util.feature.domain.usecase.GetFeatureSupportedListUseCase

internal class DidomiConsentManager(
    private val appInfos: AppInfos,
    private val getFeatureSupportedListUseCase: GetFeatureSupportedListUseCase,
    userFlow: UserFlow,
) : ConsentManager, KoinComponent {
    /**
     * Callbacks for the notice now on screen. forceShowNotice is stored with them, but the
     * handlers below read only the three callbacks.
     */
    private data class DidomiParameters(
        val onAccepted: () -> Unit,
        val onDeclined: () -> Unit,
        val onCustomized: () -> Unit,
        val forceShowNotice: Boolean,
    )

    /**
     * SupervisorJob stops one failed child from cancelling the user-flow collector or later
     * setUser launches.
     */
    private val scope = CoroutineScope(DefaultContextHolder.get() + SupervisorJob())

    /**
     * The last id sent to Didomi, which the user-flow filter compares against. With FORCE_CMP it
     * holds FORCED_USER_ID, so a repeat of the same real user is not equal to it and passes the
     * filter again.
     */
    private var currentUserId: String? = null
    private var onConsentChangedCallback: (() -> Unit)? = null
    private var pendingParameters: DidomiParameters? = null
    /**
     * Holds at most one deferred setUser. A second id that arrives before the SDK is ready
     * replaces the first, so only the latest is applied.
     */
    private var onReadyAction: (() -> Unit)? = null

    /**
     * Attached to the SDK in init. Its notice and consent events are routed to the private
     * handlers below.
     */
    private val didomiEventListener = DefaultDidomiEventListener(
        refreshUserUseCase = get<RefreshUserUseCase>(),
        coroutineScope = scope,
        onAccepted = ::onNoticeAccepted,
        onDeclined = ::onNoticeDeclined,
        onCustomized = ::onNoticeCustomized,
        onConsentChanged = ::onConsentChanged,
    )

    init {
        // Nulls are skipped, and an id equal to currentUserId is dropped before features are
        // fetched. For example, emissions A, A, B send ids A and B only.
        userFlow
            .filterNotNull()
            .filter { user -> currentUserId != user.userId }
            .map { user ->
                val isForced = getFeatureSupportedListUseCase()
                    .any { feature -> feature == FeatureSupportedEntity.FORCE_CMP }

                // When the supported features include FORCE_CMP, every user goes to Didomi under
                // the fixed FORCED_USER_ID instead of their own id.
                currentUserId = if (isForced) FORCED_USER_ID else user.userId

                // currentUserId was just assigned a non-null value, so this always reaches
                // setUserIdOnReady.
                currentUserId?.let { id ->
                    setUserIdOnReady(id)
                }
            }
            .launchIn(scope)
    }

    private fun onConsentChanged() {
        // Does nothing until setOnConsentChanged has stored a callback.
        onConsentChangedCallback?.invoke()
    }

    /**
     * Invokes the callback, then clears it, so a later event for the same notice finds nothing to
     * call. The two handlers below follow the same rule.
     */
    private fun onNoticeAccepted() {
        pendingParameters?.onAccepted?.invoke()
        pendingParameters = null
    }

    private fun onNoticeCustomized() {
        pendingParameters?.onCustomized?.invoke()
        pendingParameters = null
    }

    private fun onNoticeDeclined() {
        pendingParameters?.onDeclined?.invoke()
        pendingParameters = null
    }

    /**
     * Before the SDK is ready, the launch is parked in onReadyAction for init's onReady. Otherwise
     * it starts at once.
     */
    private fun setUserIdOnReady(userId: String) {
        when {
            !Didomi.getInstance().isReady() -> onReadyAction = { launchSetUserId(userId) }
            else -> launchSetUserId(userId)
        }
    }

    /**
     * Sets the user, then applies any choice from saveUserConsent and clears
     * CallbackHolder.handler, so the choice is applied only once. Exceptions are logged, not
     * rethrown.
     */
    private fun launchSetUserId(userId: String) {
        scope.launch {
            try {
                Didomi.getInstance()
                    .setUser(DidomiUserParameters(UserAuthWithoutParams(userId)))

                // Custom carries the purposes and vendors that were read when saveUserConsent ran,
                // not the current ones.
                CallbackHolder.handler?.let { callback ->
                    when (callback) {
                        ConsentAction.AgreeToAll -> Didomi.getInstance().setUserAgreeToAll()
                        ConsentAction.DisagreeToAll -> Didomi.getInstance().setUserDisagreeToAll()
                        is ConsentAction.Custom -> {
                            Didomi.getInstance().setCurrentUserStatus(
                                CurrentUserStatus(
                                    purposes = callback.purposes,
                                    vendors = callback.vendors,
                                ),
                            )
                        }
                    }

                    CallbackHolder.handler = null
                }
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
    }

    /**
     * Does nothing before the SDK is ready.
     */
    override fun clear() {
        if (!Didomi.getInstance().isReady()) {
            return
        }

        Didomi.getInstance().clearUser()
    }

    /**
     * The log level and listener are set before initialize, so events raised during initialization
     * reach the listener. A thrown exception is logged and resumes with an error result.
     */
    override suspend fun init(app: Application) {
        suspendCoroutine<Result<DefaultErrorEntity, Unit>> { continuation ->
            try {
                Didomi.getInstance().apply {
                    setLogLevel(DIDOMI_LOG_LEVEL)

                    addEventListener(didomiEventListener)

                    initialize(
                        app,
                        DidomiInitializeParameters(
                            apiKey = appInfos.environment.didomiApiKey,
                            disableDidomiRemoteConfig = false,
                            noticeId = DIDOMI_NOTICE_ID,
                            tvNoticeId = DIDOMI_TV_NOTICE_ID,
                            androidTVEnabled = true,
                        ),
                    )

                    // Runs the queued setUser before resuming the caller, then clears it so it
                    // runs only once.
                    onReady {
                        onReadyAction?.invoke()
                        onReadyAction = null

                        continuation.resume(Result.Success(Unit))
                    }

                    onError {
                        continuation.resume(Result.Error(DefaultErrorEntity.ErrorWithMessage("DidomiError -- Not Initialized")))
                    }
                }
            } catch (exception: Exception) {
                Logger.logException(exception)
                continuation
                    .resume(Result.Error(DefaultErrorEntity.ErrorWithMessage("Didomi sdk failed to initialize")))
            }
        }
    }

    override fun reset() {
        if (!Didomi.getInstance().isReady()) {
            return
        }

        Didomi.getInstance().reset()
    }

    /**
     * Only records the choice. It reaches Didomi on the next launchSetUserId, which runs when a
     * new user id is set.
     */
    override fun saveUserConsent(userConsent: UserConsent) {
        when (userConsent) {
            UserConsent.Accept -> CallbackHolder.handler = ConsentAction.AgreeToAll
            UserConsent.Decline -> CallbackHolder.handler = ConsentAction.DisagreeToAll
            UserConsent.Customize -> CallbackHolder.handler = ConsentAction.Custom(
                purposes = Didomi.getInstance().currentUserStatus.purposes,
                vendors = Didomi.getInstance().currentUserStatus.vendors,
            )
        }
    }

    override fun setOnConsentChanged(onConsentChanged: () -> Unit) {
        this.onConsentChangedCallback = onConsentChanged
    }

    /**
     * Does nothing when the SDK is not ready.
     */
    override fun showConsentPreferences(activity: AppCompatActivity) {
        if (Didomi.getInstance().isReady()) {
            Didomi.getInstance().showPreferences(activity)
        }
    }

    override fun showConsentUi(
        activity: AppCompatActivity,
        forceShowNotice: Boolean,
        onAccepted: () -> Unit,
        onDeclined: () -> Unit,
        onCustomized: () -> Unit,
    ) {
        // Runs in the activity's lifecycle scope, so it is cancelled along with the activity. If
        // the SDK is not ready, nothing is shown and no callback ever fires.
        activity.lifecycleScope.launch {
            if (!Didomi.getInstance().isReady()) {
                return@launch
            }

            // Set before the notice opens so the listener finds the callbacks.
            pendingParameters = DidomiParameters(
                onAccepted = onAccepted,
                onDeclined = onDeclined,
                onCustomized = onCustomized,
                forceShowNotice = forceShowNotice,
            )

            // A forced notice always shows. Otherwise the notice shows only when the SDK says
            // consent must be collected. If it need not be collected, the callbacks are dropped
            // without being invoked.
            if (forceShowNotice) {
                Didomi.getInstance().forceShowNotice(activity)
            } else if (Didomi.getInstance().currentUserStatus.shouldUserStatusBeCollected()) {
                Didomi.getInstance().showNotice(activity)
            } else {
                pendingParameters = null
            }
        }
    }

    companion object {
        private const val DIDOMI_NOTICE_ID = "YOUR_DIDOMI_NOTICE_ID"

        private const val DIDOMI_TV_NOTICE_ID = "YOUR_DIDOMI_TV_NOTICE_ID"

        /**
         * Shared id sent in place of each user's own id when FORCE_CMP is enabled.
         */
        private const val FORCED_USER_ID = "10602488"

        private const val DIDOMI_LOG_LEVEL = Log.INFO
    }
}
