/*
 * Publishes the app's launcher shortcuts for search, continue watching, bookmarks and a live
 * channel on API 25 and later. updateShortcuts builds each ShortcutInfo with labels from resources
 * and a VIEW intent on a deep link from DeepLinkHelper, then sets them as the dynamic shortcuts in
 * one call. resetShortcuts first removes every dynamic shortcut, then runs the same update.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.drawable.Icon;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

import tv.molotov.model.action.ActionRef;

public class ShortcutsHelper {
    /**
     * Builds the shortcut with id shortcut_live; both labels take the channel title as a format
     * argument, and the intent opens the channel's play link.
     */
    @RequiresApi(
            api = 25
    )
    private static ShortcutInfo buildLiveShortcut(Context context, Resources resources, @Nullable String channelId) {
        // A null channelId falls back to the last live channel recorded in UserCache; the title
        // and play link both use this resolved id.
        String lastLiveChannelId = channelId == null ? UserCache.getLastLiveChannelId() : channelId;
        String title = ReferenceCache.getTitle(resources, lastLiveChannelId);
        String playLink = DeepLinkHelper.buildPlayLink("channel", lastLiveChannelId);
        return new ShortcutInfo.Builder(context, "shortcut_live")
                .setShortLabel(resources.getString(R.string.shortcut_live_short, title))
                .setLongLabel(resources.getString(R.string.shortcut_live_long, title))
                .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_live))
                .setIntent(new Intent("android.intent.action.VIEW", Uri.parse(playLink)))
                .build();
    }

    @RequiresApi(
            api = 25
    )
    public static void updateShortcuts(Context context, @Nullable String channelId) {
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        // Without a ShortcutManager, the method does nothing.
        if (shortcutManager != null) {
            shortcutManager.getDynamicShortcuts().clear();
            Resources resources = context.getResources();

            // Any exception while building is swallowed before setDynamicShortcuts runs, so the
            // published shortcuts are left as they were.
            try {
                ShortcutInfo buildLiveShortcut = buildLiveShortcut(context, resources, channelId);
                ShortcutLogger.log();
                ShortcutInfo buildBookmarkShortcut = new ShortcutInfo.Builder(context, "shortcut_bookmarks")
                        .setShortLabel(resources.getString(R.string.shortcut_bookmarks_short))
                        .setIcon(Icon.createWithResource(context, R.drawable.ic_bookmark))
                        .setLongLabel(resources.getString(R.string.shortcut_bookmarks_long))
                        .setIntent(new Intent("android.intent.action.VIEW", Uri.parse(DeepLinkHelper.buildPageLinkWithSource("bookmarks", "shortcut"))))
                        .build();
                ShortcutLogger.log();
                ShortcutInfo buildContinueWatchingShortcut = new ShortcutInfo.Builder(context, "shortcut_continue_watching")
                        .setShortLabel(LikeLabelResolver.getLabel(ActionRef.CONTINUE_WATCHING))
                        .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_continue_watching))
                        .setLongLabel(resources.getString(R.string.shortcut_continue_watching_long))
                        .setIntent(new Intent("android.intent.action.VIEW", Uri.parse(DeepLinkHelper.buildPageLinkWithSource("continue_watching", "shortcut"))))
                        .build();
                ShortcutLogger.log();
                ShortcutInfo buildSearchShortcut = new ShortcutInfo.Builder(context, "shortcut_search")
                        .setShortLabel(resources.getString(R.string.shortcut_search_short))
                        .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_search))
                        .setLongLabel(resources.getString(R.string.shortcut_search_long))
                        .setIntent(new Intent("android.intent.action.VIEW", Uri.parse(DeepLinkHelper.buildPageLinkWithSource("search", "shortcut"))))
                        .build();
                // The list order is search, continue watching, bookmarks, live, the reverse of the
                // order they were built in.
                List<ShortcutInfo> list = new ArrayList();
                list.add(buildSearchShortcut);
                list.add(buildContinueWatchingShortcut);
                list.add(buildBookmarkShortcut);
                list.add(buildLiveShortcut);
                // setDynamicShortcuts replaces the whole dynamic set, so any dynamic shortcut not
                // in this list is dropped.
                shortcutManager.setDynamicShortcuts(list);
            } catch (Exception ignored) {
            }
        }

    }

    @RequiresApi(
            api = 25
    )
    public static void resetShortcuts(Context context, @Nullable String channelId) {
        // Removing everything first means a failure inside updateShortcuts leaves no dynamic
        // shortcuts at all, not the previous set.
        context.getSystemService(ShortcutManager.class).removeAllDynamicShortcuts();
        updateShortcuts(context, channelId);
    }
}
