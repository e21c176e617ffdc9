/*
 * Startup and process-wide wiring for the application. initialize() first fills the global config
 * from stored preferences and environment info, then installs a crash handler, opens the database
 * and caches, and copies every emitted access token into the user cache. After that it sets up
 * trackers, the navigator, notification channels, cast and an optional voice assistant. Static
 * fields hold shared singletons (navigator, database, cast manager, app cache) that other code
 * reads directly, and some getters create them lazily when read before initialize(). The class
 * also listens for API errors and for user changes reported by the tracker context.
 */
package tv.molotov.android;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import java.util.List;

import tv.molotov.android.cyrillx.tracker.context.TrackerContext;
import tv.molotov.android.feature.cast.CastHelper;
import tv.molotov.android.feature.cast.CastManager;
import tv.molotov.android.notification.NotificationHelper;
import tv.molotov.androidcore.AppInfos;
import tv.molotov.androidcore.cache.AppCache;
import tv.molotov.db.MolotovDb;
import tv.molotov.legacycore.HardwareUtils;
import tv.molotov.model.action.Action;
import tv.molotov.model.auth.AccessToken;
import tv.molotov.model.business.User;
import tv.molotov.model.notification.EphemeralInterstitial;
import tv.molotov.model.request.LoginRequest;
import tv.molotov.network.api.MolotovApi;
import tv.molotov.network.api.MolotovApiConfig;
import tv.molotov.network.interceptor.MolotovApiRequestInterceptor;

import unnamed.ActionEntityMapper;
import unnamed.ActivityLifecycleTracker;
import unnamed.AdjustTracker;
import unnamed.AlexaManager;
import unnamed.ApiErrorHandler;
import unnamed.ApiError;
import unnamed.ApiSettings;
import unnamed.AppConfig;
import unnamed.AppSetup;
import unnamed.CastConnectedTracker;
import tv.molotov.android.tech.navigation.Navigator;
import tv.molotov.android.tech.navigation.MobileNavigator;
import tv.molotov.android.tech.navigation.TvNavigator;
import tv.molotov.android.tech.network.NetworkChangeListener;
import unnamed.DbUpgradeHelper;
import unnamed.EnvironmentEntity;
import unnamed.FeatureFlags;
import unnamed.Initializer;
import unnamed.LiveStreamChannelHandler;
import unnamed.Logger;
import unnamed.AnalyticsEventTracker;
import unnamed.NetworkMonitor;
import unnamed.PlaybackChecker;
import unnamed.NotificationChannelHelper;
import unnamed.Notifier;
import unnamed.PlayerPreferences;
import unnamed.ReferenceCache;
import unnamed.RetryPolicy;
import unnamed.SessionState;
import unnamed.StartupTasks;
import unnamed.ContextPreferencesKt;
import unnamed.TileTextKt;
import unnamed.ToastManager;
import unnamed.Tracker;
import unnamed.Tracking;
import unnamed.TrackerSetup;
import unnamed.EstatTracker;
import unnamed.UserCache;
import unnamed.LocaleHelper;

/**
 * Registered as a user-changed listener on the tracker context in initTracking, so onUserChanged
 * runs whenever that context's user changes.
 */
