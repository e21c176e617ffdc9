/*
 * One rating entry. The JSON keys differ from the property names: exact_score_formatter fills
 * ratingTitle and label_formatter fills title.
 */
package tv.molotov.model.response

import tv.molotov.model.HtmlFormatter
import com.google.gson.annotations.SerializedName

class ProgramRating {
    @SerializedName("exact_score_formatter")
    var ratingTitle: HtmlFormatter? = null

    @SerializedName("label_formatter")
    var title: HtmlFormatter? = null

    @SerializedName("picto_count")
    var pictoCount: Float? = null
}
