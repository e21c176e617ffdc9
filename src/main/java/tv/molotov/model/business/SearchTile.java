package tv.molotov.model.business;

import unnamed.JsonField;

/**
 * productionYear is a primitive int, so it is 0 when never set.
 */
public class SearchTile extends Tile {

    @JsonField("production_year")
    public int productionYear;
}
