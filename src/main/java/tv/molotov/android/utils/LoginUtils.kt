/*
 * Singleton that runs the session lifecycle, plus small validators and shared date formats.
 * doAfterLogin registers the user with tracking, saves the session and configures analytics and
 * push. It then, in a coroutine, converts the legacy login response through handleLegacyLogin
 * before deciding on a permission prompt and home navigation. logout reverses this: it clears
 * notifications, preloading, cast, session, database, flags, storage and cookies, then resets app
 * state and navigates asynchronously. Dependencies are resolved lazily from Koin on first use.
 */
package tv.molotov.android.utils

import android.app.NotificationManager
import android.content.Context
import android.util.Patterns
import com.facebook.login.LoginManager
import com.google.gson.Gson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.serializer
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import tv.molotov.android.App
import tv.molotov.android.cyrillx.tracker.Tracker
import tv.molotov.android.cyrillx.tracker.context.TrackerContext
import unnamed.UserDataStore
import tv.molotov.android.feature.cast.CastHelper
import tv.molotov.android.tech.push.PushUtils
import tv.molotov.androidcore.AppInfos
import tv.molotov.common.JSON_SERIALIZER
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.authentication.api.model.response.AuthenticationNetworkModel
import tv.molotov.core.authentication.domain.usecase.HandleLegacyAuthenticationUseCase
import tv.molotov.model.business.Profile
import tv.molotov.model.handle
import tv.molotov.model.notification.Interstitial
import tv.molotov.model.response.LoginResponse
import tv.molotov.model.tracking.TrackPage
import unnamed.AppFlags
import unnamed.AppState
import unnamed.Analytics
import unnamed.AuthenticationMapper
import unnamed.CookieCleaner
import tv.molotov.legacycore.HardwareUtils as DeviceUtils
import unnamed.EventTracker
import unnamed.Logger
import unnamed.NetworkModelMapper
import unnamed.NotificationHelper
import unnamed.Preloader
import unnamed.Session
import unnamed.SessionCleaner
import unnamed.SessionStorage
import unnamed.TimeUtils
import unnamed.TrackingService

object LoginUtils : KoinComponent {

    private val trackingService by inject<TrackingService>()
    val appInfos: AppInfos by inject()

    @JvmField
    val isoDateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    @JvmField
    val dayMonthYearFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

    val handleLegacyAuthenticationUseCase by inject<HandleLegacyAuthenticationUseCase>()
    private val applicationEventListener by inject<ApplicationEventListener>()
    private val sessionCleaner by inject<SessionCleaner>()

    @JvmStatic
    fun asyncHandleLoginForNewCore(loginResponse: LoginResponse) {
        // Fire-and-forget on GlobalScope, tied to no lifecycle; trackLogin is false, so the
        // recent-signup tracking call is skipped.
        GlobalScope.launch {
            handleLegacyLogin(loginResponse, false)
        }
    }

    @JvmStatic
    fun doAfterLogin(
        context: Context,
        response: LoginResponse,
        cache: Session,
        page: TrackPage
    ) {
        val userInfo = TrackerContext.UserInfo().apply {
            setUserId(cache.user.id)
            setUserName(cache.user.getDisplayName())
            setHashedEmail(cache.user.getHashedEmail())
        }
        Tracker.getInstance().setUserInfo(userInfo)
        // The session is saved right after the tracker user info is set and before the event
        // tracking, analytics, app-state and push steps that follow.
        SessionStorage.save(cache.user.id, cache.token)

        EventTracker.trackLogin(page, cache.user)
        Analytics.configure(cache.config)
        AppState.onLogin(context)
        PushUtils.authenticate(Session.getAuthToken())

        showInterstitial(context, response.interstitial)
        Preloader.start(context)

        // Steps run in sequence: the legacy conversion finishes before the device-limit check and
        // navigation.
        GlobalScope.launch {
            handleLegacyLogin(response, true)

            // When too many devices are registered, neither the permission prompt nor home
            // navigation happens.
            if (response.devicesOverLimit) return@launch

            if (DeviceUtils.isTv(context)) {
                NotificationHelper.showPermissionPrompt(context)
            }
            applicationEventListener.onLogin {
                // Open the home screen only when the response carries no actions
                if (response.actions?.handle() == null) {
                    App.navigator.startHome(context)
                }
            }
        }
    }

