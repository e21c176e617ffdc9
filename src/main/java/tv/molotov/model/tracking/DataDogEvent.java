/*
 * Turns an ApiEvent into a small record that holds a one-line message, a fixed service name and
 * the request URL.
 */
package tv.molotov.model.tracking;

import android.os.Build;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class DataDogEvent {

    public String message;

    public String service = "mtv-android";

    public String requestUrl;

    public DataDogEvent() {
    }

    /**
     * On API level 26 and higher the message reads "time - severity - tag - message", with the
     * local time in ISO form, for example "... - error - Net - timeout". On lower levels java.time
     * is not called and message stays null. requestUrl comes from the request_url custom
     * attribute, and the String cast throws if that attribute holds another type.
     */
    public static DataDogEvent transform(ApiEvent event) {
        DataDogEvent result = new DataDogEvent();
        String severity = event.getSeverity();
        String tag = event.getTag();
        String message = event.getMessage();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            result.message = String.format("%s - %s - %s - %s", LocalDateTime.now().format(DateTimeFormatter.ISO_DATE_TIME), severity, tag, message);
        }
        result.requestUrl = (String)event.getCustomAttribute(EventKey.KEY_REQUEST_URL);
        return result;
    }
}
