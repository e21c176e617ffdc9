package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.molotov.android.App;
import tv.molotov.android.framework.deeplink.DeepLinkCompletionType;
import tv.molotov.android.tech.navigation.Navigator;
import tv.molotov.core.navigation.MainRouter;
import tv.molotov.model.ActionsKt;
import tv.molotov.model.action.Action;
import tv.molotov.model.business.Tile;
import tv.molotov.model.reference.Reference;
import tv.molotov.model.request.DeepLinkRequest;
import tv.molotov.network.api.ApiCalls;

/**
 * Helper class to fetch and open deep links.
 */
public class DeepLinkHelper {
    
    /**
     * Tag passed to ApiCallback for requests made by this class.
     */
    private static final String TAG = "g52";
    
    /**
     * Dispatches a list of {@link Action} received from the server.
     */
    static void dispatchActions(List actions, Activity activity, DeepLinkCallback callback) {
        handleActions(actions, activity, callback);
    }
    
    /**
     * Return the on-click actions of a {@link Tile}.
     */
    public static List<Action> getActionsForTile(Tile tile) {
        if (tile == null) {
            return null;
        }
        Map<String, Action> actionMap = tile.actionMap;
        String[] onClickActionKeys = tile.onClickActionKeys;
        if (!ArrayUtils.isEmpty(onClickActionKeys) && !ArrayUtils.isEmpty(actionMap)) {
            List<Action> actions = new ArrayList<>();
            for (String actionKey : onClickActionKeys) {
                actions.add(actionMap.get(actionKey));
            }
            return actions;
        }
        return null;
    }
    
    /**
     * Build a player deep link with content type and content id.
     *
     * @param contentType       the content type
     * @param contentId         the content id
     * @return {String} deeplink
     */
    @Nullable
    public static String buildPlayLink(@Nullable String contentType, @Nullable String contentId) {
        if (contentType == null || contentId == null) {
            return null;
        }
        return String.format("molotov://deeplink?type=action&id=play&video_type=%s&video_id=%s", contentType, contentId);
    }
    
    /**
     * Build a deep link for a page.
     *
     * @param pageId the page id
     * @return the formatted deep link String
     */
    @NonNull
    public static String buildPageLink(@NonNull String pageId) {
        return buildPageLinkWithSource(pageId, null);
    }
    
    /**
     * Build a deep link for a page.
     *
     * @param pageId the page id
     * @param source the optional source
     * @return the formatted deep link String
     */
    @NonNull
    public static String buildPageLinkWithSource(@NonNull String pageId, String source) {
        if (TextUtils.isEmpty(source)) {
            return String.format("molotov://deeplink?type=page&id=%s", pageId);
        }
        return String.format("molotov://deeplink?type=page&id=%s&source=%s", pageId, source);
    }
    
    /**
     * Handle deep linking called from a {@link Activity}.
     *
     * @param activity The initial activity
     * @param callback our callback
     */
    public static synchronized void handleDeepLink(Activity activity, @Nullable DeepLinkCallback callback) {
        // Synchronized so that concurrent calls do not both load and dispatch the same stored
        // actions.
        List<Action> actions = App.loadActions(activity);
        // With no actions and no callback, execution goes on, but handleActions returns at once.
        if (ArrayUtils.isEmpty(actions) && callback != null) {
            callback.onFailure();
            return;
        }
        // Stored actions are reset before dispatch so that a later call does not run them again.
        App.setActions(activity, null);
        handleActions(actions, activity, callback);
    }
    
    /**
     * Actions before the first "navigation" action are handled one by one. The navigation action
     * gets all remaining actions as pending and the loop stops, so those are not run here.
     * Example: [A, navigation, B, C] runs A, then passes [B, C] with navigation. The callback may
     * fire once per handled action.
     */
    private static void handleActions(@Nullable List<Action> anActions, @NonNull Activity initialActivity, @Nullable DeepLinkCallback callback) {
        if (ArrayUtils.isEmpty(anActions)) {
            return;
        }
        int actionsSize = anActions.size();
        for (int i = 0; i < actionsSize; i++) {
            Action action = anActions.get(i);
    
            if ("navigation".equals(action.getType())) {
                int nextIndex = i + 1;
                // subList is a view backed by anActions, not a copy.
                List<Action> pendingActions = anActions.subList(nextIndex, actionsSize);
                handleAction(action, initialActivity, pendingActions, callback);
                return;
            }
            handleAction(action, initialActivity, null, callback);
        }
    }
    
    private static void handleAction(@NonNull Action action, @NonNull Activity initialActivity, @Nullable List<Action> actions,
            @Nullable DeepLinkCallback callback) {
        boolean success;
        DeepLinkCompletionType type = DeepLinkCompletionType.STANDALONE;
        String page = action.getPage();
        // navigateToPage tells a special page (broadcast) from a legacy one (its screen), once
        // resolvePage has swapped in "categories" for a reference's slug.
        if (!TextUtils.isEmpty(page)) {
            success = navigateToPage(initialActivity, resolvePage(action), action.getSection(), action, actions);
            type = DeepLinkCompletionType.REDIRECTION;
        } else {
            // all other actions are handled by ActionsKt
            success = ActionsKt.handle(action, null, actions);
        }
    
        if (callback != null) {
            if (success) {
                callback.onComplete(type);
            } else {
                callback.onFailure();
            }
        }
    }
    
