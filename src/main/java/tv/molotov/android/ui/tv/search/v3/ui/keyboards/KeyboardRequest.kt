/*
 * Messages a keyboard sends: the full current query, or a voice request.
 */
package tv.molotov.android.ui.tv.search.v3.ui.keyboards

sealed class KeyboardRequest {
    data class TextRequest(val text: String) : KeyboardRequest()
    data object VoiceRequest : KeyboardRequest()
}
