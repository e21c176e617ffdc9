/*
 * Read-only view over a SettingsData object: the getters forward its config and its enabled,
 * locked and hidden values, while getTag returns an empty tag and isSkippable returns false.
 */
package unnamed;

import org.json.JSONObject;

public class BaseSettings {

    protected final SettingsData settings;

    public BaseSettings(SettingsData settings) {
        this.settings = settings;
    }

    public SettingsConfig getConfig() {
        return settings.config;
    }

    public String getTag() {
        return "";
    }

    public JSONObject getJson() {
        throw null;
    }

    public boolean isSkippable() {
        return false;
    }

    public boolean isEnabled() {
        return settings.enabled;
    }

    public boolean isLocked() {
        return settings.locked;
    }

    public boolean isHidden() {
        return settings.hidden;
    }
}
