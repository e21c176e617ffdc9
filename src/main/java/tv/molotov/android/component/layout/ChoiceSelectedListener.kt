package tv.molotov.android.component.layout

import android.view.ViewGroup
import tv.molotov.model.response.WsChoice as Choice

/**
 * Interface to notify the origin view of a [Choice] action.
 */
interface ChoiceSelectedListener {

    /**
     * Called when a [Choice] action has been clicked.
     *
     * @param choice The choice that has been clicked.
     * @param container The view from which it originated.
     */
    fun choiceSelected(choice: Choice, container: ViewGroup)
}
