/*
 * Serves search suggestions as a cursor: query takes the first selection argument as search terms,
 * refreshes the global search URL from a config call, fetches matching tiles and writes one row
 * per tile that has video data. Both network calls run synchronously inside query, each through
 * OfferUrls.executeCall. The search URL lives in a shared static field, so resolveTiles must store
 * it before fetchSearchTiles runs, which gives up while it is empty. Writes are not supported:
 * delete and update report zero rows, insert and getType return null.
 */
package tv.molotov.android.framework.search;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import tv.molotov.model.business.ImagesKt;
import tv.molotov.model.business.SearchTile;
import tv.molotov.model.business.Tile;
import tv.molotov.model.business.TilesKt;
import tv.molotov.model.business.VideoData;
import tv.molotov.model.business.VideosKt;
import tv.molotov.model.request.SearchRequest;
import tv.molotov.model.response.ConfigResponse;
import tv.molotov.network.api.MolotovApiConfig;
import tv.molotov.network.api.ApiCalls;

import unnamed.ActionSerializer;
import unnamed.ActionUtils;
import unnamed.ArrayUtils;
import unnamed.OfferUrls;
import unnamed.ReferenceCache;

@SuppressWarnings({"ConstantConditions", "SpellCheckingInspection", "unchecked"})
public class SearchContentProvider extends ContentProvider {

    private List<Tile> tiles;

    // Column names follow the platform's search suggestion columns; addTileRow writes its values
    // in exactly this order, so both must change together.
    private String[] projection = {
            "suggest_text_1", // Title
            "suggest_text_2", // Text
            "suggest_result_card_image", // Image
            "suggest_duration",  // Duration
            "suggest_production_year", // Production year
            "suggest_content_type", // content type
            "suggest_intent_extra_data", // Extra data
            "suggest_intent_action", // Action
            "suggest_is_live" // Live
    };

    @Override
    public int delete(@NonNull Uri uri, String s, String[] as) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues contentvalues) {
        return null;
    }

    // Returns false without any setup; query does its own initialization through ReferenceCache on
    // every call.
    @Override
    public boolean onCreate() {
        return false;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] as, String s, String[] args, String as1) {

        // Only the field is cleared here; the list iterated below is a local variable of the same
        // name that shadows it.
        if (tiles != null) {
            tiles = null;
        }

        ReferenceCache.initialize(getContext());

        MatrixCursor matrixCursor = new MatrixCursor(projection);

        // A null result covers no arguments, the dummy term, an empty search URL or no hits; each
        // yields a null cursor rather than an empty one.
        List<SearchTile> tiles = resolveTiles(args);
        if (ArrayUtils.isEmpty(tiles)) {
            return null;
        }

        for (SearchTile tile : tiles) {
            addTileRow(tile, matrixCursor);
        }

        return matrixCursor;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues contentvalues, String s, String[] as) {
        return 0;
    }

    // Only args[0] is used as the search terms; any further arguments are ignored.
    private List<SearchTile> resolveTiles(String[] args) {
        if (ArrayUtils.isEmpty(args)) {
            return null;
        }

        String searchTerms = args[0];

        // The literal term dummy returns before any network call is made.
        if ("dummy".equals(searchTerms)) {
            return null;
        }

        // Blocks until the config call finishes; a missing response, section or URL keeps the
        // previously stored search URL.
        ConfigResponse response = (ConfigResponse) OfferUrls.executeCall(ApiCalls.getConfig2()).value;

        if (response != null && response.getGlobalSearch() != null
                && response.getGlobalSearch().getUrl() != null) {
            MolotovApiConfig.globalSearchUrl = response.getGlobalSearch().getUrl();
        }

        return fetchSearchTiles(searchTerms);
    }

    private void addTileRow(SearchTile tile, MatrixCursor matrixCursor) {

        VideoData videoData = tile.video;
        // Tiles without video data are skipped, so the cursor can hold fewer rows than there are
        // tiles.
        if (videoData == null) {
            return;
        }

        // An exception while building the values drops just this tile; the remaining tiles still
        // get rows.
        try {
            // Values follow the projection order: a live tile ends with 1 in suggest_is_live and
            // any other with 0, content type and action are fixed to video/mp4 and ACTION_VIEW,
            // and the serialized action context fills the intent extra data.
            matrixCursor.addRow(new Object[] {
                    tile.title,
                    TilesKt.getSubtitleStr(tile),
                    ImagesKt.getPosterUrl(tile),
                    videoData.getDurationMs(),
                    tile.productionYear,
                    "video/mp4",
                    ActionSerializer.serialize(ActionUtils.INSTANCE.buildContext(tile)),
                    Intent.ACTION_VIEW,
                    VideosKt.isLive(videoData, null) ? 1 : 0
            });
        } catch (Exception e) {}
    }

    // Returns null rather than an empty list when the URL is empty, the terms are null or the
    // search finds nothing, so query needs a single emptiness check.
    @Nullable
    private static List<SearchTile> fetchSearchTiles(@Nullable String searchTerms) {
        if (MolotovApiConfig.globalSearchUrl.isEmpty()
                || searchTerms == null) {
            return null;
        }

        SearchRequest request = new SearchRequest(searchTerms);
        List<SearchTile> tiles = (List<SearchTile>) OfferUrls.executeCall(ApiCalls.globalSearch2(request)).value;

        if (ArrayUtils.isEmpty(tiles)) {
            return null;
        }

        return tiles;
    }

}
