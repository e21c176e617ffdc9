package unnamed;

import tv.molotov.android.cyrillx.tracker.TrackingEvent;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.CastDevice;

import java.util.Map;

import tv.molotov.androidcore.AppInfos;
import tv.molotov.legacycore.HardwareUtils;
import tv.molotov.model.business.BannerType;
import tv.molotov.model.business.BaseContent;
import tv.molotov.model.business.Tile;
import tv.molotov.model.business.User;
import tv.molotov.model.container.Section;
import tv.molotov.model.player.PlayerOverlay;
import tv.molotov.model.tracking.ApiEvent;
import tv.molotov.model.tracking.TrackPage;

/**
 * Wrapper class for trackings.
 *
 * Each tracking will have its own method name. There is no default tracking.
 */
public class AnalyticsTracker {

    /**
     * Tag passed to Logger for every tracking failure logged in this class.
     */
    public static final String TAG = "h19";

    /**
     * Sends the tile uid as campaign_name along with the tile metadata. Any exception inside the
     * try, including one from a null tile, is logged and no event is sent, so the caller is never
     * interrupted.
     */
    public static void trackCardDisplayed(final Tile tile) {
        try {
            Tracker.track(
                    new TrackingEvent.Builder()
                            .setCategory("User action")
                            .setName("card_displayed")
                            .putCustomAttribute("campaign_name", tile.getUid())
                            .putCustomAttributes(MetadataMapper.tileMetadata(tile))
                            .build());
        } catch (Exception e) {
            Logger.logError(e, TAG, "Error while tracking notification viewed");
        }
    }

    /**
     * Track offer button clicked
     * @param attributes to be attached to event
     */
    public static void trackOfferButtonClicked(final Map<String, String> attributes) {
        // There is no try/catch here, so an exception from building or sending the event reaches
        // the caller.
        TrackingEvent.Builder builder = new TrackingEvent.Builder()
                .setCategory("User action")
                .setName("offer_button_clicked");

        // Attributes are added only when the map has entries. An empty map still sends the event
        // with just its category and name.
        if (!ArrayUtils.isEmpty(attributes)) {
            builder.putCustomAttributes(attributes);
        }

        Tracker.track(builder.build());
    }

    /**
     * Track offer subscribed.
     */
    public static void trackOfferSubscribed() {
        Tracker.track(new TrackingEvent.Builder()
                .setCategory("User action")
                .setName("offer_subscribed")
                .build());
    }

    /**
     * Track click event of paywall banner
     * @param params to be set with event
     */
    public static void trackPaywallBannerClicked(@Nullable final Map<String, String> params) {
        // Any exception, including one from params, is logged and the event is dropped.
        try {
            TrackingEvent.Builder builder = new TrackingEvent.Builder()
                    .setCategory("User action")
                    .setName("paywall_banner_clicked");

            // params is optional. When it is null, the event carries only its category and name.
            if (params != null) {
                builder.putCustomAttributes(params);
            }

            Tracker.track(builder.build());
        } catch (Exception e) {
            Logger.logError(e, TAG
                    , "Error while tracking ACTION_PAYWALL_BANNER_CLICKED");
        }
    }

    /**
     * When a player error dialog is shown
     */
    public static void trackPlayerErrorDialog() {
        Tracker.track(new TrackingEvent.Builder()
                .setCategory("Event")
                .setName("player_error_dialog")
                .build());
    }

    /**
     * When the player remote button is clicked
     */
    public static void trackPlayerRemoteClicked() {
        Tracker.track(new TrackingEvent.Builder()
                .setCategory("User action")
                .setName("player_remote_clicked")
                .build());
    }

    /**
     * screenName must be non-null. Otherwise getTrackingId throws inside the try, and the failure
     * is logged instead of sent.
     */
    public static void trackScreenScrolled(TrackPage screenName) {
        try {
            Tracker.track(new TrackingEvent.Builder()
                    .setCategory("User action")
                    .setName("screen_scrolled")
                    .putCustomAttribute("current_page", screenName.getTrackingId())
                    .build());
        } catch (Exception e) {
            Logger.logError(e, TAG, "Error while tracking screen scrolled");
        }
    }

