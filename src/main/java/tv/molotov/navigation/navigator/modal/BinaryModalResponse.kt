/*
 * Declares a single callback for a yes/no modal answer, plus shared key strings for passing that
 * answer through bundles.
 */
package tv.molotov.navigation.navigator.modal

fun interface BinaryModalResponse {
    fun setModalResponse(result: Boolean)

    companion object {
        const val RESULT_KEY = "resultKey"
        const val BUNDLE_RESULT_VALUE = "resultValue"
        const val WRAPPER_REQUEST_KEY = "DialogModalWrapperRequest"
    }
}
