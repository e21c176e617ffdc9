/*
 * A catalog response for a detail page that adds a header holding the main content. It also adds a
 * share helper built from that content.
 */
package tv.molotov.model.reponse;

import java.util.List;
import java.util.Map;

import tv.molotov.android.toolbox.ShareHelper;
import tv.molotov.model.business.BaseContent;
import tv.molotov.model.business.Tile;
import tv.molotov.model.container.TileSection;
import tv.molotov.model.sharing.SharedData;

public class DetailPageResponse<Content extends BaseContent> extends CatalogResponse {
    public final DetailHeader<Content> detailHeader;
    public final ShareHelper shareHelper;

    public DetailPageResponse(DetailHeader<Content> detailHeader, List<TileSection> sections, List<Tile> baseContents, SharedData sharedData, Map<String, String> trackingMap) {
        super(sections, baseContents, trackingMap);
        this.detailHeader = detailHeader;

        // The share helper exists only when the header and its content are both non-null;
        // otherwise shareHelper stays null, so callers must check it.
        Content content = getContent();
        this.shareHelper = content == null ? null : new ShareHelper(sharedData, content);
    }

    public DetailPageResponse(DetailHeader<Content> headerParams, List<TileSection> sections, SharedData sharedData, Map<String, String> trackingMap) {
        // Variant without base contents, which passes null for them to the catalog response.
        this(headerParams, sections, null, sharedData, trackingMap);
    }

    public Content getContent() {
        // Returns null when there is no header instead of failing.
        return detailHeader == null ? null : detailHeader.content;
    }
}
