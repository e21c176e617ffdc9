package tv.molotov.model.action

import unnamed.JsonName

class UserDataFriend {

    /**
     * Read from the JSON key is_muted. It stays null when the key is absent.
     */
    @JsonName("is_muted")
    var muted: Boolean? = null
        private set
}
