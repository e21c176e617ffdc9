/*
 * Gson-mapped named size whose name, width and height are each null when absent from the JSON.
 */
package tv.molotov.model.business

import com.google.gson.annotations.SerializedName

data class ItemSize(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("width")
    val width: Int? = null,
    @SerializedName("height")
    val height: Int? = null,
)
