/*
 * Cast data message whose action is set to "confirm" when constructed.
 */
package tv.molotov.android.cast

import tv.molotov.model.cast.messages.CastMessage

class CastConfirmMessage : CastDataMessage(), CastMessage {
    init {
        action = "confirm"
    }
}
