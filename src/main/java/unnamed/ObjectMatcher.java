/*
 * Single-method interface that decides whether a given object matches.
 */
package unnamed;

public interface ObjectMatcher {
    boolean matches(Object value);
}
