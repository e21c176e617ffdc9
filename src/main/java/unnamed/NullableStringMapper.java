/*
 * Maps a String to a StringValue wrapper and passes null through as null; any non-String input
 * throws ClassCastException.
 */
package unnamed;

public final class NullableStringMapper implements Consumer2
{
    @Override
    public final Object apply(final Object o) {
        final String s = (String)o;
        if (s == null) {
            return null;
        }
        return new StringValue(s);
    }
}
