/*
 * Holds a format string and a list of styled parts (color, bold, strike); Gson reads each part's
 * text from the JSON key "title", and TYPE_ICON holds the "icon" type value.
 */
package tv.molotov.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class HtmlFormatter {

    public String format;
    public List<Part> parts;

    public static String TYPE_ICON = "icon";

    public HtmlFormatter(String format) {
        this.format = format;
    }

    public static class Part {
        public String id;
        public String type;
        public String color;

        @SerializedName("title")
        public String text;
        public boolean bold;
        public boolean strike;
    }
}
