/*
 * Cast data message whose action is set to "dismiss" when constructed.
 */
package tv.molotov.android.cast

import tv.molotov.model.cast.messages.CastMessage

class CastDismissMessage : CastDataMessage(), CastMessage {
    init {
        action = "dismiss"
    }
}
