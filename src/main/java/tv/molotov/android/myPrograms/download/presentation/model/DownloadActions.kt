/*
 * Declares nine constant action values, with no fields or behaviour of their own.
 */
package tv.molotov.android.myPrograms.download.presentation.model

enum class DownloadActions {
    CANCEL,
    PLAY,
    DELETE,
    TOGGLE_SELECTION,
    SHOW_MULTIPLE,
    DELETE_SELECTION,
    SEE_BOOKMARKS,
    TOGGLE_SELECTION_MODE,
    EXPIRED_PLAY
}
