/*
 * Enumerates the dialog layout templates, each carrying a lowercase string in its template field.
 */
package tv.molotov.android.notification.refacto

enum class DialogTemplate(val template: String) {
    IMAGE_MIDDLE("image_middle"),
    IMAGE_TOP("image_top"),
    IMAGE_ONLY("image_only"),
    TEXT_ONLY("text_only"),
    IMAGE_LEFT("image_left"),
    IMAGE_FULL("image_full")
}
