/*
 * Keeps composable lambdas as fields of nested objects, so each lambda is built once when its
 * object is first accessed. The preview lambdas render the password screen with mock data for
 * phone, tablet and TV.
 */
package tv.molotov.android.parentalcontrol.password

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import tv.molotov.androidcore.AppInfos
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.designSystem.compose.appbar.AppBar

internal object ComposableSingletons {

    object CheckOrCreatePasswordScreenKt {

        val screen = @Composable {
            passwordInputLabel()
        }

        /**
         * Renders the same content as screen: only the password input label.
         */
        val screenAlt = @Composable{
            passwordInputLabel()
        }

        val phonePreview = @Composable {
            // The empty onPasswordUpdated callback means password changes in the preview go
            // nowhere.
            passwordScreen(
                viewObs = generateMock(DeviceType.PHONE),
                store = AppInfos.Store.GOOGLE,
                onPasswordUpdated = {})
        }

        val tabletPreview = @Composable {
            passwordScreen(
                viewObs = generateMock(DeviceType.TABLET),
                store = AppInfos.Store.GOOGLE,
                onPasswordUpdated = {})
        }

        val tvPreview = @Composable {
            passwordScreen(
                viewObs = generateMock(DeviceType.TV),
                store = AppInfos.Store.GOOGLE,
                onPasswordUpdated = {})
        }
    }

    object CheckOrCreatePasswordTvScreenKt {

        val topBar = @Composable {
            // The title is read from resources during composition, so it follows the active
            // locale.
            AppBar(title = stringResource(R.string.account_parental_control), displayAsOverlay = true)
        }
    }

}