    @JvmStatic
    fun getCurrentProfile(context: Context): Profile? {
        // A missing profile logs the user out as a non-user logout with redirection, yet null is
        // still returned, so callers must handle it.
        val profile = Session.getProfile()
        if (profile == null) {
            logout(
                context,
                false,
                "No profile found for current session"
            )
        }
        return profile
    }

    @JvmStatic
    fun isValidEmail(email: String?): Boolean {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    @JvmStatic
    fun isValidPassword(password: String?) = !(password.isNullOrEmpty() || password.length < 6)

    @JvmStatic
    fun logout(context: Context, fromUser: Boolean, reason: String, finishWithRedirection: Boolean = true) {
        val user = Session.currentUser
        EventTracker.trackLogout(user, fromUser, reason)

        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        Preloader.stop(context)
        // Cast is stopped only for Google-store builds not on TV, and a failure is logged so
        // logout continues.
        if (appInfos.store == AppInfos.Store.GOOGLE && !appInfos.deviceInfos.isTv) {
            // Disconnect from Google Cast
            try {
                CastHelper.stopCastSession(context)
            } catch (exception: Exception) {
                Logger.logException(exception)
            }
        }
        Session.clear(context)
        AppState.onLogout(context)
        UserDataStore.clearDatabase()
        AppFlags.loggedIn = false

        //Disconnect from Facebook Login
        logoutFacebook()

        App.getStorage().clear(fromUser)
        CookieCleaner.clean(context, sessionCleaner)
        GlobalScope.launch {
            appInfos.setAppStarted(false)
            get<ActionResolver>().clean()
            applicationEventListener.onLogout()
            // With finishWithRedirection false, no navigation happens. Otherwise a user-initiated
            // logout, or one with no current user, opens login, while any other case opens the
            // session-expired screen.
            when {
                finishWithRedirection -> when {
                    fromUser || user == null -> {
                        App.navigator.startLogin(context, "")
                    }
                    else -> {
                        App.navigator.startSessionExpired(context)
                    }
                }
            }
        }

    }

    @JvmStatic
    fun logoutFacebook() {
        LoginManager.f().q()
    }

    @JvmStatic
    fun showInterstitial(context: Context, interstitial: Interstitial?) {
        if (interstitial != null) {
            App.showInterstitial(context, interstitial)
        }
    }

    @OptIn(InternalSerializationApi::class)
    suspend fun handleLegacyLogin(
        loginResponse: LoginResponse,
        trackLogin: Boolean
    ) {
        // Gson serializes the response and kotlinx decodes that JSON into the network model, so
        // field names must line up between the two.
        val json = Gson().toJson(loginResponse)

        val authenticationNetworkModel = JSON_SERIALIZER.decodeFromString(AuthenticationNetworkModel::class.serializer(), json)

        val authentication = AuthenticationMapper.map(NetworkModelMapper.map(authenticationNetworkModel))

        // createdAt is in seconds and is converted to milliseconds, so 1000 becomes 1,000,000.
        // Tracking needs both a recent account and trackLogin true.
        if (TimeUtils.isRecent(TimeUnit.SECONDS.toMillis(authentication.account.user.createdAt)) && trackLogin) {
            trackingService.track(
                appInfos.environment.api.trackingUrl,
                mapOf(
                    "user_id" to loginResponse.user.id,
                )
            )
        }

        // The authentication use case runs last, after any tracking call.
        handleLegacyAuthenticationUseCase(authentication)
    }

    //region FACEBOOK
    @JvmField
    val FACEBOOK_PERMISSIONS = arrayOf("email", "user_friends", "user_birthday")
    //endregion
}
