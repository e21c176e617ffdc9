/*
 * Action name constants; CastSeekMessage and CastSetTrackMessage take their fixed action value
 * from here.
 */
package tv.molotov.android.feature.cast.message;

public interface CastMessage {

    String ACTION_CONFIRM = "confirm";

    String ACTION_SWITCH_TRACKS = "switch_tracks";

    String ACTION_CONTENT_TYPE = "content_type";

    String ACTION_SEEK = "seek";

    String ACTION_DISMISS = "dismiss";

    String ACTION_PIN_CODE = "pin_code";
}
