package unnamed;

import android.content.Context;
import android.content.Intent;

import tv.molotov.android.feature.cast.CastActivity;
import tv.molotov.android.feature.cast.CastHelper;
import tv.molotov.model.player.PlayerOverlay;

/** Opens the cast remote screen from the mini controller, on the overlay that it shows. */
public final class OverlayNavigator {

    private OverlayNavigator() {
    }

    /** Without an overlay the screen opens on what the receiver reports. */
    public static void open(Context context, PlayerOverlay overlay) {
        if (context == null) return;
        Intent intent = new Intent(context, CastActivity.class);
        if (overlay != null) {
            intent.putExtra("video_content", ActionSerializer.toJson(overlay));
        }
        intent.putExtra(CastHelper.FROM_MINI_CONTROLLER, true);
        context.startActivity(intent);
    }
}
