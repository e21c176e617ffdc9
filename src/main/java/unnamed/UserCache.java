/*
 * Process-wide session store. getOrCreate builds the single instance from stored preferences;
 * static accessors read it through getInstance and answer empty, null or false when nothing is
 * loaded. createSession and updateFromLogin replace user, devices, config and profiles in memory,
 * rebuild the channel lists, then write the same values back under the user_* keys. The subscribed
 * and visible channel lists are derived from config.rights and config.settings joined with
 * ReferenceCache bundles and channels, so config must be set before either refresh runs. reset and
 * clearPreferences wipe memory and storage together.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import tv.molotov.model.HtmlFormatter;
import tv.molotov.model.auth.AccessToken;
import tv.molotov.model.auth.Auth;
import tv.molotov.model.business.Channel;
import tv.molotov.model.business.DataUsage;
import tv.molotov.model.business.Device;
import tv.molotov.model.business.Entity;
import tv.molotov.model.business.Profile;
import tv.molotov.model.business.TvBundle;
import tv.molotov.model.business.User;
import tv.molotov.model.business.UserBadgeType;
import tv.molotov.model.business.UserType;
import tv.molotov.model.response.LoginResponse;
import tv.molotov.model.response.UserConfig;
import tv.molotov.model.tracking.TrackPage;

/**
 * Holds the current user's session, profiles, devices and channel rights, persisted in preferences.
 */
public class UserCache {
    /**
     * Log tag used for the token-expiry message in hasValidToken.
     */
    private static final String LOG_TAG = "ef9";
    /**
     * Assigned only in getOrCreate; a null value means nothing has been loaded yet.
     */
    private static UserCache INSTANCE;
    /**
     * Fixed at construction: the context configuration's locale, or the default locale in the
     * fallback constructor.
     */
    private final Locale locale;
    public User user;
    public UserConfig config;
    private Auth auth;
    private List<Profile> profiles;
    private List<Device> devices;
    private String lastLiveChannelId;
    /**
     * Final and never reassigned, so refreshes and reset change it in place. Holds ids of channels
     * found in any subscribed bundle, with no airing-window filter.
     */
    private final List<String> subscribedChannelIds;
    /**
     * Ids of channels in the current profile's visible bundles that were inside their airing
     * window when last refreshed.
     */
    private final List<String> visibleChannelIds;
    /**
     * Null when no id was stored, "" after reset.
     */
    public String profileId;
    private DataUsage dataUsage;
    /**
     * A non-empty value takes precedence over the stored Auth in getAccessToken.
     */
    private String tokenOverride = "";

    /**
     * Fallback for getOrCreate when loading fails. Only locale and the two channel lists are set,
     * so auth, user, config and profiles stay null.
     */
    private UserCache() {
        locale = Locale.getDefault();
        subscribedChannelIds = new ArrayList<>();
        visibleChannelIds = new ArrayList<>();
    }

    /**
     * Loads every persisted field. Config is loaded or rebuilt before the two refresh calls
     * because they read config.rights and config.settings.
     */
    private UserCache(Context context) {
        locale = context.getResources().getConfiguration().locale;

        auth = ContextPreferencesKt.getObjectPreference(context, "user_auth", Auth.class);
        profileId = ContextPreferencesKt.getStringPreference(context, "user_profile_id", null);
        user = ContextPreferencesKt.getObjectPreference(context, "user_user", User.class);
        profiles = new ArrayList<>();
        Profile[] profilesArray = ContextPreferencesKt.getObjectPreference(context, "user_profiles", Profile[].class);
        // A missing stored array leaves profiles and devices as empty lists rather than null.
        if (!ArrayUtils.isEmpty(profilesArray)) {
            profiles.addAll(Arrays.asList(profilesArray));
        }
        devices = new ArrayList<>();
        Device[] devicesArray = ContextPreferencesKt.getObjectPreference(context, "user_devices", Device[].class);
        if (!ArrayUtils.isEmpty(devicesArray)) {
            devices.addAll(Arrays.asList(devicesArray));
        }
        config = ContextPreferencesKt.getObjectPreference(context, "user_config", UserConfig.class);
        // With no stored config, rights, settings and A/B data are rebuilt from the stored user
        // and its first profile.
        if (config == null) {
            config = createDefaultConfig(user, profiles);
        }
        subscribedChannelIds = new ArrayList<>();
        refreshSubscribedChannels();
        visibleChannelIds = new ArrayList<>();
        refreshVisibleChannels();
        dataUsage = ContextPreferencesKt.getObjectPreference(context, "user_data_usage", DataUsage.class);
        lastLiveChannelId = ContextPreferencesKt.getStringPreference(context, "last_live", null);
    }

