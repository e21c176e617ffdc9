/*
 * Status message that carries a single string in content, with no other fields.
 */
package tv.molotov.model.cast.messages

data class OverlaySwitchStatus(val content: String) : StatusMessage()
