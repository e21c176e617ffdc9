package tv.molotov.model.container;

import tv.molotov.model.response.WsFooter;

/**
 * Return a SectionMapResponse, plus a WsFooter
 */
public class SectionMapWithAction extends SectionMapResponse {
    /**
     * Footer sent with the section map; null when the response omits it.
     */
    public WsFooter footer;
}
