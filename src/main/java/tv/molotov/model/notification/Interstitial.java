/*
 * Gson model for interstitial content: an image bundle, an array of links and a tracking page,
 * with the bundle exposed through the ImageHolder interface.
 */
package tv.molotov.model.notification;

import tv.molotov.model.ImageHolder;
import tv.molotov.model.Link;
import tv.molotov.model.business.ImageBundle;
import tv.molotov.model.tracking.TrackPage;

import com.google.gson.annotations.SerializedName;

/**
 * Model capable of holding content for interstitials
 */
public class Interstitial implements ImageHolder {
    @SerializedName("image_bundle")
    public ImageBundle imageBundle;
    public Link[] links;
    public TrackPage page;

    @Override
    public ImageBundle getImageBundle() {
        return imageBundle;
    }
}
