package tv.molotov.model.player;

/**
 * Language keys used by the player.
 */
public class PlayerKey {

    /**
     * Each value is a two-letter language code string.
     */
    public static final String LANG_KEY_FR = "fr";
    public static final String LANG_KEY_VO = "en";
    public static final String LANG_KEY_AD = "it";
    public static final String LANG_KEY_DE = "de";
}