    /**
     * Handles the "page" field of the action. A page matching the slug of a known reference is opened as the
     * categories page, any other page is returned as is.
     */
    private static String resolvePage(Action action) {
        String page = action.getPage();
        // A page equal to any reference slug opens "categories". The first match wins.
        for (Reference ref : ReferenceCache.getReferences()) {
            if (page.equals(ref.getSlug())) {
                return "categories";
            }
        }
        
        return page;
    }
    
    private static boolean isSpecialPage(String page) {
        // The two modes accept different page sets. "search" is special only in legacy mode.
        // "live", "channels" and "people" are special only in modern mode.
        if (FeatureFlags.isNewLayoutEnabled) {
            return isModernPage(page);
        } else {
            return isLegacyPage(page);
        }
    }
    
    private static boolean isLegacyPage(String page) {
        return "whats_new".equals(page) || "search".equals(page) || "store".equals(page) || "categories".equals(page) ||
                "bookmarks".equals(page);
    }
    
    private static boolean isModernPage(String page) {
        return "live".equals(page) || "whats_new".equals(page) || "channels".equals(page) || "categories".equals(page) ||
                "bookmarks".equals(page) || "people".equals(page);
    }
    
    /**
     * Navigates to a page.
     *
     * @param context the calling context
     * @param page    the page to open
     * @param section the targeted section
     *
     * @return true if the page could be opened
     */
    public static boolean navigateToPage(Activity context, String page, @Nullable String section, Action action,
            @Nullable List<Action> actions) {
        // Special pages are broadcast and always count as success. Other pages succeed only if a
        // known screen is opened.
        boolean isTargetedActivityRunning;
        if (!isSpecialPage(page)) {
            isTargetedActivityRunning = navigateToLegacyPage(context, page, section, actions);
        } else {
            isTargetedActivityRunning = true;
            sendNavigationBroadcast(context, page, section, action, actions);
        }
        return isTargetedActivityRunning;
    }
    
    private static boolean navigateToLegacyPage(Activity context, String page, @Nullable String section,
            @Nullable List<Action> actions) {
        // Unknown page names return false and open nothing.
        Navigator crashReporter = App.getCrashReporter();
        switch (page) {
            case "search":
                crashReporter.openSearchHome(context);
                break;
            // The account's pages: the navigator's slots whose bodies open them (the phone's web pages; the TV
            // has none) and the devices screen.
            case "account_payment":
                crashReporter.openTutorial(context);
                break;
            case "account_products":
                crashReporter.openRegistration(context);
                break;
            case "account_storage":
                crashReporter.openPrivacy(context);
                break;
            case "account_devices":
                crashReporter.openHome(context, false);
                break;
            case "account_parental_control":
                crashReporter.openWelcome(context);
                break;
            case "account_profile":
                crashReporter.openSignIn(context);
                break;
            case "account_legal":
                crashReporter.openTerms(context);
                break;
            case "bookmarks":
                crashReporter.openBookmarks(context, BookmarksRequestFactory.INSTANCE.create(context, section, actions));
                break;
            case "continue_watching":
                crashReporter.openPinDialog(context, page);
                break;
            // "whats_new" and "live" open the same screen.
            case "whats_new":
                // falls through
            case "live":
                crashReporter.openSectionHome(context);
                break;
            default:
                return false;
        }
        
        return true;
    }
    
    private static void sendNavigationBroadcast(Activity context, String page, @Nullable String section, Action action, @Nullable List<Action> actions) {
        // Local broadcast through the application context, so receivers registered anywhere in the
        // app get it.
        Intent notifyIntent = new Intent("action_deeplink");
        notifyIntent.putExtra("targeted_page", page);
        // Extras are added only when present. Receivers must treat a missing section or missing
        // pending actions as none.
        if (section != null) {
            notifyIntent.putExtra("targeted_section", section);
        }
        if (!ArrayUtils.isEmpty(actions)) {
            notifyIntent.putExtra("pending_actions", ActionSerializer.serialize(actions));
        }
        // Broadcast first. A MainRouter activity then also navigates directly from the action's
        // template and url.
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(notifyIntent);
        // force the target page opening
        if (context instanceof MainRouter) {
            ((MainRouter) context).navigateTo(action.getTemplate(), action.getUrl());
        }
    }
    
    /**
     * Fetch and open the deep link.
     *
     * @param activity the calling activity
     * @param link     the deep link as string
     * @param callback our callback
     */
    public static void fetchAndOpenDeepLink(@NonNull Activity activity, @NonNull String link,
            @Nullable DeepLinkCallback callback) {
        // Tracked before the request, so failed fetches are tracked too.
        AnalyticsTracker.trackDeepLinkConsumed(link);
        ApiCalls.retrieveActions2(new DeepLinkRequest(link)).enqueue(new ApiCallback<List<Action>>(activity, TAG) {
            @Override
            protected void onSuccessful(@Nullable List<Action> actions) {
                super.onSuccessful(actions);
                // A null or empty successful result invokes no callback.
                DeepLinkHelper.dispatchActions(actions, activity, callback);
            }
            
            @Override
            protected void onAnyError(@NonNull ApiError error) {
                super.onAnyError(error);
                // Every error reports failure, once, if a callback was given.
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }
}
