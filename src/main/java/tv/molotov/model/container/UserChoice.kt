package tv.molotov.model.container

import com.google.gson.annotations.SerializedName

/**
 * One row the user keeps on the customized home, sent back in "user_choices" in the order chosen.
 * A null isDeletable counts as not deletable.
 */
class UserChoice : CustomizableItem() {
    var id: String? = null

    @SerializedName("is_deletable")
    var isDeletable: Boolean? = null
}
