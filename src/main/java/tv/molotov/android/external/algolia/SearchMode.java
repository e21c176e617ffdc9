package tv.molotov.android.external.algolia;

/**
 * Enum defining the possible search modes.
 *
 * <b>ALL</b> : Search all (programs and people in one request)<br>
 * <b>PEOPLE</b> : Search people<br>
 * <b>PROGRAMS</b> : Search programs<br>
 *
 */
public enum SearchMode {
    ALL, PEOPLE, PROGRAMS
}
