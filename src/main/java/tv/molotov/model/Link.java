package tv.molotov.model;

/**
 * A labelled link; the url may be a web page or a deep link.
 */
public class Link {
    public String label;
    public String url;
}
