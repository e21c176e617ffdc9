/*
 * Supplies a parental-control PIN screen whose action list holds a single close_parental_control
 * action.
 */
package unnamed

import tv.molotov.model.action.Action

class ParentalControlActions2 : ParentalControlPinFragment() {

    private val actions4: List<Action> = listOf(
        Action("close_parental_control", "", "", "")
    )

    override val actions: List<Action>
        get() = actions4

}
