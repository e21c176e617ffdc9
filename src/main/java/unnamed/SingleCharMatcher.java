package unnamed;

final class SingleCharMatcher extends CharPredicate {
    private final char expectedChar;

    SingleCharMatcher(char c) {
        this.expectedChar = c;
    }

    @Override
    public final boolean matches(char c) {
        return c == this.expectedChar;
    }

    @Override
    public final String toString() {
        char[] chars = new char[6];
        chars[0] = '\\';
        chars[1] = 'u';
        chars[2] = '\0';
        chars[3] = '\0';
        chars[4] = '\0';
        chars[5] = '\0';
        int c = this.expectedChar;
        // Writes the four hex digits of the char, last digit first
        for (int i = 0; i < 4; i++) {
            // The low four bits select a hex digit, and the shift then moves to the next digit.
            chars[5 - i] = "0123456789ABCDEF".charAt(c & 0xF);
            c = c >> 4;
        }
        String copyValueOf = String.copyValueOf(chars);
        return "CharMatcher.is('" + copyValueOf + "')";
    }
}
