/*
 * Gson-filled pair of keys, read from inner_key and map_key through two getters; the two constants
 * name the map_list and map_item object kinds.
 */
package tv.molotov.model.container;

import com.google.gson.annotations.SerializedName;

/**
 * Class hosting data required for map_list and map_item objects
 *
 */

public class KeyItem {

    public static final String KEY_MAP_LIST = "map_list";
    public static final String KEY_MAP_ITEM = "map_item";

    @SerializedName("inner_key")
    public String innerKey;

    @SerializedName("map_key")
    public String mapKey;

    public String getInnerKey() {
        return innerKey;
    }

    public String getMapKey() {
        return mapKey;
    }
}
