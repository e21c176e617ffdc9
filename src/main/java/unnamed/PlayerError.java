package unnamed;

import android.content.res.Resources;

import java.util.HashMap;
import java.util.Map;

/**
 * An error of the player: its type ("renderer", "source", "drm", "unknown"), its code, the reason
 * that the trackers send, and the message shown to the user (empty when the error shows nothing).
 * Code 614 is an error shown as a short toast, 615 a decoder that could not start.
 */
public class PlayerError {
    private final String type;
    private final int errorCode;
    private final String reason;
    private final String message;

    public PlayerError(String type, int errorCode, String reason, String message) {
        this.type = type;
        this.errorCode = errorCode;
        this.reason = reason;
        this.message = message;
    }

    /** A decoder that failed to start (the device can't play the stream's format). */
    public static PlayerError createDecoderInstantiation(String decoderName) {
        return new PlayerError("renderer", 615, "decoder_instantiation " + decoderName, null);
    }

    public String getType() {
        return type;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getReason() {
        return reason;
    }

    public String getUserMessage(Resources resources) {
        if (message != null) {
            return message;
        }
        return errorCode == 615 ? resources.getString(R.string.player_error_decoder) : "";
    }

    /** The custom attributes of the trackers' error events. */
    public Map<String, String> getAttributes() {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("error_type", type);
        attributes.put("error_code", String.valueOf(errorCode));
        attributes.put("error_reason", reason);
        return attributes;
    }
}
