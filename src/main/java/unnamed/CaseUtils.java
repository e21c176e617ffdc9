/*
 * ASCII-only case helpers: the conversions flip the 0x20 bit of letters and return the input
 * instance when nothing needs converting, and equalsIgnoreCase compares differing characters by
 * alphabet index. Characters outside A-Z and a-z are never altered or folded.
 */
package unnamed;

public final class CaseUtils {
    public static String toLowerCase(String str) {
        int length = str.length();
        for (int i = 0; i < length; i++) {
            if (isUpperAscii(str.charAt(i))) {
                // Copies only once the first uppercase letter is found; earlier characters need no
                // change, so the inner loop carries on from this index.
                char[] charArray = str.toCharArray();
                while (i < length) {
                    char c = charArray[i];
                    if (isUpperAscii(c)) {
                        // 'A' is 65 and 65 ^ 32 = 97, which is 'a'.
                        charArray[i] = (char) (c ^ ' ');
                    }
                    i++;
                }
                return String.valueOf(charArray);
            }
        }
        return str;
    }

    public static String toUpperCase(String str) {
        int length = str.length();
        for (int i = 0; i < length; i++) {
            if (isLowerAscii(str.charAt(i))) {
                char[] charArray = str.toCharArray();
                while (i < length) {
                    char c = charArray[i];
                    if (isLowerAscii(c)) {
                        charArray[i] = (char) (c ^ ' ');
                    }
                    i++;
                }
                return String.valueOf(charArray);
            }
        }
        return str;
    }

    public static boolean equalsIgnoreCase(CharSequence charSequence, CharSequence charSequence2) {
        int length = charSequence.length();
        if (charSequence == charSequence2) {
            return true;
        }
        if (length == charSequence2.length()) {
            for (int i = 0; i < length; i++) {
                char charAt = charSequence.charAt(i);
                char charAt2 = charSequence2.charAt(i);
                // Differing characters match only as the same letter: 'Q' and 'q' both give 16,
                // while '1' gives a wrapped value of at least 26 and fails.
                if (charAt != charAt2) {
                    int letterIndex = letterIndex(charAt);
                    if (letterIndex >= 26 || letterIndex != letterIndex(charAt2)) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    public static boolean isLowerAscii(char c) {
        return c >= 'a' && c <= 'z';
    }

    public static boolean isUpperAscii(char c) {
        return c >= 'A' && c <= 'Z';
    }

    // 0-25 for ASCII letters of either case
    private static int letterIndex(char c) {
        // The char cast turns results below zero into large values, so every non-letter lands at
        // 26 or above.
        return (char) ((c | ' ') - 97);
    }
}
