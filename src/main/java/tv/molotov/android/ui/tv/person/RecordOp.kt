/*
 * Lists the two record operations whose success the person fragment reports.
 */
package tv.molotov.android.ui.tv.person

enum class RecordOp {
    ADD,
    DELETE
}
