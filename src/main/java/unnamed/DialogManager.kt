/*
 * Holds the single current dialog as shared state; showDialog replaces it and collectors of
 * dialogFlow observe the change.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import tv.molotov.core.dialog.domain.model.DialogEntity

object DialogManager {

    private val dialogState = MutableStateFlow<DialogEntity?>(null)
    val dialogFlow: StateFlow<DialogEntity?> = dialogState

    fun showDialog(dialogEntity: DialogEntity) {
        dialogState.value = dialogEntity
    }
}
