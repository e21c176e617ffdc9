/*
 * Runs the app-wide side effects of logging in and out, and checks emails and passwords.
 * doAfterLogin fills the tracker and notifier with the cached user, then handleLogin turns the
 * legacy LoginResponse into the core authentication model and passes it to the legacy use case. A
 * coroutine follows with follow-up work and either the response's actions or opening the app.
 * logout tracks the event, clears caches and preferences, and then picks a landing or
 * session-expired screen. Dependencies come from Koin and are resolved lazily on first use.
 */
package unnamed

import unnamed.AnalyticsTracker as ActionTracker

import unnamed.Logger
import android.app.NotificationManager
import android.content.Context
import android.util.Patterns
import com.google.gson.Gson
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.serializer
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import tv.molotov.android.App
import tv.molotov.android.cyrillx.tracker.context.TrackerContext
import tv.molotov.android.feature.cast.CastHelper
import tv.molotov.android.tech.push.PushUtils
import tv.molotov.android.utils.ApplicationEventListener
import tv.molotov.androidcore.AppInfos
import tv.molotov.component.consent.ConsentManager
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.authentication.api.model.response.AuthenticationNetworkModel
import tv.molotov.core.authentication.domain.usecase.HandleLegacyAuthenticationUseCase
import tv.molotov.model.business.Profile
import tv.molotov.model.handle
import tv.molotov.model.response.LoginResponse
import tv.molotov.model.tracking.TrackPage

object LoginUtils: KoinComponent{
    /**
     * Both formats use the device default locale.
     */
    @JvmField
    val isoDateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    @JvmField
    val localDateFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

    val legacyAuthenticationUseCase: HandleLegacyAuthenticationUseCase by inject()
    val appInfos: AppInfos by inject()
    private val googleSignInController: GoogleSignInController by inject()
    private val adjustTracker: AdjustTracker by inject()
    private val consentManager: ConsentManager by inject()
    private val applicationEventListener: ApplicationEventListener by inject()
    private val startupTasks: StartupTasks by inject()

    @JvmStatic
    @OptIn(DelicateCoroutinesApi::class)
    fun asyncHandleLoginForNewCore(
        loginResponse: LoginResponse
    ) {
        // The work runs in GlobalScope, so it is not tied to any caller's lifecycle; false means
        // no Adjust registration event is sent.
        GlobalScope.launch {
            handleLogin(loginResponse, false)
        }
    }

    @JvmStatic
    fun doAfterLogin(context: Context, response: LoginResponse, cache: UserCache, page: TrackPage) {
        // Tracker identity uses the hashed email, not the raw address.
        val userContext = TrackerContext.User2()
        userContext.setId(cache.user.id)
        userContext.setName(cache.user.displayName)
        userContext.setEmail(cache.user.hashedEmail)
        Tracker.getContext().setUser(userContext)
        Notifier.updateUser(cache.user.id, cache.profileId)
        ActionTracker.trackLoggedIn(page, cache.user)
        AbTestingConfig.updateFromConfig(cache.config)
        PlayerPreferences.clearDiscoverMode(context)
        PushUtils.authenticate(UserCache.getAccessToken())
        Tracking.setUser(context, userContext)
        @OptIn(DelicateCoroutinesApi::class)
        GlobalScope.launch {
            // handleLogin runs first, so the legacy authentication use case has finished before
            // any follow-up or onLogin work.
            handleLogin(response, true)
            // When devices are over the limit, the follow-up and onLogin steps are both skipped.
            if (response.devicesOverLimit) return@launch
            if (FeatureFlags.isEnabled()) {
                LoginFollowUp.start(context)
            }
            // Actions from the response take priority; without them the crash reporter's openApp
            // is used instead.
            applicationEventListener.onLogin {
                val actions = response.actions
                if (actions != null) {
                    actions.handle()
                } else {
                    App.getCrashReporter().openApp(context)
                }
            }
        }
    }

    @JvmStatic
    fun getProfile(context: Context): Profile? {
        // The cache is loaded before the profile is read; a missing profile logs out as not
        // user-initiated, with redirection, and returns null.
        UserCache.getOrCreate(context)
        return UserCache.getCurrentProfile()
            ?: run {
                logout(context, false, "No profile found for id:")
                null
            }
    }

    @JvmStatic
    fun isValidEmail(email: String?): Boolean {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    @JvmStatic
    fun isValidPassword(password: String?): Boolean {
        // The whole string must match: at least one digit, one lowercase letter, one uppercase
        // letter and one listed symbol, and 8 or more characters. For example, "Abcdef1!" passes,
        // but "abcdef1!" fails because it has no uppercase letter.
        return password != null && Regex("(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#\$%^&+=!?,\\./:\\(\\)\"\\']).{8,}").matches(password)
    }

    @JvmStatic
    fun logout(context: Context, fromUser: Boolean, reason: String?, finishWithRedirection: Boolean = true) {
        // The user is read before UserCache.clear, because it is needed for tracking and for
        // choosing the redirect.
        val currentUser = UserCache.getUser()
        ActionTracker.trackLoggedOut(currentUser, fromUser, reason)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
        Tracking.onLogout(context)
        // A cast session is stopped only on Google-store, non-TV builds; a failure is logged so
        // that logout still continues.
        if (appInfos.store == AppInfos.Store.GOOGLE && !appInfos.deviceInfos.isTv) {
            try {
                CastHelper.stopCastSession(context)
            } catch (e: Exception) {
                Logger.error(e)
            }
        }

        UserCache.clear(context)
        PlayerPreferences.resetTrackPreferences(context)
        UserDataStore.clearDatabase()
        SessionFlags.enabled = false
        // Smart Lock stays enabled only when the user chose to log out.
        googleSignInController.setSmartLockEnabled(fromUser)
        refresh(context, startupTasks)
        consentManager.clear()
        // This runs after the synchronous clearing; the app-started flag and the action resolver
        // are reset before listeners hear of the logout.
        GlobalScope.launch {
            appInfos.isAppStarted = false
            val actionResolver: ActionResolver = get()
            actionResolver.clean()
            applicationEventListener.onLogout()
            if (finishWithRedirection) {
                // A user-initiated logout, or one with no cached user, goes to the landing screen;
                // a forced logout of a known user shows the session-expired screen.
                if (fromUser || currentUser == null) {
                    App.getCrashReporter().openLanding(context, "")
                } else {
                    App.startSessionExpired(context)
                }
            }
        }
    }

    @OptIn(InternalSerializationApi::class)
    suspend fun handleLogin(loginResponse: LoginResponse, canSendAdjustEvent: Boolean) {
        // The response is serialized with Gson and decoded with the kotlinx serializer into the
        // network model, then mapped to the domain model; a JSON shape that does not match throws
        // here.
        val dto = defaultJson
            .decodeFromString(AuthenticationNetworkModel::class.serializer(), Gson().toJson(loginResponse)!!)
            .toAuthentication()

        // createdAt is in seconds and is converted to milliseconds first; the registration event
        // needs both a recent account and the caller's permission.
        if (dto.account.user.createdAt.run { TimeUnit.SECONDS.toMillis(this).isRecent } && canSendAdjustEvent) {
            val extras = mapOf(
                "user_id" to loginResponse.user.id
            )
            adjustTracker.trackEvent(appInfos.environment.adjust.tokenRegistration, extras)
        }
        legacyAuthenticationUseCase(dto)
    }
}
