/*
 * Runs the app's startup network steps and copies their results into global config and caches.
 * initConfig and initReferences each ask SplashViewModel to load data, then collect its flows in
 * viewModelScope: each emission is written to MolotovApiConfig, preferences or ReferenceCache and
 * then reported through a callback. Both also watch the shared errorState flow and fail only on
 * their own SplashErrorType. facadeRefreshUser and initActionReferences instead enqueue ApiCalls
 * requests whose ApiCallback subclasses update UserCache or ReferenceCache before they notify the
 * caller. clearSession runs the logout use case in a coroutine and then clears the stored user on
 * the main thread.
 */
package tv.molotov.android.utils

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import tv.molotov.android.App
import tv.molotov.android.di.SplashErrorType
import tv.molotov.core.accessibilityaction.domain.usecase.RefreshAccessibilityActionsUseCase
import tv.molotov.core.authentication.domain.usecase.LogoutUseCase
import tv.molotov.model.business.Channel
import tv.molotov.model.business.Image
import tv.molotov.model.business.ImageAsset
import tv.molotov.model.business.ImageBundle
import tv.molotov.model.business.TvBundle
import tv.molotov.model.notification.EphemeralInterstitial
import tv.molotov.model.reference.LegalLink
import tv.molotov.model.reference.LegalResponse
import tv.molotov.model.reference.OnBoardingPage
import tv.molotov.model.reference.Reference
import tv.molotov.model.reference.ServerDateTime
import tv.molotov.model.reponse.isValid
import tv.molotov.model.response.ActionRefMap
import tv.molotov.model.response.LoginResponse
import tv.molotov.model.response.ReferenceResponse
import tv.molotov.network.api.ApiCalls
import tv.molotov.network.api.MolotovApiConfig
import unnamed.AlexaManager
import unnamed.ApiCallback
import unnamed.ApiConfig
import unnamed.ApiError
import unnamed.ClearSessionCallback
import unnamed.FeatureFlags
import unnamed.LogUtils
import unnamed.Logger
import unnamed.LoginUtils
import unnamed.PlayerPreferences
import unnamed.reset as resetRecommendations
import unnamed.R
import unnamed.ReferenceCache
import unnamed.References
import unnamed.Result
import unnamed.SimpleCallback
import unnamed.SplashViewModel
import unnamed.StartupTasks
import unnamed.UserCache
import unnamed.editPreferences

/**
 * Being a KoinComponent gives the object the inject() and get() lookups used by
 * initActionReferences and clearSession.
 */
object WsUtilsKotlin : KoinComponent {

    /**
     * The load starts first and two collectors follow. callback.onSuccess runs on every configFlow
     * emission, not just once. A null config leaves the URL fields as they were but still saves
     * them and reports success.
     */
    fun initConfig(context: Context, viewModel: SplashViewModel, callback: SimpleCallback) {
        viewModel.loadConfig()

        viewModel.configFlow.onEach { config ->
            config?.also {
                // orEmpty turns a missing URL into an empty string, so a null field overwrites the
                // earlier value instead of keeping it.
                MolotovApiConfig.homeUrl = it.homeUrl.orEmpty()
                ApiConfig.configVersion = it.androidLastVersionCode
                MolotovApiConfig.searchHomeUrl = it.searchHomeUrl.orEmpty()
                MolotovApiConfig.notificationCenterUrl = it.notificationCenterUrl.orEmpty()
                MolotovApiConfig.bookmarksUrl = it.bookmarksUrl.orEmpty()
                MolotovApiConfig.channelListUrl = it.channelListUrl.orEmpty()
                MolotovApiConfig.searchUrl = it.searchUrl.orEmpty()
                MolotovApiConfig.globalSearchUrl = it.globalSearchUrl.orEmpty()
                MolotovApiConfig.storeUrl = it.storeUrl.orEmpty()
                MolotovApiConfig.pushUrl = it.pushUrl.orEmpty()
                MolotovApiConfig.parentalControlUrl = it.parentalControlUrl.orEmpty()
                // The cast app id is saved only when present; a missing one leaves the stored id
                // unchanged.
                it.castAppId?.let { castAppId -> PlayerPreferences.setCastAppId(context, castAppId) }
            }

            val gson = Gson()
            // Gson returns null for a null JSON string, so a missing config or interstitial
            // gives a null here. Only a valid interstitial replaces App.ephemeralInterstitial;
            // otherwise the earlier one stays.
            val interstitial = gson.fromJson(config?.interstitial, EphemeralInterstitial::class.java)
            if (interstitial.isValid()) {
                App.ephemeralInterstitial = interstitial
            }
            // The config is serialized after the fields above are set, so the saved JSON matches
            // this emission. If editPreferences returns null, nothing is saved but the callback
            // still runs. commit writes synchronously.
            context.editPreferences()?.putString(
                "api_config",
                MolotovApiConfig.toJson2()
            )?.commit()
            callback.onSuccess()
        }.launchIn(viewModel.viewModelScope)

        // errorState is shared with initReferences, so each collector checks its own error type. A
        // REFERENCES error never fails the config step.
        viewModel.errorState.onEach { errorType ->
            if (errorType == SplashErrorType.CONFIG) {
                callback.onFailure()
            }
        }.launchIn(viewModel.viewModelScope)
    }

