package unnamed;

import java.util.HashMap;
import java.util.Map;

import tv.molotov.model.business.BaseContent;
import tv.molotov.model.business.Tile;
import tv.molotov.model.business.User;
import tv.molotov.model.business.VideoContent;
import tv.molotov.model.player.PlayerOverlay;

/** Reads the tracking metadata that the server gives a content. */
public final class MetadataMapper {

    private MetadataMapper() {
    }

    /** The content's metadata (origin and current page and section...); empty without content. */
    public static Map<String, String> toTrackingMap(BaseContent content) {
        if (content == null || content.metadata == null) return new HashMap<>();
        return content.metadata;
    }

    /** The tracking metadata that goes with the asset of a video the player opens. */
    public static Map<String, String> getAssetMetaDataFromVideo(VideoContent content) {
        return toTrackingMap(content);
    }

    /** A content's metadata as an event's attributes (a copy, so the event may add its own). */
    public static Map<String, String> contentMetadata(BaseContent content) {
        return new HashMap<>(toTrackingMap(content));
    }

    public static Map<String, String> tileMetadata(Tile tile) {
        return contentMetadata(tile);
    }

    public static Map<String, String> overlayMetadata(PlayerOverlay overlay) {
        return contentMetadata(overlay);
    }

    /** The user's id and type; empty without a user. */
    public static Map<String, String> userMetadata(User user) {
        Map<String, String> map = new HashMap<>();
        if (user == null) return map;
        if (user.getId() != null) map.put("user_id", user.getId());
        if (user.getUserType() != null) map.put("user_type", user.getUserType().name().toLowerCase(java.util.Locale.ROOT));
        return map;
    }
}
