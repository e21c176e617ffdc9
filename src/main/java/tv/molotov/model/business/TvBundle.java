package tv.molotov.model.business;

import com.google.gson.annotations.SerializedName;

/**
 * A bundle of channels that a user can subscribe to.
 */
public class TvBundle extends NamedEntity {

    @SerializedName("channel_ids")
    private String[] channelIds;

    public String[] getChannelIds() {
        return channelIds;
    }

    public void setChannelIds(String[] channelIds) {
        this.channelIds = channelIds;
    }
}
