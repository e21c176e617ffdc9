/*
 * Room converters between UserTypeDBModel and its stored Int code.
 */
package unnamed

import androidx.room.TypeConverter
import tv.molotov.persistence.user.model.UserTypeDBModel

internal class UserTypeConverters {
    @TypeConverter
    fun toUserType(data: Int): UserTypeDBModel {
        // Any code outside 1 to 3 maps to UNKNOWN.
        return when (data) {
            1 -> UserTypeDBModel.FREE
            2 -> UserTypeDBModel.PREMIUM
            3 -> UserTypeDBModel.VIP
            else -> UserTypeDBModel.UNKNOWN
        }
    }

    @TypeConverter
    fun fromUserType(obj: UserTypeDBModel): Int {
        // This writes the enum ordinal, while toUserType reads codes 1 to 3, so values round-trip
        // only if the enum's declaration order matches those codes.
        return obj.ordinal
    }
}
