package tv.molotov.model.sharing;

/**
 * What to share for a content: the message and the url appended to it.
 */
public class SharedData {
    public String message;
    public String url;
}
