package tv.molotov.android.component.tv.adapter

/**
 * An interface for listening for a focus state changes
 *
 */
interface FocusedChangeListener {

    /**
     * Called when the focus state of a view has changed.
     *
     * @param isFocused True if the item has gained focus, false if the item lost focus.
     */
    fun focusChanged(isFocused: Boolean)
}
