/*
 * Converts values to and from JSON with one Gson instance; the several method names all end in
 * either Gson's toJson or its fromJson.
 */
package unnamed

import com.google.gson.Gson
import java.lang.reflect.Type

/** Reads and writes the JSON of actions, payloads and messages with Gson. */
object ActionSerializer {
    private val gson = Gson()

    @JvmStatic
    fun serialize(value: Any?): String = gson.toJson(value)

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    @JvmStatic
    fun <T> deserialize(json: String?, type: Class<T>): T = gson.fromJson(json, type)

    /**
     * The Type overload serves generic targets, such as a list of a given class, that a plain
     * Class cannot express.
     */
    @JvmStatic
    fun deserialize(json: String?, type: Type): Any? = gson.fromJson(json, type)

    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T = gson.fromJson(json, type)

    @JvmStatic
    fun <T> parse(json: String?, type: Class<T>): T = gson.fromJson(json, type)
}
