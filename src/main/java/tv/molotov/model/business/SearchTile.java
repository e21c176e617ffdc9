/*
 * A Tile that also carries a production year, which stays 0 when absent.
 */
package tv.molotov.model.business;

import com.google.gson.annotations.SerializedName;

public class SearchTile extends Tile {

    @SerializedName("production_year")
    public int productionYear;
}
