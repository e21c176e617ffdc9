package tv.molotov.model.reference

import unnamed.a58

/**
 * Only foregroundUrl is optional and defaults to null; the other three fields are required.
 */
data class OnBoardingPage(val title: String, val subtitle: String,
                          @a58("background_url")val backgroundUrl: String,
                          @a58("foreground_url")val foregroundUrl: String? = null
)
