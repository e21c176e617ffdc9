package tv.molotov.model.business;

import tv.molotov.model.right.ProfileSettings;

/**
 * A profile of the user's account, with its own settings.
 */
public class Profile extends Entity {

    public String name;

    public ProfileSettings settings;

    public ProfileSettings getSettings() {
        return settings;
    }
}