    /**
     * Track when content is shared
     *
     * @param content                The content shared
     * @param sharingPlatform        The sharing platform
     * @param sharingPlatformPackage The package of the sharing platform
     */
    public static void trackContentShared(final BaseContent content,
                                          final String sharingPlatform,
                                          final String sharingPlatformPackage) {
        // completed is fixed to "true" here. The click on the share button is tracked separately
        // by trackContentShareIntended, which has no completed attribute.
        try {
            Tracker.track(new TrackingEvent.Builder()
                    .setCategory("User action")
                    .setName("content_shared")
                    .putCustomAttribute("completed", "true")
                    .putCustomAttribute("sharing_platform", sharingPlatform)
                    .putCustomAttribute("sharing_platform_package", sharingPlatformPackage)
                    .putCustomAttributes(MetadataMapper.contentMetadata(content))
                    .build());
        } catch (Exception e) {
            Logger.logError(e, TAG, "Error while tracking actual sharing");
        }
    }

    /**
     * Track when user clicks on the share button
     *
     * @param content The content shared
     */
    public static void trackContentShareIntended(final BaseContent content) {
        try {
            Tracker.track(new TrackingEvent.Builder()
                    .setCategory("User action")
                    .setName("content_share_intended")
                    .putCustomAttributes(MetadataMapper.contentMetadata(content))
                    .build());
        } catch (Exception e) {
            Logger.logError(e, TAG, "Error while tracking sharing intent");
        }
    }

    /**
     * When registration is completed
     *
     * @param signUpType Way of sign-up
     */
    public static void trackSignUp(final TrackPage currentPage, @NonNull String signUpType) {
        // The sign-up type goes out as page metadata through the page tracking, not as a
        // TrackingEvent. There is no try/catch, so a null currentPage throws to the caller.
        currentPage.putMetadata("sign_up_type", signUpType);

        TrackPageTracker.trackPage(currentPage);
    }

    /**
     * When tag is clicked
     *
     * @param tile clicked tag
     */
    public static void trackTagClicked(Tile tile) {
        // tag_text comes from the tile title and tag_link from the tile id. A null tile is caught
        // and logged.
        try {
            Tracker.track(new TrackingEvent.Builder()
                    .setCategory("User action")
                    .setName("tag_clicked")
                    .putCustomAttribute("tag_text", tile.title)
                    .putCustomAttribute("tag_link", tile.getId())
                    .build());
        } catch (Exception e) {
            Logger.logError(e, TAG, "Error while tracking carousel scrolled");
        }
    }

    /**
     * When watch D0 tooltip is displayed
     *
     * @param item tile of the tooltip
     */
    public static void trackTooltipWatchDisplayed(final Tile item) {
        // tooltip_type is always "tooltip_displayed" for this event.
        try {
            Tracker.track(new TrackingEvent.Builder()
                    .setCategory("User action")
                    .setName("tooltip_watch_D0_displayed")
                    .putCustomAttribute("tooltip_type", "tooltip_displayed")
                    .putCustomAttributes(MetadataMapper.tileMetadata(item))
                    .build());
        } catch (Exception e) {
            Logger.logError(e, TAG, "Error while tracking ACTION_TOOLTIP_VIEWED");
        }
    }

    /**
     * Track click on subtitles button
     *
     * @param overlay representing the player overlay
     * @param hasChanged is subtitles track changed
     */
    public static void trackSubtitlesButtonClicked(
            final PlayerOverlay overlay
            , final boolean hasChanged) {
        // hasChanged is sent as the string "true" or "false".
        try {
            Tracker.track(new TrackingEvent.Builder()
                    .setCategory("User action")
                    .setName("subtitles_button_clicked")
                    .putCustomAttribute("track_changed", String.valueOf(hasChanged))
                    .putCustomAttributes(MetadataMapper.overlayMetadata(overlay))
                    .build());
        } catch (Exception e) {
            Logger.logError(e, TAG, "Error while tracking tracks clicked");
        }
    }

    /**
     * Track if a recommendation has been added to Watch Next list
     */
    public static void trackTvRecommendationAddedToWatchNext(
            @NonNull final String recommendationId) {
        Tracker.track(new TrackingEvent.Builder()
                .setCategory("User action")
                .setName("tv_recommendation_added_to_watch_next")
                .build());
    }

    /**
     * Track if a recommendation has been removed from a channel
     *
     * @param channelName      from which the tv recommendation was removed
     */
    public static void trackTvRecommendationRemoved(
            @NonNull final String recommendationId
            , @Nullable final String channelName) {
        // There is no try/catch here, so failures reach the caller.
        TrackingEvent.Builder trackingBuilder = new TrackingEvent.Builder()
                .setCategory("User action")
                .setName("tv_recommendation_removed_from_channel");

        // The channel name attribute is added only when it is known. A null name sends the event
        // without it.
        if (channelName != null) {
            trackingBuilder.putCustomAttribute("tv_recommendation_channel_name", channelName);
        }

        Tracker.track(trackingBuilder.build());
    }


