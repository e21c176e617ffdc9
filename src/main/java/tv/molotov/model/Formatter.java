/*
 * Fills a String.format pattern with the titles of its NamedEntity parts, taken in array order and
 * formatted with the device's default locale.
 */
package tv.molotov.model;

import java.util.Locale;

import tv.molotov.model.business.NamedEntity;

public class Formatter {
    NamedEntity[] parts;
    String format;

    public Formatter(String format, NamedEntity[] parts) {
        this.format = format;
        this.parts = parts;
    }

    public Formatter(String format) {
        this.format = format;
        this.parts = null;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setParts(NamedEntity[] parts) {
        this.parts = parts;
    }

    public static String buildString(Formatter formatter) {
        // A null formatter or pattern gives "". With null parts the pattern comes back
        // unformatted, so an escape such as %% stays as written.
        if (formatter == null || formatter.format == null) return "";
        String format = formatter.format;
        NamedEntity[] parts = formatter.parts;
        if (parts == null) return format;

        int len = parts.length;

        String[] args = new String[len];

        for (int i = 0; i < len; i++) {
            args[i] = parts[i].getTitle();
        }

        // Each title fills the next %s. For example, "%s - %s" with titles A and B gives "A - B".
        return String.format(Locale.getDefault(), format, args);
    }
}
