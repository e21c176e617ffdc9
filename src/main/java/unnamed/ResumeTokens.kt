/*
 * Holds one shared RESUME_TOKEN marker, exposed as a static field to Java.
 */
package unnamed

internal object ResumeTokens {
    @JvmField
    val RESUME_TOKEN = ThreadContextMarker("RESUME_TOKEN")
}
