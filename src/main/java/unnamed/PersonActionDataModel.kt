/*
 * Pairs a person id with that person's user actions, compared by data-class equality.
 */
package unnamed

data class PersonActionDataModel(
    private val personId: String,
    private val personUserActions: PersonUserActions
) {
}
