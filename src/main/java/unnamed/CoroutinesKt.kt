/*
 * Returns whatever Dispatchers.getDefault() gives, read fresh on each call.
 */
package unnamed

fun getDispatcher(): Dispatcher {
    return Dispatchers.getDefault()
}