    /**
     * When a geoblocked message is seen
     */
    public static void trackGeoblocked() {
        // This event has no attributes, but it is still wrapped so that a tracking failure is only
        // logged.
        try {
            Tracker.track(new TrackingEvent.Builder()
                    .setCategory("User action")
                    .setName("geoblocked")
                    .build());
        } catch (Exception e) {
            Logger.logError(e, TAG, "Error while tracking unauthorized location");
        }
    }

    /**
     * Tracking clicking on upgrade badge
     */
    public static void trackUpgradeBadgeClicked() {
        Tracker.track(new TrackingEvent.Builder()
                .setCategory("User action")
                .setName("upgrade_badge_clicked")
                .build());
    }

    /**
     * User slid in the player to change volume
     *
     * @param overlay representing the player overlay
     */
    public static void trackVolumeSlided(final PlayerOverlay overlay) {
        try {
            Tracker.track(new TrackingEvent.Builder()
                    .setCategory("User action")
                    .setName("volume_slided")
                    .putCustomAttributes(MetadataMapper.overlayMetadata(overlay))
                    .build());
        } catch (Exception e) {
            Logger.logError(e, TAG, "Error while tracking volume changed");
        }
    }

    /**
     * Watch next displayed
     *
     * @param reason                reason for watch next
     * @param watchNextEventContent watchnext event content MAP
     */
    public static void trackWatchNext(String reason, Map<String, String> watchNextEventContent) {
        // There is no try/catch, so failures reach the caller. The reason argument is added after
        // the entries of the map.
        Tracker.track(new TrackingEvent.Builder()
                .setCategory("Event")
                .setName("watch_next")
                .putCustomAttributes(watchNextEventContent)
                .putCustomAttribute("reason", reason)
                .build());
    }

    /**
     * Builds a ClientInfo objects
     * @param context from caller
     * @param appInfos from caller
     * @return a ClientInfo object representing device
     */
    public static ClientInfo buildDeviceInfo(Context context, AppInfos appInfos) {
        // Creates the user cache for this context if needed, before the UserCache getters below
        // read from it. The returned instance is not kept.
        UserCache.getOrCreate(context);
        // Argument order must match ClientInfo: app key, device type, brand, user id, version
        // name, environment name, release flag, VIP, premium. The release flag is the inverse of
        // the app's debug flag.
        return new ClientInfo(AppConfig.getAppKey(), HardwareUtils.getDeviceType(context), Build.BRAND,
                UserCache.getUserId(), appInfos.getVersionName(), appInfos.getEnvironment().getEnvName(),
                !appInfos.isDebug(), UserCache.isVip(), UserCache.isPremium());
    }

    /**
     * @param response with a non-null request
     * @return an ApiEvent builder filled with data of param: response.
     */
    private static ApiEvent.Builder buildApiEventBuilder(@NonNull ApiResponse<?> response) {
        // Precondition: response.request is non-null, or this throws before any attribute is set.
        // The request headers are put as custom attributes next to request_url and http_code.
        ApiRequest request = response.request;
        ApiEvent.Builder trackingBuilder = new ApiEvent.Builder()
                .setCategory("API")
                .putCustomAttribute("request_url", request.getUrl())
                .putCustomAttributes(request.getHeaders())
                .putCustomAttribute("http_code", String.valueOf(response.httpStatus));

        ApiError apiError = response.error;

        // The internal code and message are set only when the call carries an error. Without one
        // they stay unset, and only the URL, headers and http_code describe the call.
        if (apiError != null) {
            trackingBuilder.setInternalCode(apiError.getCode());
            trackingBuilder.setMessage(apiError.getMessage());
        }

        return trackingBuilder;
    }

    /**
     * Every banner type other than GENERIC, including a null type, is reported as
     * paywall_banner_clicked.
     */
    private static String getBannerClickEventName(Tile tile) {
        return tile.getBannerType() == BannerType.GENERIC ?
                "generic_banner_clicked" : "paywall_banner_clicked";
    }

    /**
     * Returns groupId, falling back to slug when groupId is null or empty. For example, groupId ""
     * with slug "news" gives "news". A null section gives "". The slug is returned as is, so it
     * may itself be null or empty.
     */
    static String getSectionKey(Section section) {
        if (section == null) {
            return "";
        }
        String option = section.groupId;
        if (TextUtils.isEmpty(option)) {
            option = section.slug;
        }
        return option;
    }

