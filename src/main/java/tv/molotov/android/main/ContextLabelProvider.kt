/*
 * Supplies the push message's text as a label and ignores the Context argument.
 */
package tv.molotov.android.main

import android.content.Context
import unnamed.PushMessage

internal class ContextLabelProvider(
    private val pushMessage: PushMessage,
) : (Context) -> String {
    override fun invoke(it: Context): String {
        return pushMessage.message
    }
}
