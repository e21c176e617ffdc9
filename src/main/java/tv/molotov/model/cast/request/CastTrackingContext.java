package tv.molotov.model.cast.request;

import unnamed.JsonName;

/**
 * Origin and current page and section, sent within the cast data.
 */
public class CastTrackingContext {

    @JsonName("origin_page")
    public String originPage;
    @JsonName("origin_section")
    public String originSection;
    @JsonName("current_page")
    public String currentPage;
    @JsonName("current_section")
    public String currentSection;
}
