package tv.molotov.model.business

import tv.molotov.model.right.UserRights
import unnamed.a58

/**
 * Every field except email and rights carries an a58 key; createdAt and bucketId default to 0,
 * flags to false.
 */
class User : Entity() {

    @a58("created_at")
    var createdAt: Long = 0

    @a58("display_name")
    var displayName: String? = null

    @a58("user_type")
    var userType: UserType? = null

    @a58("badge")
    var userBadge: UserBadge? = null

    @a58("bucket_id")
    var bucketId = 0

    @a58("hashed_email")
    var hashedEmail: String? = null

    @a58("has_password")
    var hasPassword = false

    @a58("display_cmp")
    var displayCmp = false

    @a58("ab_testing")
    var abTesting: Map<String, String>? = null

    var email: String? = null

    var rights: UserRights? = null
}
