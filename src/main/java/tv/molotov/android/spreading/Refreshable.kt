/*
 * Contract for components that reload their content on request.
 */
package tv.molotov.android.spreading

interface Refreshable {
    fun onRefresh()
}
