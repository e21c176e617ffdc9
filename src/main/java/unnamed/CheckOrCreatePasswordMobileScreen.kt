/*
 * Wraps the password form in a Scaffold with a header bar and a themed Surface. Both the header's
 * navigation click and the hardware Back key go to onBackArrowClick, and the Scaffold's inner
 * padding is passed to the form so it clears the header.
 */
package unnamed

import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import tv.molotov.androidcore.device.DeviceType

@Composable
fun CheckOrCreatePasswordMobileScreen(uiState: CheckOrCreatePasswordUiState, onBackArrowClick: () -> Unit) {
    Scaffold(
        modifier = Modifier.onKeyEvent {
            // Only the Back key-down is handled and consumed by returning true; key-up and other
            // keys return false so other handlers still receive them.
            if (it.key == Key.Back && it.type == KeyEventType.KeyDown) {
                onBackArrowClick.invoke()
                true
            } else {
                false
            }
        },
        topBar = {
            ScreenHeader(
                title = stringResource(id = R.string.parental_password),
                isTv = uiState.deviceType == DeviceType.TV,
                onNavigationClick = onBackArrowClick,
                hasSearch = true
            )
        }
    ) { innerPadding ->
        Surface(color = AppTheme.colors.backgroundColor) {
            CheckOrCreatePasswordContent(innerPadding = innerPadding, uiState = uiState)
        }
    }
}
