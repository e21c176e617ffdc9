/*
 * Wraps the program_ratings JSON array as a nullable list of ProgramRating.
 */
package tv.molotov.model.response

import com.google.gson.annotations.SerializedName

class Rating {
    @SerializedName("program_ratings")
    var programRating: List<ProgramRating>? = null
}