    /**
     * @param tag for screen and API name
     * @param response body of tracking event
     */
    public static <T> void trackApiResponse(@NonNull String tag
            , @NonNull ApiResponse<T> response) {
        // The same tag is used as both the event tag and the screen. Severity is INFO for a
        // successful call and ERROR otherwise. Any failure, including a null request, is logged
        // and no event is sent.
        try {
            Tracker.track(
                    buildApiEventBuilder(response)
                            .setTag(tag)
                            .setSeverity(response.isSuccessful ?
                                    "INFO" : "ERROR")
                            .setScreen(tag)
                            .build()
            );
        } catch (Exception e) {
            Logger.logError(e, TAG, "Error while tracking API response");
        }
    }

    /**
     * User clicked the aspect ratio change button
     *
     * @param overlay representing the player overlay
     */
    public static void trackAspectRatioClicked(final PlayerOverlay overlay) {
        try {
            Tracker.track(new TrackingEvent.Builder()
                    .setCategory("User action")
                    .setName("aspect_ratio_clicked")
                    .putCustomAttributes(MetadataMapper.overlayMetadata(overlay))
                    .build());
        } catch (Exception e) {
            Logger.logError(e, TAG, "Error while tracking aspect ration changed");
        }
    }

    /**
     * When a trade banner is clicked
     */
    public static void trackTradeBannerClicked(final Tile tile) {
        try {
            Tracker.track(new TrackingEvent.Builder()
                    .setCategory("User action")
                    .setName("trade_banner_clicked")
                    .putCustomAttribute("campaign_name", tile.getUid())
                    .putCustomAttributes(MetadataMapper.tileMetadata(tile))
                    .build());
        } catch (Exception e) {
            Logger.logError(e, TAG, "Error while tracking ACTION_BANNER_CLICKED");
        }
    }

    /**
     * When banner is clicked
     */
    public static void trackBannerClicked(final Tile tile,
                                   @Nullable final Map<String, String> params) {
        try {
            // The event name depends on the banner type, see getBannerClickEventName. Caller
            // params are put after the tile metadata.
            TrackingEvent.Builder trackingEventbuilder = new TrackingEvent.Builder()
                    .setCategory("User action")
                    .setName(getBannerClickEventName(tile))
                    .putCustomAttribute("campaign_name", tile.getUid())
                    .putCustomAttributes(MetadataMapper.tileMetadata(tile));

            if (params != null) {
                trackingEventbuilder.putCustomAttributes(params);
            }

            Tracker.track(trackingEventbuilder.build());
        } catch (Exception e) {
            Logger.logError(e, TAG
                    , "Error while tracking ACTION_PAYWALL_BANNER_CLICKED");
        }
    }

    /**
     * When a banner is seen
     */
    public static void trackBannerViewed(final Tile tile) {
        try {
            Tracker.track(new TrackingEvent.Builder()
                    .setCategory("User action")
                    .setName("banner_viewed")
                    .putCustomAttribute("campaign_name", tile.getUid())
                    .putCustomAttributes(MetadataMapper.tileMetadata(tile))
                    .build());
        } catch (Exception e) {
            Logger.logError(e, TAG, "Error while tracking ACTION_BANNER_VIEWED");
        }
    }

    /**
     * Track bookmark gauge button clicked
     * @param params to be attached to event
     */
    public static void trackBookmarkGaugeButtonClicked(@Nullable final Map<String, String> params) {
        // There is no try/catch, so failures reach the caller. Null params send the bare event.
        TrackingEvent.Builder trackingEventBuilder = new TrackingEvent.Builder()
                .setCategory("User action")
                .setName("bookmark_gauge_button_clicked");

        if (params != null) {
            trackingEventBuilder.putCustomAttributes(params);
        }

        Tracker.track(trackingEventBuilder.build());
    }


    /**
     * User slid in the player to change brightness
     *
     * @param overlay representing the player overlay
     */
    public static void trackBrightnessSlided(final PlayerOverlay overlay) {
        try {
            Tracker.track(new TrackingEvent.Builder()
                    .setCategory("User action")
                    .setName("brightness_slided")
                    .putCustomAttributes(MetadataMapper.overlayMetadata(overlay))
                    .build());
        } catch (Exception e) {
            Logger.logError(e, TAG, "Error while tracking brightness changed");
        }
    }

