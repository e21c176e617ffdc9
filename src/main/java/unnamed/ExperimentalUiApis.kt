package unnamed

import androidx.compose.ui.ExperimentalComposeUiApi

/**
 * Empty function marked as experimental Compose UI API.
 */
@ExperimentalComposeUiApi
fun experimentalComposeUiMarker() {
}