    /**
     * This follows the same pattern as initConfig. onSuccess runs on each referencesFlow emission
     * unless mapping or caching throws; in that case onFailure runs instead.
     */
    fun initReferences(
        context: Context?,
        viewModel: SplashViewModel,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        viewModel.loadReferences()

        viewModel.referencesFlow.onEach { references ->
            try {
                // A null emission gives a null response, which is still passed to
                // ReferenceCache.update and still counts as success. onSuccess sits inside the
                // try, so an exception it throws also triggers onFailure.
                val referenceResponse = references?.let { mapToReferenceResponse(it, context) }
                ReferenceCache.update(context, referenceResponse)
                onSuccess.invoke()
            } catch (e: Exception) {
                Logger.error(e, "initReferences - error while treating success")
                onFailure.invoke()
            }
        }.launchIn(viewModel.viewModelScope)

        viewModel.errorState.onEach { errorType ->
            if (errorType == SplashErrorType.REFERENCES) {
                onFailure.invoke()
            }
        }.launchIn(viewModel.viewModelScope)
    }

    /**
     * Maps the loaded references to a [ReferenceResponse].
     */
    private fun mapToReferenceResponse(result: References, context: Context?): ReferenceResponse {
        // This builds each section of the response by copying fields one to one from the loaded
        // References into the older model types, turning each list into an array.
        return ReferenceResponse().also {
            it.categories = result.categoryReferences.map {
                Reference(it.id, it.title)
            }.toTypedArray()

            // The channel's name goes into title. Every other field keeps its name.
            it.channels = result.channels.map { channelResponse ->
                Channel().also {
                    it.id = channelResponse.id
                    it.title = channelResponse.name
                    it.isLinear = channelResponse.isLinear
                    it.startAt = channelResponse.startAt
                    it.endAt = channelResponse.endAt
                    // Each channel gets a single "logo_dark" image whose large asset is square and
                    // sized by the channel_logo_size dimension. For example, a dimension of 120 px
                    // gives 120×120, and 300×300 is used when context is null. A missing imageUrl
                    // becomes an empty string.
                    it.imageBundle = ImageBundle().also { bundle ->
                        bundle.put("logo_dark", Image().also { image ->
                            val dimenPx = context?.resources?.getDimensionPixelSize(R.dimen.channel_logo_size) ?: 300
                            image.large = ImageAsset(dimenPx, dimenPx, channelResponse.imageUrl.orEmpty())
                        })
                    }
                    it.primaryColor = channelResponse.primaryColor
                    it.secondaryColor = channelResponse.secondaryColor
                }
            }.toTypedArray()

            // The channel id list becomes an array through setChannelIds rather than a direct
            // field.
            it.tvBundles = result.tvBundles.map { tvBundleResponse ->
                TvBundle().also {
                    it.id = tvBundleResponse.id
                    it.title = tvBundleResponse.title
                    it.setChannelIds(tvBundleResponse.channelIds.toTypedArray())
                }
            }.toTypedArray()

            // Pages are copied in the same order as result.onBoardings.
            it.onBoardingPages = result.onBoardings.map { pageResponse ->
                OnBoardingPage(
                    pageResponse.title,
                    pageResponse.subtitle,
                    pageResponse.backgroundUrl,
                    pageResponse.foregroundUrl
                )
            }.toTypedArray()

            // Only the keys "privacy" and "cookies" are filled. The privacy URL gets
            // "?frameless=true" appended, while the cookies URL is stored as given, and both leave
            // the last two LegalLink arguments null.
            it.legal = LegalResponse().also { legal ->
                legal["privacy"] = LegalLink(
                    result.legal.privacyTitle,
                    "${result.legal.privacyUrl}?frameless=true",
                    null,
                    null
                )
                legal["cookies"] = LegalLink(
                    result.legal.cookiesTitle,
                    result.legal.cookiesUrl,
                    null,
                    null
                )
            }
            // The value is divided by 1000. For example, 1,700,000,000,500 becomes 1,700,000,000,
            // because the remainder is dropped for a whole-number value.
            it.now = ServerDateTime().also { serverDateTime ->
                serverDateTime.timestamp = result.date.time / 1000
            }
        }
    }

