/*
 * Writes primitive values as text into a StringSink: integer types go through appendLong,
 * floating-point and boolean values through toString and appendName, and raw text through
 * appendString.
 */
package unnamed

internal open class ValueWriter(
    @JvmField val writer: StringSink
) {
    /**
     * Only subclasses can set the flag directly; outside callers go through enable, disable or
     * stop, and the write methods in this class never read it.
     */
    var isEnabled = true
        protected set

    open fun enable() {
        isEnabled = true
    }

    open fun disable() {
        isEnabled = false
    }

    open fun begin() = Unit

    open fun end() = Unit

    open fun stop() {
        isEnabled = false
    }

    open fun writeByte(value: Byte) {
        writer.appendLong(value.toLong())
    }

    fun writeChar(value: Char) {
        writer.appendChar(value)
    }

    open fun writeDouble(value: Double) {
        writer.appendName(value.toString())
    }

    open fun writeFloat(value: Float) {
        writer.appendName(value.toString())
    }

    open fun writeInt(value: Int) {
        writer.appendLong(value.toLong())
    }

    open fun writeLong(value: Long) {
        writer.appendLong(value)
    }

    fun writeString(value: String) {
        writer.appendName(value)
    }

    open fun writeShort(value: Short) {
        writer.appendLong(value.toLong())
    }

    open fun writeBoolean(value: Boolean) {
        writer.appendName(value.toString())
    }

    open fun writeRaw(value: String) {
        writer.appendString(value)
    }
}
