package unnamed;

import java.util.HashMap;
import java.util.Map;

import tv.molotov.model.business.BaseContent;

/** Reads the tracking metadata that the server gives a content. */
public final class MetadataMapper {

    private MetadataMapper() {
    }

    /** The content's metadata (origin and current page and section...); empty without content. */
    public static Map<String, String> toTrackingMap(BaseContent content) {
        if (content == null || content.metadata == null) return new HashMap<>();
        return content.metadata;
    }
}
