/*
 * Holds two strings, one for program tiles and one for person tiles, set only in the constructor
 * and read back through the getters.
 */
package tv.molotov.android.ws.model;

public class SearchConfig {

    private String programTiles;
    private String personTiles;

    public SearchConfig(String programTiles, String personTiles) {
        this.programTiles = programTiles;
        this.personTiles = personTiles;
    }

    public String getProgramsIndice() {
        return this.programTiles;
    }

    public String getPersonIndice() {
        return this.personTiles;
    }
}
