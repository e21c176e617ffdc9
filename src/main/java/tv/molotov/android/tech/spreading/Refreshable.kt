/*
 * A one-method callback contract for components that can reload themselves.
 */
package tv.molotov.android.tech.spreading

interface Refreshable {
    fun onRefresh()
}
