/*
 * Exposes a state flow that only this class can assign; it stays null until assigned.
 */
package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.StateFlow

class StateViewModel : ViewModel() {

    var state : StateFlow<LiveChannelStateUiModel>? = null
        private set

}
