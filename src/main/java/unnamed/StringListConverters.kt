package unnamed

import androidx.room.TypeConverter
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import tv.molotov.common.getJsonSerializer

/**
 * Stores a list of strings in one column as a JSON array; an absent column reads as an empty list.
 */
class StringListConverters {
    @TypeConverter
    fun fromList(list: List<String>?): String? = list?.let { getJsonSerializer().encodeToString(it) }

    @TypeConverter
    fun toList(data: String?): List<String> =
        data?.let { getJsonSerializer().decodeFromString<List<String>>(it) } ?: emptyList()
}
