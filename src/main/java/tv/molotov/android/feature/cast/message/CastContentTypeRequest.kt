/*
 * Cast data message with no fields of its own; construction fixes its action to content_type.
 */
package tv.molotov.android.feature.cast.message

class CastContentTypeRequest : CastDataMessage(), CastMessage {
    init {
        action = "content_type"
    }
}