    /**
     * The carousel id is sent under the slug key.
     */
    public static void trackCarouselSlided(final String carouselId, final TrackPage currentPage) {
        try {
            Tracker.track(new TrackingEvent.Builder()
                    .setCategory("User action")
                    .setName("carousel_slided")
                    .putCustomAttribute("current_page", currentPage)
                    .putCustomAttribute("slug", carouselId)
                    .build());
        } catch (Exception e) {
            Logger.logError(e, TAG, "Error while tracking carousel scrolled");
        }
    }

    /**
     * When a cast device is connected
     * @param castDevice connected cast device
     */
    public static void trackCastConnected(final CastDevice castDevice) {
        // There is no try/catch, so a null castDevice throws to the caller.
        Tracker.track(new TrackingEvent.Builder()
                .setCategory("Event")
                .setName("cast_connected")
                .putCustomAttribute("cast_device_model", castDevice.getModelName())
                .putCustomAttribute("cast_device_serial", castDevice.getDeviceId())
                .putCustomAttribute("cast_device_os_version", castDevice.getDeviceVersion())
                .build());
    }

    /**
     * When a cast device is detected
     *
     * @param reason to be sent
     */
    public static void trackCastDetected(final String reason) {
        // type is always "chromecast". Only the reason varies between calls.
        Tracker.track(new TrackingEvent.Builder()
                .setCategory("Event")
                .setName("cast_detected")
                .putCustomAttribute("reason", reason)
                .putCustomAttribute("type", "chromecast")
                .build());
    }

    /**
     * Track deep link use
     *
     * @param url of deep link
     */
    public static void trackDeepLinkConsumed(final String url) {
        // The source query parameter is put explicitly, and then all parsed parameters are added
        // as well. The result of parseQuery is read with get() right away, so it must not be null.
        final String LP_SOURCE = "source";
        Map<String, String> offerUrlParams = OfferUrls.parseQuery(url);
        String source = offerUrlParams.get(LP_SOURCE);

        TrackingEvent.Builder deepLinkEventBuilder = new TrackingEvent.Builder()
                .setCategory("User action")
                .setName("deep_link_consumed")
                .putCustomAttribute("url", url);

        // Without a source parameter, the event still goes out with the url and any other
        // parameters.
        if (source != null) {
            deepLinkEventBuilder.putCustomAttribute("source", source);
        }

        if (!ArrayUtils.isEmpty(offerUrlParams)) {
            deepLinkEventBuilder.putCustomAttributes(offerUrlParams);
        }

        Tracker.track(deepLinkEventBuilder.build());
    }

    /**
     * When favorite is added
     *
     * @param overlay to be included in tracking
     */
    public static void trackFavoriteAdded(final PlayerOverlay overlay) {
        // current_page is fixed to "player" for this event, next to the overlay metadata.
        try {
            Tracker.track(new TrackingEvent.Builder()
                    .setCategory("User action")
                    .setName("favorite_added")
                    .putCustomAttributes(MetadataMapper.overlayMetadata(overlay))
                    .putCustomAttribute("current_page", "player")
                    .build());
        } catch (Exception e) {
            Logger.logError(e, TAG, "Error while tracking favorite added");
        }
    }

    /**
     * When onboarding step is set
     *
     * @param currentPage TrackPage for current fragment
     * @param currentStep Index for current step
     */
    public static void trackOnboardingStep(final TrackPage currentPage, final int currentStep) {
        // currentStep is zero-based and reported one-based, so step index 0 is sent as "1" and
        // index 2 as "3".
        currentPage.putMetadata("onboarding_step", String.valueOf(currentStep + 1));

        // There is no try/catch, so a null currentPage throws to the caller.
        TrackPageTracker.trackPage(currentPage);
    }

    /**
     * When lock button is clicked
     *
     * @param overlay representing the player overlay
     * @param wasLocked lock state sent with the event
     */
    public static void trackLockButtonClicked(
            final PlayerOverlay overlay
            , final boolean wasLocked) {
        try {
            Tracker.track(new TrackingEvent.Builder()
                    .setCategory("User action")
                    .setName("lock_button_clicked")
                    .putCustomAttribute("lock", String.valueOf(wasLocked))
                    .putCustomAttributes(MetadataMapper.overlayMetadata(overlay))
                    .build());
        } catch (Exception e) {
            Logger.logError(e, TAG, "Error while tracking lock clicked");
        }
    }

