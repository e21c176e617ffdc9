/*
 * Search response holding an array of catalogs, each with its own array of tile hits. getHits
 * returns the hits of the catalog at the given index. Highlight reports whether a value matched.
 */
package tv.molotov.android.ws.response;

import android.text.Html;

import java.util.List;

import tv.molotov.model.business.Tile;

public class SearchResults {

    private TileCatalog[] results;

    /**
     * The index must lie within results, otherwise ArrayIndexOutOfBoundsException is thrown.
     */
    public Tile[] getHits(int catalog) {
        return results[catalog].hits;
    }

    private static String getMatchedHighlight(List<Highlight> highlights) {

        String matched = null;
        if (highlights != null) {
            for (Highlight highlight : highlights) {
                if (highlight.isMatched()) {
                    matched = Html.fromHtml(highlight.value).toString();
                    break;
                }
            }
        }

        return matched;
    }

    private static class TileCatalog {
        private Tile[] hits;
    }

    public static class Highlight {

        private static final String MATCH_LEVEL_NONE = "none";

        public String matchLevel;
        public String value;

        public boolean isMatched() {
            // Any level other than "none" counts as matched, including a null matchLevel, because
            // equals on the constant returns false for null.
            return !MATCH_LEVEL_NONE.equals(matchLevel);
        }
    }
}
