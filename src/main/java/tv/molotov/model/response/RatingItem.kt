/*
 * Display-ready rating, with title texts already converted to Spanned and a numeric score.
 */
package tv.molotov.model.response

import android.text.Spanned

class RatingItem(
    val title: Spanned,
    val ratingTitle: Spanned,
    val rating: Float
)
