package unnamed

import com.google.gson.Gson

/**
 * The app's JSON conversion of stored and received objects, on one shared Gson.
 */
object JsonConverter {
    private val gson = Gson()

    @JvmStatic
    fun toJson(obj: Any?): String = gson.toJson(obj)

    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T = gson.fromJson(json, type)
}
