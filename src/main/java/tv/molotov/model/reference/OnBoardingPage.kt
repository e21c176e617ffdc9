/*
 * One onboarding page: title, subtitle and background image URL are required, while the foreground
 * image URL is optional and defaults to null.
 */
package tv.molotov.model.reference

import com.google.gson.annotations.SerializedName

data class OnBoardingPage(val title: String, val subtitle: String,
                          @SerializedName("background_url")val backgroundUrl: String,
                          @SerializedName("foreground_url")val foregroundUrl: String? = null
)
