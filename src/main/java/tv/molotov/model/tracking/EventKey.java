/*
 * String constants for tracking: one app name value plus attribute keys for entities, a hashed
 * email, the request URL and the HTTP code.
 */
package tv.molotov.model.tracking;

public class EventKey {
    public static final String VALUE_APP_NAME = "device-android";

    public static final String ENTITY_ID = "entity_id";

    public static final String ENTITY_TYPE = "entity_type";

    public static final String ENTITY_TITLE = "entity_title";

    public static final String ENTITY_SUBTITLE = "entity_subtitle";

    public static final String HASHED_EMAIL = "hashed_email";

    /**
     * DataDogEvent.transform reads the request URL back from an event's custom attributes under
     * this key.
     */
    public static final String KEY_REQUEST_URL = "request_url";

    public static final String KEY_HTTP_CODE = "http_code";
}
