/*
 * Passes raw writes straight through when forceQuoting is true, otherwise writes them as strings.
 */
package unnamed

internal class ForceQuotingWriter(writer: StringSink, private val forceQuoting: Boolean): ValueWriter(writer) {
    override fun writeRaw(value: String) {
        if (forceQuoting) {
            super.writeRaw(value)
        }
        else {
            super.writeString(value)
        }
    }
}
