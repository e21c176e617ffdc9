/*
 * Picks image URLs and assets out of an ImageBundle by key, choosing the size variant from the
 * device rating and the key from the device type or class. Calls go from an ImageHolder to its
 * bundle to one Image, and a missing step at any point yields null. Medium falls back to large,
 * while small and large have no fallback.
 */
package tv.molotov.model.business

import android.content.Context
import android.content.res.Configuration
import tv.molotov.legacycore.DeviceRating
import tv.molotov.legacycore.HardwareUtils
import tv.molotov.model.ImageHolder
import unnamed.ApiConfig
import unnamed.DeviceProfile

/**
 * Any device type other than TV, phone or tablet gives an empty string.
 */
fun getBackgroundKey(context: Context): String {
    val type: HardwareUtils.Type = HardwareUtils.getDeviceType(context)
    val orientation: Int = HardwareUtils.getOrientation(context.resources)
    val key: String
    key = when (type) {
        HardwareUtils.Type.TV -> "background_tv"
        HardwareUtils.Type.PHONE -> if (orientation == Configuration.ORIENTATION_PORTRAIT) "background_phone_portrait" else "background_phone_landscape"
        HardwareUtils.Type.TABLET -> if (orientation == Configuration.ORIENTATION_PORTRAIT) "background_tablet_portrait" else "background_tablet_landscape"
        else -> ""
    }
    return key
}

/**
 * The current device profile's rating picks the size: HIGH gives large, LOW gives small, and any
 * other rating or no profile gives medium.
 */
fun Image?.getUrl(): String? {
    if (this == null) {
        return null
    }
    var rating: DeviceRating? = null
    val profile: DeviceProfile? = ApiConfig.deviceProfile.current()
    if (profile != null) {
        rating = profile.rating()
    }
    // With the override on, a LOW device gets medium instead of small.
    if (ApiConfig.isLowRatingOverride && rating === DeviceRating.LOW) {
        return getUrlMedium()
    }
    return if (rating == null) {
        getUrlMedium()
    } else when (rating) {
        DeviceRating.HIGH -> getUrlLarge()
        DeviceRating.LOW -> getUrlSmall()
        else -> getUrlMedium()
    }
}

/**
 * A missing medium variant or url falls back to large, so medium requests can still end with the
 * large url.
 */
private fun Image?.getUrlMedium(): String? {
    return if (this != null && medium != null && medium.url != null) {
        medium.url
    } else getUrlLarge()
}

private fun Image?.getUrlSmall(): String? {
    return if (this != null && small != null) small.url else null
}

private fun Image?.getUrlLarge(): String? {
    return if (this != null && large != null) large.url else null
}

/**
 * Always the large variant, whatever the device rating.
 */
fun ImageBundle?.getUrlLarge(key: String): String? {
    if (this != null) {
        val image: Image? = this.get(key)
        if (image != null) {
            return image.getUrlLarge()
        }
    }
    return null
}

//ImageAssets

fun ImageBundle?.getAssetLarge(key: String): ImageAsset? {
    if (this != null) {
        val image: Image? = this.get(key)
        if (image != null) {
            return image.large
        }
    }
    return null
}

/**
 * The device class string chooses the key; any value other than tablet or tv uses the phone key.
 */
private fun ImageHolder.getBannerAsset(
    phoneKey: String,
    tabletKey: String,
    tvKey: String
): ImageAsset? {
    // A holder without a bundle yields no asset.
    val imageBundle: ImageBundle = this.imageBundle ?: return null
    val asset: ImageAsset?
    when (ApiConfig.deviceClass) {
        "tablet" -> asset = imageBundle.getAssetLarge(tabletKey)
        "tv" -> asset = imageBundle.getAssetLarge(tvKey)
        else -> {
            val phoneImage: Image? = imageBundle.get(phoneKey)
            asset = if (phoneImage != null) phoneImage.large else null
        }
    }
    return asset
}

/**
 * Poster with channel, sized by device rating through getUrl.
 */
fun ImageHolder?.getPosterUrl(): String? {
    return getUrl("poster_with_channel")
}

fun ImageHolder?.getUrlLarge(key: String): String? {
    if (this != null) {
        val imageBundle: ImageBundle? = this.imageBundle
        if (imageBundle != null) {
            return imageBundle.getUrlLarge(key)
        }
    }
    return null
}

/**
 * Unlike getUrlLarge, this goes through the rating-based size choice.
 */
fun ImageBundle?.getUrl(key: String): String? {
    if (this != null) {
        val image: Image? = this.get(key)
        if (image != null) {
            return image.getUrl()
        }
    }
    return null
}

fun ImageHolder?.getUrl(key: String): String? {
    if (this != null) {
        val imageBundle: ImageBundle? = this.imageBundle
        if (imageBundle != null) {
            return imageBundle.getUrl(key)
        }
    }
    return null
}

/**
 * Same device-class choice as the banners, but TV uses the plain channel_header key.
 */
fun ImageHolder?.getChannelHeaderAsset(): ImageAsset? {
    val imageBundle: ImageBundle = this?.imageBundle ?: return null
    val headerImage: Image? = when (ApiConfig.deviceClass) {
        "tablet" -> imageBundle.get("channel_header_tablet")
        "tv" -> imageBundle.get("channel_header")
        else -> imageBundle.get("channel_header_phone")
    }
    return if (headerImage != null) headerImage.large else null
}

/**
 * Banner variants 1 to 4 differ only in their key prefix.
 */
fun ImageHolder.getBanner4Asset(): ImageAsset? {
    return getBannerAsset("banner_4_phone", "banner_4_tablet", "banner_4_tv")
}

fun ImageHolder.getBanner3Asset(): ImageAsset? {
    return getBannerAsset("banner_3_phone", "banner_3_tablet", "banner_3_tv")
}

fun ImageHolder.getBanner2Asset(): ImageAsset? {
    return getBannerAsset("banner_2_phone", "banner_2_tablet", "banner_2_tv")
}

fun ImageHolder.getBanner1Asset(): ImageAsset? {
    return getBannerAsset("banner_1_phone", "banner_1_tablet", "banner_1_tv")
}
