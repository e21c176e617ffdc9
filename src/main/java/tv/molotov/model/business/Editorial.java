package tv.molotov.model.business;

import java.util.HashMap;

import tv.molotov.model.HtmlFormatter;

/**
 * Editorial fields of a content, keyed by field name (e.g. {@link #CASTING})
 */
public class Editorial extends HashMap<String, HtmlFormatter> {

    /**
     * Map key. As with any HashMap, get returns null when the field is absent.
     */
    public static final String CASTING = "casting";

}
