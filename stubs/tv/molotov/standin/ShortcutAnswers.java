// Part of the API stand-in (ApiStandIn): what the launcher's live shortcut needs beyond PlayAnswers'
// live asset. The asset carries its tracking metadata (the channel's id), which the player hands to
// every event of its session; a live session's start sets the app's dynamic shortcuts, the live one
// on that channel.
package tv.molotov.standin;

import com.google.gson.JsonObject;

final class ShortcutAnswers {
    private ShortcutAnswers() {
    }

    /** Gives a live asset (of the channel [channelId]) its tracking metadata. */
    static void tracked(JsonObject asset, String channelId) {
        JsonObject metadata = new JsonObject();
        metadata.addProperty("channel_id", channelId);
        asset.add("metadata", metadata);
    }
}
