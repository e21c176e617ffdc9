/*
 * Tags each data request as a first load, refresh or reload.
 */
package tv.molotov.android.ui.template

enum class RequestReason { FIRST_LOAD, REFRESH, RELOAD }
