/*
 * Holds a user's account data as Gson reads it from JSON, with each annotated field bound to its
 * snake_case key and the rest matched by their own names.
 */
package tv.molotov.model.business

import tv.molotov.model.right.UserRights
import com.google.gson.annotations.SerializedName

class User : Entity() {

    @SerializedName("created_at")
    var createdAt: Long = 0

    @SerializedName("display_name")
    var displayName: String? = null

    @SerializedName("user_type")
    var userType: UserType? = null

    @SerializedName("badge")
    var userBadge: UserBadge? = null

    @SerializedName("bucket_id")
    var bucketId = 0

    @SerializedName("hashed_email")
    var hashedEmail: String? = null

    @SerializedName("has_password")
    var hasPassword = false

    @SerializedName("display_cmp")
    var displayCmp = false

    @SerializedName("ab_testing")
    var abTesting: Map<String, String>? = null

    /**
     * With no annotation, Gson matches the JSON keys "email" and "rights" directly.
     */
    var email: String? = null

    var rights: UserRights? = null
}
