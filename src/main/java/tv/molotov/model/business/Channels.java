/*
 * Turns a channel's primary and secondary color strings into Android color ints, with a fixed
 * default as the fallback. Both getters parse a color only when the channel has both strings set.
 * Otherwise they return the default. The background color is the primary color.
 */
package tv.molotov.model.business;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.Logger;

public class Channels {

    /**
     * This is parsed once when the class loads. It is returned whenever a color is missing or
     * cannot be parsed.
     */
    private static final int DEFAULT_COLOR = Color.parseColor("#ff222222");

    private static final String TAG = "Channels";

    public static int getPrimaryColor(@NonNull Channel channel) {
        String primaryColor = channel.primaryColor;
        String secondaryColor = channel.secondaryColor;
        // Both strings must be present, so a channel with a primary color but no secondary color
        // still gets DEFAULT_COLOR.
        return (primaryColor != null && secondaryColor != null) ? parseColor(primaryColor, channel) : DEFAULT_COLOR;
    }

    public static int getSecondaryColor(@NonNull Channel channel) {
        String primaryColor = channel.primaryColor;
        String secondaryColor = channel.secondaryColor;
        // This uses the same both-set rule, so a missing primary color also hides a valid
        // secondary color.
        return (primaryColor != null && secondaryColor != null) ? parseColor(secondaryColor, channel) : DEFAULT_COLOR;
    }

    /**
     * Background color of a channel, which is its primary color
     */
    public static int getBackgroundColor(@NonNull Channel channel) {
        return getPrimaryColor(channel);
    }

    @SuppressWarnings("ConstantConditions")
    private static int parseColor(@Nullable String color, Channel channel) {
        if (color == null) {
            return DEFAULT_COLOR;
        }
        // An IllegalArgumentException from parsing is logged with the channel title and falls back to
        // DEFAULT_COLOR.
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            Logger.error("Error while parsing " + color + " on channel " + channel.title);
            return DEFAULT_COLOR;
        }
    }
}
