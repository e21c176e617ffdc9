/*
 * A two-method callback: edited receives the current text, and next carries no data at all.
 */
package tv.molotov.android.toolbox

interface TextWatcherCallback {
    fun edited(text: String)
    fun next()
}
