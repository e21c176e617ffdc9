/*
 * Converts a config response into a SearchConfig built from its program key and person key.
 */
package tv.molotov.model.response;

import tv.molotov.android.ws.model.SearchConfig;

/**
 * Helper class to map data from the server response
 */
public class ResponseHelper {

    public static SearchConfig getSearchConfig(ConfigResponse configResponse) {
        SearchConfig searchConfig = null;
        try {
            // Any exception, including one caused by a null configResponse, is swallowed and null
            // is returned, so callers must check the result.
            searchConfig = new SearchConfig(configResponse.getProgramKey(), configResponse.getPersonKey());
        } catch (Exception ignored) {
        }
        return searchConfig;
    }
}
