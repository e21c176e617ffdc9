/*
 * Chooses between success and failure feedback when showing a message.
 */
package tv.molotov.android.myPrograms.recorded.domain.usecase

enum class ResponseType {
    SUCCESS,
    FAILURE
}
