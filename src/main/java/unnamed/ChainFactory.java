/*
 * Wraps two matchers, in the order given, into one CompositeMatcher built with null as its second
 * argument.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class ChainFactory {
    public static ObjectMatcher combine( final ObjectMatcher matcher1,
                                          final ObjectMatcher matcher2 )
    {

        // Throws NullPointerException at once if matcher1 is null; matcher2 is not checked.
        matcher1.getClass();

        List<ObjectMatcher> orMatchers = Arrays.asList(
                matcher1,
                matcher2
        );

        return new CompositeMatcher( orMatchers , null );
    }
}
