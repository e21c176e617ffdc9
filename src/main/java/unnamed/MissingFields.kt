/*
 * Turns a bitmask of absent required elements into their names and throws them all in one
 * MissingFieldException.
 */
package unnamed

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Throws a [MissingFieldException] with all the missing fields in the class.
 */
fun throwMissingFields(seen: Int, goldenMask: Int, descriptor: SerialDescriptor): Nothing {
    val missingFields = ArrayList<String>()
    // Bits required by goldenMask but not set in seen; e.g. seen 0b101 with goldenMask 0b111 gives
    // 0b010, which reports element 1.
    var missingBits = seen.inv() and goldenMask
    for (i in 0 until 32) {
        if ((missingBits and 1) != 0) missingFields.add(descriptor.getElementName(i))
        missingBits = missingBits ushr 1
    }
    throw MissingFieldException(missingFields, descriptor.serialName)
}
