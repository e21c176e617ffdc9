/*
 * Callback type whose invoke operator lets instances be called like functions.
 */
package tv.molotov.android.clean

interface OnCleaningDone {
    operator fun invoke()
}
