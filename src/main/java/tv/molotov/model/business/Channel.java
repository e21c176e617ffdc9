package tv.molotov.model.business;

import com.google.gson.annotations.SerializedName;

/**
 * A TV channel of the reference data. startAt and endAt bound its airing window, in seconds since
 * the epoch; 0 means no bound.
 */
public class Channel extends BaseContent {

    @SerializedName("is_linear")
    public boolean isLinear;

    @SerializedName("start_at")
    public long startAt;

    @SerializedName("end_at")
    public long endAt;

    @SerializedName("primary_color")
    public String primaryColor;

    @SerializedName("secondary_color")
    public String secondaryColor;
}
