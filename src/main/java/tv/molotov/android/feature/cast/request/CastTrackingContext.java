package tv.molotov.android.feature.cast.request;

import unnamed.JsonName;

/**
 * No constructor sets these fields, so any that are not assigned stay null.
 */
@SuppressWarnings("unused")
public class CastTrackingContext {

    @JsonName("current_page")
    public String currentPage;

    @JsonName("current_section")
    public String currentSection;

    @JsonName("origin_page")
    public String originPage;

    @JsonName("origin_section")
    public String originSection;
}