public class App extends Application
        implements TrackerContext.UserChangedListener, MolotovApiRequestInterceptor.OnApiErrorListener {

    public static AppSetup appComponent;

    protected String apiBaseUrl;

    protected NetworkMonitor networkMonitor;

    protected SessionState sessionState;

    protected AppInfos appInfos;

    protected static CastManager castManager;

    public AdjustTracker analyticsManager;

    public static ActivityLifecycleTracker appStore;

    private static AppCache appCache;

    public static AppCache getAppCache() {
        // Lazily fetched on first access. initialize() reassigns it from the same mapper at its
        // end, so early callers and later callers read the same source.
        if (appCache == null) {
            appCache = ActionEntityMapper.INSTANCE.getAppCache();
        }
        return appCache;
    }

    public static MolotovDb database;

    @Nullable
    public static LoginRequest loginRequest;

    @Nullable
    public static EphemeralInterstitial ephemeralInterstitial;

    /** Told by NetworkChangeReceiver when a network is connected; none when null. */
    @Nullable
    public static NetworkChangeListener networkChangeListener;

    public static CastManager getCastManager() {
        return castManager;
    }

    /**
     * crashReporter, navigator and router are assigned together in this file, so all three refer
     * to one Navigator instance.
     */
    public static Navigator crashReporter;

    /** The same navigator, under the names other callers use. */
    public static Navigator navigator;
    public static Navigator router;

    /** Asked before a content plays (Navigator.startPlaying). */
    public static PlaybackChecker playbackChecker;

    /** The session ended without the user logging out: a notice, then the landing, where one signs in again. */
    public static void startSessionExpired(Context context) {
        // Posted to the main looper so that the toast and the navigation run on the UI thread,
        // even when the session expiry is detected on a background thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast.makeText(context, unnamed.R.string.session_expired_message, Toast.LENGTH_LONG).show();
            getCrashReporter().openLanding(context, "");
        });
    }

    public static Navigator getCrashReporter() {
        // Creates the navigator on demand, for example when the crash handler fires before
        // initialize() has assigned one. It fills all three aliases at once so they stay the same
        // object.
        if (crashReporter == null) {
            crashReporter = navigator = router = createCrashReporter();
        }
        return crashReporter;
    }

    public StartupTasks startupTasks;
    public static boolean ready = false;

    // region Initialization
    // ----------------------------------------------------------------------

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before any class from a secondary dex file is loaded;
        // onCreate would be too late.
        MultiDex.install(this);
    }

    private static Navigator createCrashReporter() {
        // The TV or mobile flavour is chosen from FeatureFlags.isTv at the moment of creation.
        return FeatureFlags.isTv
                ? new TvNavigator()
                : new MobileNavigator();
    }

    protected void initialize() {
        // configure() must run first, because initTracking later reads AppConfig.appName,
        // versionName and locale, which configure() sets.
        configure();
        installExceptionHandler();
        FeatureFlags.init(this);
        Initializer.init(this);

        ReferenceCache.initialize(this);
        database = MolotovDb.getInstance(this);

        // Once the database upgrade check completes, checkSession runs startupTasks.run(), so
        // startupTasks must already be assigned by then.
        DbUpgradeHelper.INSTANCE.checkDbUpgrade(this, this::checkSession);

        final MolotovApi serviceHolder = MolotovApi.INSTANCE;
        // Every token that the API emits is written to UserCache. observeForever is never removed,
        // which matches the Application's lifetime.
        serviceHolder.getAccessTokenLiveData().observeForever(this::storeAccessToken);

        final UserCache userCache = UserCache.getOrCreate(this);

        ToastManager.initialize(App.this);

        // The cached user, possibly null, decides whether initTracking sends user data or
        // device-only data.
        initTracking(userCache.user);

        appComponent = new AppSetup(this, null);
        // Replaces any navigator created lazily earlier, for example by the crash handler, with a
        // fresh one.
        crashReporter = navigator = router = createCrashReporter();
        playbackChecker = new PlaybackChecker(this);

        NotificationChannelHelper.INSTANCE.createNotificationChannels(this);
        Tracker.addTracker(new LiveStreamChannelHandler(this));
        Tracker.addTracker(new CastConnectedTracker(this));

        initCast();
        if (FeatureFlags.isAlexaEnabled(this)) {
            AlexaManager.INSTANCE.initAlexa(this);
        }
        // Refreshed at the end so the static cache reflects the state after all the setup above.
        appCache = ActionEntityMapper.INSTANCE.getAppCache();
    }

    /**
     * The stored "api_config" preference defaults to an empty string when absent. The app key (the
     * environment's app id) is chosen by whether the device is a TV.
     */
    protected void configure() {
        // Api configuration.
        MolotovApiConfig.applyConfig(ContextPreferencesKt.getStringPreference(this, "api_config", ""));

        // Computed once from the hardware and used both for the app key and for AppConfig.isTv.
        final boolean isTv = HardwareUtils.isTv(this);

        AppConfig.init(this);
        // appInfos, apiBaseUrl and sessionState are read here without null checks, so they must be
        // set before configure() runs.
        final EnvironmentEntity environment = appInfos.getEnvironment();
        AppConfig.appKey = isTv ? environment.getAppIdTv() : environment.getAppIdMobile();
        AppConfig.versionName = appInfos.getVersionName();
        AppConfig.versionCode = appInfos.getVersionCode();
        AppConfig.accessibilityEnabled = TileTextKt.isAccessibilityEnabled(this);
        AppConfig.castAgent = CastHelper.castAgent;
        AppConfig.locale = LocaleHelper.getLocale(getResources());
        AppConfig.appName = getString(R.string.app_name);
        AppConfig.deviceType = HardwareUtils.getDeviceType(this);
        AppConfig.environmentName = appInfos.getEnvironment().getEnvName();
        // The regex removes every trailing slash. A URL ending in "//" loses both slashes, and a
        // URL with no trailing slash is unchanged.
        AppConfig.baseUrl = environment.getWebviewBaseUrl().replaceAll("/+$", "");
        AppConfig.isTv = isTv;

        MolotovApiConfig.baseUrl = apiBaseUrl;

        ApiSettings.setSessionState(sessionState);
        ApiSettings.setBaseUrl(apiBaseUrl);
    }

    private void checkSession() {
        startupTasks.run();
    }

    private void storeAccessToken(final AccessToken token) {
        UserCache.refreshToken(this, token);
    }

    private void installExceptionHandler() {
        // The previous default handler is captured before it is replaced, so that the new handler
        // can chain to it.
        final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        //noinspection Convert2MethodRef
        Thread.setDefaultUncaughtExceptionHandler((Thread thread, Throwable e) -> {
            handleUncaughtException(defaultUncaughtExceptionHandler, thread, e);
        });
    }

    /**
     * Fills the tracker context's session and device data from AppConfig, which configure() must
     * have set. When analytics washing is off, it also adds the analytics trackers.
     */
    private void initTracking(@Nullable final User user) {
        Tracker.init();
        final TrackerContext context = Tracker.getContext();

        context.addUserChangedListener(this);
        context.setSession(new TrackerContext.Session2(AppConfig.appName, AppConfig.getSessionId()));
        context.setDevice(new TrackerContext.Device2()
                .setAppVersion(AppConfig.versionName)
                .setModel(Build.MODEL)
                .setBrand(Build.BRAND)
                .setDeviceId(Build.SERIAL)
                .setLocale(AppConfig.locale)
                .setOsVersion(Build.DISPLAY));
        Tracker.addTracker(new TrackerSetup(this, startupTasks));
        Tracker.addTracker(new RetryPolicy(5));

        final boolean shouldWashAnalytics = FeatureFlags.shouldWashAnalytics();
        // When washing is on, no analytics tracker is added, the analytics manager is not
        // initialized, and no device data is sent.
        if (!shouldWashAnalytics) {
            final String molotovAnalyticsEnv = HardwareUtils.isTv(this)
                    ? this.appInfos.getEnvironment().getSegmentKeyTv()
                    : this.appInfos.getEnvironment().getSegmentKeyMobile();

            Tracker.addTracker(new AnalyticsEventTracker(this, molotovAnalyticsEnv));
            initAnalytics();
            EstatTracker.initEstat(this, FeatureFlags.estatMode);
        }
        // Without a cached user, only device data is reported. With one, the user's id, display
        // name and hashed email go into the tracker context.
        if (user == null) {
            if (!shouldWashAnalytics) {
                AnalyticsEventTracker.setDeviceData(this);
            }
        } else {
            context.setUser(new TrackerContext.User2()
                    .setId(user.id)
                    .setName(user.getDisplayName())
                    .setEmail(user.getHashedEmail()));
        }
        Tracking.initialize(this);
    }

    // endregion

    // region Exception handling
    // ----------------------------------------------------------------------

    private void handleUncaughtException(
            final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler,
            final Thread thread,
            final Throwable e
    ) {
        Logger.error(e, "Uncaught exception... caught.");
        Log.e("Molotov", "Uncaught exception... caught", e);

        // The home screen is started before the previous handler is called, so that the platform's
        // default behaviour still runs afterwards.
        getCrashReporter().startHome(this);

        if (defaultUncaughtExceptionHandler != null) {
            defaultUncaughtExceptionHandler.uncaughtException(thread, e);
        }
    }

    /**
     * Handles the API errors reported by the request interceptor.
     */
    @Override
    public void onApiError(final ApiError apiError) {
        // All handling, including any session-expiry flow, is delegated to ApiErrorHandler.
        ApiErrorHandler.handle(this, apiError);
    }

    @Override
    public void onUserChanged(TrackerContext.User2 user) {
        // Washing analytics stops any user data from reaching the analytics tracker, Tracking or
        // the notifier.
        if (FeatureFlags.shouldWashAnalytics()) {
            return;
        }
        AnalyticsEventTracker.setUserData(this, user);
        Tracking.setUser(this, user);
        // The notifier gets the tracker user's id together with the profile id stored in
        // UserCache.
        Notifier.updateUser(user.getId(), UserCache.getProfileId());
    }

    // endregion

    // region Cast
    // ----------------------------------------------------------------------

    private void initCast() {
        // When cast is disabled by flag, castManager stays unassigned and getCastManager returns
        // null.
        if (!FeatureFlags.isCastEnabled()) {
            return;
        }

        try {
            castManager = new CastManager(this);

        } catch (Exception e) {
            Logger.error(e, "Cast not available");
            FeatureFlags.disableCast();
            final PlayerPreferences playerPreferences = PlayerPreferences.INSTANCE;
            if (playerPreferences.isCastNotAvailableWarningEnabled(this)) {
                // The warning preference is cleared before the notification is shown, so the "cast
                // unavailable" notice appears at most once until something re-enables that
                // preference.
                playerPreferences.clearCastNotAvailableWarning(this);
                NotificationHelper.showNotification(this, this.getString(R.string.cast_unavailable_title), this.getString(R.string.cast_unavailable_message));
            }
        }
    }

    // endregion

    // region Actions
    // ----------------------------------------------------------------------

    public static List<Action> loadActions(final Context context) {
        // The result comes entirely from the mapper's emptyActions; the context argument is not
        // consulted.
        return ActionEntityMapper.INSTANCE.emptyActions();
    }

    public static void setActions(final Context context, final List<Action> actions) {
        // The given list is handed to the mapper's resolveActions and nothing is stored here.
        ActionEntityMapper.INSTANCE.resolveActions(actions);
    }

    // endregion

    // region Session manager
    // ----------------------------------------------------------------------

    private void initAnalytics() {
        // The app token comes from the current environment's configuration, so switching
        // environments changes which token is used.
        this.analyticsManager.initialize(this, appInfos.getEnvironment().getAdjust().getAppToken(), false);
    }

    // endregion
}
