/*
 * Encodes the value into the writer through a streaming encoder that starts in object mode, with
 * an empty encoder slot for each mode.
 */
package unnamed

fun <T> encodeTo(
    json: JsonFormat,
    writer: StringSink,
    serializer: Serializer<in T>,
    value: T,
) {
    StreamingEncoder(
        writer,
        json,
        EncodeMode.OBJ,
        arrayOfNulls<JsonValueEncoder>(EncodeMode.entries.size),
    ).encodeSerializableValue(serializer, value)
}
