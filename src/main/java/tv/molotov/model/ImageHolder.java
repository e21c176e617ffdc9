package tv.molotov.model;

import tv.molotov.model.business.ImageBundle;

/**
 * Represents a holder which contains an image
 */
public interface ImageHolder {

    /**
     * Get the desired image
     *
     * @return image
     */
    ImageBundle getImageBundle();
}
