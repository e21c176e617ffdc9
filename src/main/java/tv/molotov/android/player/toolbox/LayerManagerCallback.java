package tv.molotov.android.player.toolbox;

import tv.molotov.android.player.layer.LayerManager;

/** Interface definition for a callback to be invoked a LayerManager is created. */
public interface LayerManagerCallback {

    /**
     * Called when the layer manager has been created.
     *
     * @param layerManager The layer Manager that has been created.
     */
    void onLayerManagerCreated(LayerManager layerManager);
}
