/*
 * Overrides the integer writers of ValueWriter so each value is written as its unsigned decimal
 * text, and forceQuoting picks writeRaw when true and writeString when false.
 */
package unnamed

internal class ForceQuotingJsonWriter(
  writer: StringSink,
  private val forceQuoting: Boolean,
) : ValueWriter(writer) {
  override fun writeByte(v: Byte) {
    if (forceQuoting) {
      // Example: byte -1 becomes 255, since toUByte reinterprets the same bits.
      writeRaw(v.toUByte().toString())
    } else {
      writeString(v.toUByte().toString())
    }
  }

  override fun writeShort(v: Short) {
    if (forceQuoting) {
      writeRaw(v.toUShort().toString())
    } else {
      writeString(v.toUShort().toString())
    }
  }

  override fun writeInt(v: Int) {
    if (forceQuoting) {
      writeRaw(v.toUInt().toString())
    } else {
      writeString(v.toUInt().toString())
    }
  }

  override fun writeLong(v: Long) {
    if (forceQuoting) {
      writeRaw(v.toULong().toString())
    } else {
      writeString(v.toULong().toString())
    }
  }
}
