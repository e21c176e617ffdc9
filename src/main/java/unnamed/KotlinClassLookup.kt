/*
 * Adds two lookup extensions on iw4 that call c or b and unwrap the found result with a(), giving
 * null when the lookup returns null.
 */
package unnamed

fun iw4.findKotlinClassByClassId(classId: oe1, jvmMetadataVersion: ek4): lw4? =
    c(classId, jvmMetadataVersion)?.a()

fun iw4.findKotlinClassByJavaClass(javaClass: ac4, jvmMetadataVersion: ek4): lw4? =
    b(javaClass, jvmMetadataVersion)?.a()
