package unnamed

/** Whether a signed-in session is open on the device; a logout closes it. */
object SessionFlags {
    var enabled = false
}
