/*
 * Serves Android search suggestions by running a blocking network search and returning the results
 * as a cursor. query passes the first selection argument to searchTiles, which fetches the config
 * to get the global search URL and hands it to globalSearch2; addTileRow then writes one row per
 * tile that has video data. Any missing piece along that path makes query return null instead of a
 * cursor. Insert, update, delete and getType change nothing.
 */
package tv.molotov.android.search;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import tv.molotov.android.App;
import tv.molotov.android.data.DataInitializer;
import tv.molotov.android.utils.CollectionUtils;
import tv.molotov.android.utils.RequestUtils;
import tv.molotov.model.business.ImagesKt;
import tv.molotov.model.business.SearchTile;
import tv.molotov.model.business.Tile;
import tv.molotov.model.business.TilesKt;
import tv.molotov.model.business.VideoData;
import tv.molotov.model.business.VideosKt;
import tv.molotov.model.request.SearchRequest;
import tv.molotov.model.response.ConfigResponse;

import unnamed.ChannelHolder;
import unnamed.ActionSerializer;

public class SearchContentProvider extends ContentProvider {

    /**
     * Column order must match the value order in addTileRow's addRow array, because MatrixCursor
     * maps values to columns by position.
     */
    private String[] columns = new String[]{
            SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_TEXT_2,
            SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
            SearchManager.SUGGEST_COLUMN_DURATION,
            SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR,
            SearchManager.SUGGEST_COLUMN_CONTENT_TYPE,
            SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA,
            SearchManager.SUGGEST_COLUMN_INTENT_ACTION,
            SearchManager.SUGGEST_COLUMN_IS_LIVE
    };
    private List<Tile> cachedTiles;

    @Override
    public boolean onCreate() {
        return false;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String s, String[] selectionArgs, String sortOrder) {
        if (cachedTiles != null) {
            cachedTiles = null;
        }
        // Data is initialised before any request, since this provider can be queried when the main
        // activity has not run.
        DataInitializer.initWithoutMainActivity(getContext());
        MatrixCursor cursor = new MatrixCursor(columns);
        List<SearchTile> tiles = searchTiles(selectionArgs);
        // An empty or null result returns null, and the cursor built just above is discarded.
        if (CollectionUtils.isNullOrEmpty(tiles)) {
            return null;
        }
        for (SearchTile tile : tiles) {
            // Tiles without video are skipped, so the cursor can hold fewer rows than the tiles
            // returned.
            addTileRow(tile, cursor);
        }
        return cursor;
    }

    /**
     * Only selectionArgs[0] is used as the search text; the uri, projection, selection and sort
     * order passed to query are ignored.
     */
    private List<SearchTile> searchTiles(String[] selectionArgs) {
        if (CollectionUtils.isNullOrEmpty(selectionArgs)) {
            return null;
        }

        String query = selectionArgs[0];

        // This literal query returns null without making any network call.
        if ("dummy".equals(query)) {
            return null;
        }

        // Runs the config request synchronously on the calling thread; a null body ends the search
        // with null.
        ConfigResponse configResponse = (ConfigResponse) RequestUtils.execute(App.getInstance().getConfig()).body;
        if (configResponse == null) {
            return null;
        }
        return globalSearch2(configResponse.getGlobalSearch().getUrl(), query);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    private static List<SearchTile> globalSearch2(@Nullable final String url, @Nullable final String query) {
        if (url == null || query == null) {
            return null;
        }

        // Also blocking; an empty result list is turned into null so callers test a single case.
        List<SearchTile> list = (List<SearchTile>) RequestUtils.execute(App.getInstance().globalSearch(url, new SearchRequest(query))).body;
        return !CollectionUtils.isNullOrEmpty(list) ? list : null;
    }

    private void addTileRow(SearchTile tile, MatrixCursor cursor) {
        VideoData video = tile.video;
        if (video == null) {
            return;
        }
        try {
            // The tile's channel data, serialised to JSON, goes into the intent extra data column
            // of the suggestion.
            String channelStr = ActionSerializer.toJson(ChannelHolder.channelMapper.toChannelData(tile));

            // Values follow the column order: the content type is always video/mp4, the action is
            // ACTION_VIEW, and live state becomes 1 or 0. Any exception while building the row
            // drops only this tile.
            cursor.addRow(new Object[]{
                    tile.title, // Text
                    TilesKt.getSubtitleStr(tile), // Description
                    ImagesKt.getPosterUrl(tile), // Image URL
                    video.getDurationMs(), // Duration (ms)
                    tile.productionYear, // Production year

                    "video/mp4", // Content type

                    channelStr, // Intent extra data

                    Intent.ACTION_VIEW, // Intent action
                    VideosKt.isLive(video, null) ? 1 : 0, // Is live?
            });
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * getType returns null, and insert, delete and update return null or 0 without changing any
     * data.
     */
    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