    /**
     * This adapts a SimpleCallback to RefreshUserCallback and drops the response and error
     * details. A null callback means the outcome is ignored.
     */
    fun facadeRefreshUserWithCallback(
        recommendationsWorkHelper: StartupTasks,
        context: Context?,
        callback: SimpleCallback?
    ) {
        facadeRefreshUser(recommendationsWorkHelper, context, object : RefreshUserCallback {
            override fun onSuccess(response: LoginResponse) {
                callback?.onSuccess()
            }

            override fun onError(error: ApiError) {
                callback?.onFailure()
            }
        })
    }

    /**
     * Refreshes the user, stores the login response and then notifies [callback].
     */
    fun facadeRefreshUser(
        recommendationsWorkHelper: StartupTasks,
        context: Context?,
        callback: RefreshUserCallback?
    ) {
        // ReferenceCache is initialized before the request is enqueued, on every call.
        ReferenceCache.initialize(context)
        // If refreshUser2 returns null, nothing is enqueued and the callback is never invoked.
        ApiCalls.refreshUser2()?.enqueue(object : ApiCallback<LoginResponse?>(context, LogUtils.makeLogTag()) {

            override fun onSuccessful(body: LoginResponse?) {
                // The superclass handling runs first on success, and again first in onAnyError.
                super.onSuccessful(body)

                // The Alexa setup runs only when its feature flag is on.
                if (FeatureFlags.isAlexaEnabled(context!!)) {
                    AlexaManager.initAlexa(context!!)
                }

                // cache
                UserCache.updateFromLogin(context, body)
                // Discover mode is cleared and recommendations are reset after every successful
                // refresh, before the login is handled.
                PlayerPreferences.clearDiscoverMode(context!!)
                resetRecommendations(recommendationsWorkHelper)
                // A null body still updates the caches above but never reaches callback.onSuccess.
                // GlobalScope.launch without a dispatcher uses Dispatchers.Default, so the
                // callback runs off the main thread, and only after handleLogin returns.
                body?.run {
                    GlobalScope.launch {
                        LoginUtils.handleLogin(this@run, false)
                        callback?.onSuccess(this@run)
                    }
                }
            }

            // Every error path goes to callback.onError after the superclass handling.
            override fun onAnyError(apiError: ApiError) {
                super.onAnyError(apiError)
                callback?.onError(apiError)
            }
        })
    }

