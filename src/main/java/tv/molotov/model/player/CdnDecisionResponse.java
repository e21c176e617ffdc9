/*
 * Wraps an array of CdnProvider entries behind a getter and setter.
 */
package tv.molotov.model.player;

public class CdnDecisionResponse {
    private CdnProvider[] providers;

    public CdnProvider[] getProviders() {
        return providers;
    }

    public void setProviders(CdnProvider[] providers) {
        this.providers = providers;
    }
}
