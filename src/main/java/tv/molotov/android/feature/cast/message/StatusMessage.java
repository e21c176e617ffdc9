/*
 * Base for status replies, holding only a status string.
 */
package tv.molotov.android.feature.cast.message;

public class StatusMessage {
    public String status;
}
