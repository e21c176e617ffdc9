/*
 * Current and origin page and section names, written under snake_case keys such as current_page
 * and origin_section.
 */
package tv.molotov.android.feature.cast.request;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class CastTrackingContext {

    @SerializedName("current_page")
    public String currentPage;

    @SerializedName("current_section")
    public String currentSection;

    @SerializedName("origin_page")
    public String originPage;

    @SerializedName("origin_section")
    public String originSection;
}