    /**
     * A null user yields a blank UserConfig. Otherwise settings come from the first profile, or
     * stay null when there are no profiles.
     */
    private static UserConfig createDefaultConfig(@Nullable User user, @Nullable List<Profile> profiles) {
        UserConfig userConfig = new UserConfig();
        if (user != null) {
            userConfig.rights = user.getRights();
            if (profiles == null || profiles.isEmpty()) {
                userConfig.settings = null;
            } else {
                userConfig.settings = profiles.get(0).getSettings();
            }
            userConfig.abTesting = user.getAbTesting();
        }
        return userConfig;
    }

    /**
     * Each entry of channelIds is looked up as a bundle id; bundles missing from ReferenceCache or
     * lacking channel ids are skipped. A channel counts only if it appears in one of them and
     * isOutsideAiringWindow is false for it.
     */
    private boolean isVisibleInBundles(Channel channel, List<String> channelIds) {
        for (String tvBundleId : channelIds) {
            TvBundle tvBundle = ReferenceCache.getTvBundle(tvBundleId);
            if (tvBundle == null) {
                continue;
            }

            String[] channelIdsFromBundle = tvBundle.getChannelIds();
            if (channelIdsFromBundle == null) {
                continue;
            }

            for (String channelIdFromBundle : channelIdsFromBundle) {
                if (channel.getId().equals(channelIdFromBundle)) {
                    if (!isOutsideAiringWindow(channel)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True only when an instance exists and both the visible and subscribed lists are non-empty.
     */
    public static boolean hasVisibleChannels() {
        UserCache instance = getInstance();
        return instance != null && !instance.visibleChannelIds.isEmpty() && !instance.subscribedChannelIds.isEmpty();
    }

    /**
     * Same check as isLoggedIn(true), with any exception mapped to false.
     */
    public static boolean isLoggedInSafely() {
        try {
            return hasValidUser(getInstance());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Needs an instance with a user and, through hasValidToken, a stored Auth.
     */
    private static boolean hasValidUser(UserCache userCache) {
        return userCache != null && userCache.user != null
                && hasValidToken();
    }

    /**
     * True selects the full check of user plus token, false only the token check. A null argument
     * fails unboxing, and the catch returns false.
     */
    public static boolean isLoggedIn(Boolean onPremiumRequired) {
        try {
            return onPremiumRequired ? hasValidUser(getInstance())
                    : hasValidToken();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * startAt and endAt are seconds scaled to milliseconds; a zero bound means no window, so the
     * channel is never outside. startAt 1000 and endAt 2000 give 1,000,000 to 2,000,000 ms: a
     * ServerTime of 2,000,001 is outside, while exactly 2,000,000 is inside.
     */
    private static boolean isOutsideAiringWindow(@NonNull Channel channel) {
        long startAtMillis = channel.startAt * 1000L;
        long endAtMillis = channel.endAt * 1000L;
        if (startAtMillis == 0 || endAtMillis == 0) {
            return false;
        }
        long currentTimeMillis = ServerTime.now();
        return currentTimeMillis < startAtMillis || currentTimeMillis > endAtMillis;
    }

    public static boolean isPremium() {
        return getUser() != null && getUser().getUserType() == UserType.PREMIUM;
    }

    public static boolean isPremiumOrVip() {
        User user = getUser();
        if (user != null) {
            UserType userType = getUser().getUserType();
            return (userType == UserType.VIP || userType == UserType.PREMIUM);
        }
        return false;
    }

    /**
     * Checks the subscribed bundles from getTvBundles with no airing-window test, unlike
     * isVisibleInBundles.
     */
    private boolean isSubscribed(Channel channel) {
        for (String tvBundleId : getTvBundles()) {
            TvBundle tvBundle = ReferenceCache.getTvBundle(tvBundleId);
            if (tvBundle == null) {
                continue;
            }

            String[] channelIdsFromBundle = tvBundle.getChannelIds();
            if (channelIdsFromBundle == null) {
                continue;
            }

            for (String channelIdFromBundle : channelIdsFromBundle) {
                if (channel.getId().equals(channelIdFromBundle)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The result depends only on whether an Auth is stored; an expiry time in the past only adds a
     * log line.
     */
    private static boolean hasValidToken() {
        UserCache instance = getInstance();
        if (instance == null) {
            return false;
        }
        long currentTimeMillis = ServerTime.now();
        Auth auth = instance.auth;
        if (auth != null) {
            final long expiresAtMillis = auth.getExpiresAtMillis();
            if (currentTimeMillis > expiresAtMillis) {
                // Whole seconds by integer division: expiry at 10,000 ms and now 15,500 ms logs 5
                // sec.
                Logger.log(LOG_TAG, "Token expired : \n"
                        + "expires " + expiresAtMillis + " \n"
                        + "current " + currentTimeMillis + " \n"
                        + "Expired for " + ((currentTimeMillis - expiresAtMillis) / 1000) + " sec");
            }
        }
        return instance.auth != null;
    }

    public static boolean isVip() {
        return getUser() != null && getUser().getUserType() == UserType.VIP;
    }

    /**
     * getOrCreate runs first so reset has an instance; this loads from preferences just before
     * they are wiped.
     */
    public static void clear(Context context) {
        getOrCreate(context);
        getInstance().reset(context);
    }

    /**
     * Removes every key the loading constructor reads, so the next load starts empty.
     */
    private static void clearPreferences(Context context) {
        ContextPreferencesKt.editPreferences(context)
                .remove("user_auth")
                .remove("user_profile_id")
                .remove("user_user")
                .remove("user_config")
                .remove("user_profiles")
                .remove("user_devices")
                .remove("user_data_usage")
                .remove("last_live")
                .apply();
    }

    /**
     * Memory only, unlike updateDataUsage, and a no-op before getOrCreate.
     */
    public static void setDataUsage(DataUsage dataUsage) {
        UserCache instance = getInstance();
        if (instance != null) {
            instance.dataUsage = dataUsage;
        }
    }

    /**
     * Kept in memory only and ignored before getOrCreate, so it does not survive the process.
     */
    public static void setTokenOverride(String tokenOverride) {
        UserCache instance = getInstance();
        if (instance != null) {
            instance.tokenOverride = tokenOverride;
        }
    }

    /**
     * Expects a stored Auth: refresh is applied to the existing object, which is then written back
     * under user_auth.
     */
    public static void refreshToken(Context context, AccessToken refreshResponse) {
        getOrCreate(context);

        UserCache instance = getInstance();
        instance.auth.refresh(refreshResponse);
        ContextPreferencesKt.putObjectPreference(context, "user_auth", instance.auth);
    }

    public static void updateDataUsage(Context context, DataUsage dataUsage) {
        getOrCreate(context);

        UserCache instance = getInstance();
        instance.dataUsage = dataUsage;
        ContextPreferencesKt.putObjectPreference(context, "user_data_usage", dataUsage);
    }

    public static void setLastLiveChannelId(Context context, String lastLiveChannelId) {
        getOrCreate(context);

        UserCache instance = getInstance();
        instance.lastLiveChannelId = lastLiveChannelId;
        ContextPreferencesKt.editPreferences(context)
                .putString("last_live", instance.lastLiveChannelId)
                .apply();
    }

    /**
     * Replaces and persists the profile list, then picks the current profile through findProfile,
     * which falls back to the first profile for an unknown id. Only when a profile is found are
     * profileId, config.settings and config persisted and visible channels recomputed. config must
     * be non-null here, so callers assign it first.
     */
    private void updateProfiles(Context context, List<Profile> profiles, String defaultProfileId) {
        this.profiles = profiles;
        ContextPreferencesKt.putObjectPreference(context, "user_profiles", profiles);
        Profile currentProfile = findProfile(defaultProfileId);
        if (currentProfile == null) {
            return;
        }
        profileId = currentProfile.getId();
        ContextPreferencesKt.editPreferences(context).putString("user_profile_id", profileId).apply();
        config.settings = currentProfile.getSettings();
        ContextPreferencesKt.putObjectPreference(context, "user_config", config);
        refreshVisibleChannels();
    }

    public static UserCache login(TrackPage trackPage, Context context, LoginResponse loginResponse) {
        return UserCache.createSession(trackPage, context, loginResponse);
    }

    /**
     * Refreshes user, devices, config and profiles from a login response but keeps the stored
     * Auth. An existing profileId wins over the response's.
     */
    public static void updateFromLogin(Context context, LoginResponse loginResponse) {
        getOrCreate(context);

        UserCache instance = getInstance();
        instance.user = loginResponse.user;
        instance.devices = loginResponse.devices;
        // A fresh config drops the previous settings; updateProfiles refills them from the chosen
        // profile.
        instance.config = new UserConfig();
        instance.config.rights = instance.user.getRights();
        instance.config.abTesting = instance.user.getAbTesting();
        // Must follow the rights assignment, since getTvBundles reads config.rights.
        instance.refreshSubscribedChannels();
        String defaultProfileId = instance.profileId != null ? instance.profileId : loginResponse.profileId;
        instance.updateProfiles(context, loginResponse.profiles, defaultProfileId);
        instance.dataUsage = loginResponse.dataUsage;
        ContextPreferencesKt.putObjectPreference(context, "user_user", instance.user);
        ContextPreferencesKt.putObjectPreference(context, "user_devices", instance.devices);
        ContextPreferencesKt.putObjectPreference(context, "user_data_usage", instance.dataUsage);

        // Runs after config is complete, so it sees the new rights, abTesting and settings.
        AbTestingConfig.INSTANCE.updateFromConfig(instance.config);
    }

    public static boolean isPlaybackBlocked() {
        return false;
    }

    public static boolean canDownload() {
        User user = getUser();
        return user != null && user.getRights().canDownload;
    }

    public static boolean hasDownloadFeature() {
        User user = getUser();
        return user != null && user.getRights().hasDownloadFeature;
    }

    public static boolean canSmartRecord() {
        User user = getUser();
        return user != null && user.getRights().canSmartRecord;
    }

    /**
     * Same steps as updateFromLogin, but also stores the response's Auth and uses the response's
     * profileId. The config is persisted only inside updateProfiles, when a profile is found.
     */
    private static UserCache createSession(TrackPage trackPage, Context context, LoginResponse loginResponse) {
        getOrCreate(context);

        UserCache instance = getInstance();
        instance.auth = loginResponse.auth;
        instance.devices = loginResponse.devices;
        instance.user = loginResponse.user;
        instance.config = new UserConfig();
        instance.config.rights = instance.user.getRights();
        instance.config.abTesting = instance.user.getAbTesting();
        instance.refreshSubscribedChannels();
        instance.updateProfiles(context, loginResponse.profiles, loginResponse.profileId);
        instance.dataUsage = loginResponse.dataUsage;

        ContextPreferencesKt.putObjectPreference(context, "user_auth", instance.auth);
        ContextPreferencesKt.putObjectPreference(context, "user_user", instance.user);
        ContextPreferencesKt.putObjectPreference(context, "user_devices", instance.devices);
        ContextPreferencesKt.putObjectPreference(context, "user_data_usage", instance.dataUsage);
        return instance;
    }

    /**
     * Order of precedence: a non-empty tokenOverride, then the stored Auth token, then "".
     */
    public static String getAccessToken() {
        UserCache instance = getInstance();
        if (instance == null) {
            return "";
        }

        return !instance.tokenOverride.isEmpty() ? instance.tokenOverride : (instance.auth != null ? instance.auth.getAccessToken() : "");
    }

    @Nullable
    public static DataUsage getDataUsage() {
        UserCache instance = getInstance();
        return instance != null ? instance.dataUsage : null;
    }

    public static UserCache getInstance() {
        return INSTANCE;
    }

    /** Whether the cache has been loaded (getOrCreate ran and succeeded). */
    public static boolean isInitialized() {
        return INSTANCE != null;
    }

    /**
     * Builds a new filtered list on each call: only ids whose channel is in ReferenceCache, is
     * linear and is inside its airing window. The field is final and set by both constructors, so
     * the null branch means no instance.
     */
    @NonNull
    public static List<String> getSubscribedChannelIds() {
        UserCache instance = getInstance();
        List<String> subscribedChannelIds = instance != null ? instance.subscribedChannelIds : null;
        if (subscribedChannelIds == null) {
            Logger.log("No channel found !");
            return new ArrayList<>();
        }

        List<String> result = new ArrayList<>();
        for (String channelId : subscribedChannelIds) {
            Channel channel = ReferenceCache.getChannel(channelId);
            if (channel != null && channel.isLinear && !isOutsideAiringWindow(channel)) {
                result.add(channelId);
            }
        }
        return result;
    }

    public static Locale getLocale() {
        UserCache instance = getInstance();
        return instance != null ? instance.locale : Locale.getDefault();
    }

    /**
     * With no stored channel this falls back to the first visible channel, or "" when the visible
     * list is empty.
     */
    public static String getLastLiveChannelId() {
        UserCache instance = getInstance();
        if (instance == null) {
            return "";
        }
        String channelId = instance.lastLiveChannelId;
        if (TextUtils.isEmpty(channelId)) {
            channelId = instance.visibleChannelIds.isEmpty() ? "" : instance.visibleChannelIds.get(0);
        }
        return channelId;
    }

    /**
     * No null checks along the chain: needs a loaded user whose badge and badge label are set;
     * getShortBadgeLabel has the same need.
     */
    public static HtmlFormatter getLongBadgeLabel() {
        return getUser().getUserBadge().getUserBadgeLabel().getLongFormatter();
    }

    /**
     * Returns the profile whose id equals profileId, else the first profile with a log line, so a
     * null or unknown id still yields a profile. Null only when ArrayUtils.isEmpty reports no
     * profiles.
     */
    private Profile findProfile(String profileId) {
        if (ArrayUtils.isEmpty(profiles)) {
            Logger.log("No profile found");
            return null;
        }
        for (Profile current : profiles) {
            if (profileId != null && profileId.equals(current.getId())) {
                return current;
            }
        }
        Profile profile = profiles.get(0);
        Logger.log("Profile " + profileId + " not found. Returning default profile " + profile.getId());
        return profile;
    }

    /**
     * Can return null when no id was stored; "" with no instance or after reset.
     */
    public static String getProfileId() {
        UserCache instance = getInstance();
        return instance != null ? instance.profileId : "";
    }

    public static String getRefreshToken() {
        UserCache instance = getInstance();
        if (instance == null) {
            return "";
        }
        return instance.auth != null ? instance.auth.getRefreshToken() : "";
    }

    /**
     * Null unless a user and an Auth are loaded; otherwise findProfile's result, including its
     * first-profile fallback.
     */
    @Nullable
    public static Profile getCurrentProfile() {
        UserCache instance = getInstance();
        if (instance == null) {
            return null;
        }
        if (!hasValidUser(instance)) {
            return null;
        }
        return instance.findProfile(instance.profileId);
    }

    public static HtmlFormatter getShortBadgeLabel() {
        return getUser().getUserBadge().getUserBadgeLabel().getShortFormatter();
    }

    /**
     * Never null: a missing config, rights or bundle list yields a new empty list.
     */
    @NonNull
    private List<String> getTvBundles() {
        List<String> profileTvBundles = config != null
                && config.rights != null
                ? config.rights.tvBundlesSubscribed : null;
        return profileTvBundles == null ? new ArrayList<>() : profileTvBundles;
    }

    @Nullable
    public static User getUser() {
        UserCache instance = getInstance();
        return instance != null ? instance.user : null;
    }

    public static UserBadgeType getUserBadgeType2() {
        User user = getUser();
        if (user != null && user.getUserBadge() != null) {
            return getUser().getUserBadge().getUserBadgeType();
        }
        return UserBadgeType.UNKNOWN;
    }

    @Nullable
    public static String getUserId() {
        // Returns "" rather than null when no user is loaded.
        Entity user = getUser();
        return user == null ? "" : user.id;
    }

    public static UserType getUserType2() {
        return getUser() != null ? getUser().getUserType() : UserType.UNKNOWN;
    }

    /**
     * Bundle ids the current profile's settings mark visible; a new empty list when config,
     * settings or the list is missing.
     */
    @NonNull
    private List<String> getVisibleTvBundles() {
        List<String> profileTvBundles = config != null
                && config.settings != null
                ? config.settings.visibleTvBundles : null;
        return profileTvBundles == null ? new ArrayList<>() : profileTvBundles;
    }

    public static boolean isStreamingDisabled() {
        return false;
    }

    /**
     * Builds the instance lazily on the first call. If loading from preferences throws, the stored
     * keys are wiped and the empty fallback instance is used, so later calls get an instance
     * instead of the same failure.
     */
    public static UserCache getOrCreate(Context context) {
        if (INSTANCE == null) {
            try {
                INSTANCE = new UserCache(context);
            } catch (Throwable e) {
                Logger.logError(e, "Error while initializing UserCache.");
                if (INSTANCE == null) {
                    clearPreferences(context);
                    INSTANCE = new UserCache();
                } else {
                    INSTANCE.reset(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The lists are cleared in place because they are final, and profileId and lastLiveChannelId
     * become "" rather than null. Storage is cleared in the same call.
     */
    private void reset(Context context) {
        auth = null;
        profileId = "";
        user = null;
        config = null;
        profiles = null;
        subscribedChannelIds.clear();
        visibleChannelIds.clear();
        dataUsage = null;
        lastLiveChannelId = "";
        clearPreferences(context);
    }

    /**
     * True with no instance or on any exception. False only when an instance exists and the id is
     * absent from the subscribed list.
     */
    public static boolean isChannelSubscribed(String channelIdFromUri) {
        try {
            UserCache instance = getInstance();
            return instance == null || instance.subscribedChannelIds.contains(channelIdFromUri);
        } catch (Exception e) {
            Logger.log("isChannelSubscribed()");
            return true;
        }
    }

    /**
     * With no subscribed bundles the list is emptied. With no channels the method returns before
     * clearing, so the previous list is kept.
     */
    void refreshSubscribedChannels() {
        List<String> tvBundles = getTvBundles();
        Channel[] channels = ReferenceCache.getChannels();
        if (ArrayUtils.isEmpty(tvBundles)) {
            subscribedChannelIds.clear();
            return;
        }
        if (ArrayUtils.isEmpty(channels)) {
            return;
        }
        subscribedChannelIds.clear();
        // A channel listed in any subscribed bundle is added; the airing-window filter is applied
        // later, when getSubscribedChannelIds reads the list.
        for (Channel channel : channels) {
            if (isSubscribed(channel)) {
                subscribedChannelIds.add(channel.getId());
            }
        }
    }

    /**
     * Returns early without clearing: the previous visible list survives when there is nothing to
     * compute from.
     */
    void refreshVisibleChannels() {
        Channel[] channels = ReferenceCache.getChannels();
        List<String> visibleTvBundles = getVisibleTvBundles();
        if (ArrayUtils.isEmpty(visibleTvBundles) || ArrayUtils.isEmpty(channels)) {
            return;
        }
        visibleChannelIds.clear();
        // The airing window is checked at refresh time here, so a channel whose window opens or
        // closes later is not added or dropped until the next refresh.
        for (Channel channel : channels) {
            if (isVisibleInBundles(channel, visibleTvBundles)) {
                visibleChannelIds.add(channel.getId());
            }
        }
    }
}
