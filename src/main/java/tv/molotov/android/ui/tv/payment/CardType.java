/*
 * Guesses a card network from the leading digits of a card number.
 */
package tv.molotov.android.ui.tv.payment;

import java.util.regex.Pattern;

public enum CardType {
    UNKNOWN(),
    VISA("4"),
    MASTERCARD("5"),
    AMERICAN_EXPRESS("37");

    private Pattern pattern;

    public static CardType detect(final String number) {
        for (final CardType c : CardType.values()) {
            // Types are checked in declaration order, and the pattern text is matched as a plain
            // prefix, not a regex. Example: "4111" gives VISA, "3712" gives AMERICAN_EXPRESS, and
            // "6011" gives UNKNOWN.
            if (c.pattern != null && number.startsWith(c.pattern.toString())) return c;
        }
        return UNKNOWN;
    }

    CardType(final String patternStr) {
        this.pattern = Pattern.compile(patternStr);
    }

    CardType() {
        this.pattern = null;
    }
}