    /**
     * Gets action references
     */
    fun initActionReferences(
        context: Context?,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        // The `by inject()` delegate is lazy, so Koin resolves the use case on first use inside
        // the coroutine, not here.
        val refreshAccessibilityActionsUseCase: RefreshAccessibilityActionsUseCase by inject()
        // The `!!` throws right away if getActionReferences2 returns null.
        ApiCalls.getActionReferences2()!!
            .enqueue(object : ApiCallback<ActionRefMap?>(context, LogUtils.makeLogTag()) {

                override fun onSuccessful(actionRefMap: ActionRefMap?) {
                    super.onSuccessful(actionRefMap)
                    // The map is stored before the accessibility refresh starts. onSuccess runs
                    // without waiting for that refresh to finish.
                    ReferenceCache.setActionRefMap(context, actionRefMap)
                    GlobalScope.launch {
                        refreshAccessibilityActionsUseCase.invoke()
                    }
                    onSuccess.invoke()
                }

                override fun onAnyError(apiError: ApiError) {
                    super.onAnyError(apiError)
                    onFailure.invoke()
                }
            })
    }

    /**
     * A null context gives an empty list. Otherwise this returns five fixed pages with titles and
     * subtitles from string resources, and only the first page has no foreground image.
     */
    fun defaultOnBoardingPages(context: Context?): ArrayList<OnBoardingPage> {
        return if (context == null) {
             ArrayList()
        } else arrayListOf(
            OnBoardingPage(
                context.getString(R.string.landing_title_1),
                context.getString(R.string.landing_subtitle_1),
                "https://images.tvservice.example/data/product/_1536754627_img_bg_landing_tv.jpg",
                null
            ),
            OnBoardingPage(
                context.getString(R.string.landing_title_2),
                context.getString(R.string.landing_subtitle_2),
                "https://images.tvservice.example/data/product/_1536755080_img_landing_blurred.jpg",
                "https://images.tvservice.example/data/product/_1536754768_ic_landing_page2.png"
            ),
            OnBoardingPage(
                context.getString(R.string.landing_title_3),
                context.getString(R.string.landing_subtitle_3),
                "https://images.tvservice.example/data/product/_1536755080_img_landing_blurred.jpg",
                "https://images.tvservice.example/data/product/_1536754762_ic_landing_page3%20(1).png"
            ),
            OnBoardingPage(
                context.getString(R.string.landing_title_4),
                context.getString(R.string.landing_subtitle_4),
                "https://images.tvservice.example/data/product/_1536755080_img_landing_blurred.jpg",
                "https://images.tvservice.example/data/product/_1536754765_ic_landing_page4.png"
            ),
            OnBoardingPage(
                context.getString(R.string.landing_title_5),
                context.getString(R.string.landing_subtitle_5),
                "https://images.tvservice.example/data/product/_1536755080_img_landing_blurred.jpg",
                "https://images.tvservice.example/data/product/_1585560163_ic_landing_page5.png"
            )
        )
    }

    /**
     * Ends the signed-in session: the API's logout, then the user kept on the device is cleared
     * whatever the answer; [callback] hears the end on the main thread.
     */
    fun clearSession(context: Context, callback: ClearSessionCallback?) {
        // Logout runs on GlobalScope's default dispatcher. UserCache is touched only after
        // switching to Main.
        GlobalScope.launch {
            // LogoutUseCase is fetched from Koin on each call.
            val result = get<LogoutUseCase>().invoke()
            withContext(Dispatchers.Main) {
                // The stored user is cleared whatever result logout returned.
                UserCache.clear(context)
                // Only Result.Success maps to clearEndSuccess. Any other result goes to
                // clearEndProcess.
                if (result is Result.Success) callback?.clearEndSuccess() else callback?.clearEndProcess()
            }
        }
    }

    /**
     * This callback is used by facadeRefreshUser. onSuccess receives the non-null login body, and
     * onError receives the failure from ApiCallback.onAnyError.
     */
    interface RefreshUserCallback {
        fun onSuccess(response: LoginResponse)
        fun onError(error: ApiError)
    }

}
