/*
 * Loads the native quickjs library into the process and can be called statically from Java.
 */
package unnamed

object QuickJsLoader {

    @JvmStatic
    fun loadQuickJs() {
        System.loadLibrary("quickjs")
    }
}
