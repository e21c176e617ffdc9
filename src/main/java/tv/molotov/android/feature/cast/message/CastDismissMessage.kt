/*
 * Cast data message with no fields of its own; construction fixes its action to dismiss.
 */
package tv.molotov.android.feature.cast.message

class CastDismissMessage : CastDataMessage(), CastMessage {

    init {
        action = "dismiss"
    }
}
