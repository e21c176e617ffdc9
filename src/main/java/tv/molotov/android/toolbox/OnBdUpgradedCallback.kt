/*
 * A one-method callback that has no arguments; implementers do their follow-up work in
 * onDbUpgraded.
 */
package tv.molotov.android.toolbox

interface OnBdUpgradedCallback {
    fun onDbUpgraded()
}
