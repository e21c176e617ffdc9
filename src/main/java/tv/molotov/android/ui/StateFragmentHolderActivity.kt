/*
 * Adds nothing to FragmentHolderActivity and behaves the same under its own class name.
 */
package tv.molotov.android.ui

open class StateFragmentHolderActivity : FragmentHolderActivity()
