/*
 * Cast data message with no fields of its own; construction fixes its action to confirm.
 */
package tv.molotov.android.feature.cast.message

class CastConfirmMessage : CastDataMessage(), CastMessage {
    init {
        action = "confirm"
    }
}
