package tv.molotov.model.player.ad;

/**
 * One source of an ad: its url, its MIME type, its bitrate and its height in pixels.
 */
public class EgenyAdFormat {
    public String url;
    public String type;
    public int bitrate;
    public int height;
}
