/*
 * Adds a single Channel to the section map data inherited from SectionMapResponse.
 */
package tv.molotov.model.response;

import tv.molotov.model.business.Channel;
import tv.molotov.model.container.SectionMapResponse;

public class ChannelDetailResponse extends SectionMapResponse {
    public Channel channel;
}
