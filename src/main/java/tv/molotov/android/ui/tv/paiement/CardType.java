package tv.molotov.android.ui.tv.paiement;

import java.util.regex.Pattern;

public enum CardType {

    UNKNOWN,
    VISA("4"),
    MASTERCARD("5"),
    AMERICAN_EXPRESS("37");

    private Pattern pattern;

    CardType() {
        this.pattern = null;
    }

    /**
     * Try to guess the card type from the given card number.
     *
     * @param s The card number to analyze.
     * @return The guessed card type or {@code UNKNOWN}.
     */
    public static CardType detect(String s) {
        // Types are checked in declaration order and the first match wins. UNKNOWN is skipped
        // because its pattern is null. A null number throws NullPointerException.
        for (CardType c : CardType.values()) {
            // The pattern text is compared as a literal prefix, not run as a regex, so "4111"
            // gives VISA, "3712" AMERICAN_EXPRESS and "34" UNKNOWN.
            if (c.pattern != null && s.startsWith(c.pattern.toString())) {
                return c;
            }
        }

        return UNKNOWN;
    }

    CardType(String regexp) {
        this.pattern = Pattern.compile(regexp);
    }
}
