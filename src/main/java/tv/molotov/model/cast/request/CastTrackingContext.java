/*
 * Cast tracking context fields; Gson reads and writes each one under its snake_case key, such as
 * origin_page.
 */
package tv.molotov.model.cast.request;

import com.google.gson.annotations.SerializedName;

public class CastTrackingContext {

    @SerializedName("origin_page")
    public String originPage;
    @SerializedName("origin_section")
    public String originSection;
    @SerializedName("current_page")
    public String currentPage;
    @SerializedName("current_section")
    public String currentSection;
}