    /**
     * Track user login.
     *
     * @param currentPage for deeper tracking
     * @param user        successfully logged in
     */
    public static void trackLoggedIn(
            TrackPage currentPage, @NonNull final User user
    ) {
        try {
            // A null currentPage throws inside the try. The failure is logged and no event is
            // sent.
            Tracker.track(new TrackingEvent.Builder()
                    .setCategory("User action")
                    .setName("logged_in")
                    .putCustomAttributes(MetadataMapper.userMetadata(user))
                    .putCustomAttribute("current_page", currentPage.getTrackingId())
                    .build());
        } catch (Exception e) {
            Logger.logError(e, TAG, "Error while tracking user login");
        }
    }

    /**
     * Track user login error
     *
     * @param currentPage for deeper tracking
     * @param apiError    login error
     */
    public static void trackLoginFailed(
            TrackPage currentPage
            , ApiError apiError) {
        try {
            // apiError must be non-null. Its status code is sent as text, so 401 becomes "401".
            Tracker.track(new TrackingEvent.Builder()
                    .setCategory("User action")
                    .setName("login_failed")
                    .putCustomAttribute("current_page", currentPage.getTrackingId())
                    .putCustomAttribute("http_status", String.valueOf(apiError.getStatusCode()))
                    .putCustomAttribute("developer_message", apiError.getMessage())
                    .build());
        } catch (Exception e) {
            Logger.logError(e, TAG, "Error while tracking user login");
        }
    }

    /**
     * When log in is completed
     *
     * @param signInType Way of sign in
     */
    public static void trackSignIn(TrackPage currentPage, @NonNull String signInType) {
        // The sign-in type is reported through the page tracking, like trackSignUp.
        currentPage.putMetadata("sign_in_type", signInType);

        TrackPageTracker.trackPage(currentPage);
    }

    /**
     * Track user logout
     *
     * @param user     logged out
     * @param fromUser if user manually log out
     * @param reason   for adding reason attribute
     */
    public static void trackLoggedOut(
            @Nullable final User user, final boolean fromUser, final String reason
    ) {
        try {
            // user may be null by contract. fromUser is sent as "true" or "false".
            Tracker.track(new TrackingEvent.Builder()
                    .setCategory("User action")
                    .setName("logged_out")
                    .putCustomAttributes(MetadataMapper.userMetadata(user))
                    .putCustomAttribute("from_user", String.valueOf(fromUser))
                    .putCustomAttribute("reason", reason)
                    .build());
        } catch (Exception e) {
            Logger.logError(e, TAG, "Error while tracking user logout");
        }
    }

    /**
     * Track modal button clicked
     * @param attributes to be attached to event
     */
    public static void trackModalButtonClicked(final Map<String, String> attributes) {
        // When there are no attributes, the click is not tracked at all. trackModalViewed differs
        // here: it still sends a bare event.
        if (ArrayUtils.isEmpty(attributes)) {
            return;
        }

        Tracker.track(new TrackingEvent.Builder()
                .setCategory("User action")
                .setName("modal_button_clicked")
                .putCustomAttributes(attributes)
                .build());
    }

    /**
     * Track modal opened
     */
    public static void trackModalViewed(@Nullable final Map<String, String> attributes) {
        // This is a View event named "modal", not a "User action" like the button clicks.
        TrackingEvent.Builder builder = new TrackingEvent.Builder()
                .setCategory("View")
                .setName("modal");

        if (!ArrayUtils.isEmpty(attributes)) {
            builder.putCustomAttributes(attributes);
        }

        Tracker.track(builder.build());
    }

    /**
     * Called when card is clicked
     */
    public static void trackCardClicked(final Tile tile) {
        try {

            // Unlike card_displayed and banner events, card_clicked carries only the tile
            // metadata, without campaign_name.
            Tracker.track(new TrackingEvent.Builder()
                    .setCategory("User action")
                    .setName("card_clicked")
                    .putCustomAttributes(MetadataMapper.tileMetadata(tile))
                    .build());
        } catch (Exception e) {
            Logger.logError(e, TAG, "Error while tracking notification click");
        }
    }

    /**
     * Called when card is closed
     */
    public static void trackCardClosed(final Tile tile) {
        try {
            Tracker.track(new TrackingEvent.Builder()
                    .setCategory("User action")
                    .setName("card_closed")
                    .putCustomAttributes(MetadataMapper.tileMetadata(tile))
                    .build());
        } catch (Exception e) {
            Logger.logError(e, TAG, "Error while tracking notification click");
        }
    }
}
