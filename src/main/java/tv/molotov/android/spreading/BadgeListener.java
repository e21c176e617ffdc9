package tv.molotov.android.spreading;

import tv.molotov.model.response.BadgeResponse;

/**
 * Interface for callback when badge is changed
 */

public interface BadgeListener {

    /**
     * Called when badge is changed
     * @param badgeResponse the updated badge
     */
    void onBadgeUpdated(BadgeResponse badgeResponse);
}
