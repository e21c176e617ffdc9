/*
 * Supplies the JSONObject loaded from the source after passing it through Checks.checkProvided.
 * getJson and provide do the same work, and each call loads again.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonSupplier implements ComponentSupplier {

    private final JsonSource source;

    public JsonSupplier(JsonSource source) {
        this.source = source;
    }

    public final JSONObject getJson() {
        JSONObject json = source.loadJson();
        Checks.checkProvided(json);
        return json;
    }

    @Override
    public final Object provide() {
        JSONObject json = source.loadJson();
        Checks.checkProvided(json);
        return json;
    }
}
