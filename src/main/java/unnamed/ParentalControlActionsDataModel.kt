/*
 * Holds the edit-pin, check-pin and submit-config strings; checkPin is private.
 */
package unnamed

data class ParentalControlActionsDataModel(
    val editPin: String,
    private val checkPin: String,
    val submitConfig: String
)
