/*
 * Holds fixed composable lambdas built once on a singleton object: a computer icon, plus mobile
 * and TV device screens fed a sample model. Lambdas 3 and 5 pass lambdas 2 and 4 as Surface
 * content, so those fields must be declared above them; otherwise they would still be null when
 * the object initializes.
 */
package tv.molotov.android.devices.composable

import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import unnamed.AppTheme
import unnamed.DeviceTypeIcons
import unnamed.DevicesUiModel
import unnamed.StringIds

internal object `ComposableSingletons$DevicesScreenKt` {
    /**
     * Draws the computer device icon, labelled for accessibility with a string resource.
     */
    val `lambda-1`: @Composable () -> Unit = composableLambdaInstance(
  -985536922,
  false,
  @Composable { ->
    Icon(painterResource(DeviceTypeIcons.computer), contentDescription = stringResource(StringIds.em_ic_device))
  }) as @Composable () -> Unit

    /**
     * Sample model with 4 of 5 allowed devices and the current device in the list; the logout and
     * screen callbacks are empty, so taps do nothing.
     */
    val `lambda-2`: @Composable () -> Unit = composableLambdaInstance(
  -985535535,
  false,
  @Composable { ->
    DevicesMobileScreen(
    	DevicesUiModel(
    		numberOfDevice = 4,
    		maxDevice = 5,
    		devices = getDevices(),
    		isCurrentDeviceInList = true,
    		logout = { ->  },
    	),
    	{ ->  }
    )
  }) as @Composable () -> Unit

    // Mobile screen on the theme background
    val `lambda-3`: @Composable () -> Unit = composableLambdaInstance(
  -985535713,
  false,
  @Composable { ->
    Surface(color = AppTheme.colors.background, content = `lambda-2`)
  }) as @Composable () -> Unit

    /**
     * Takes the same sample model as the mobile screen, but this screen gets no second callback.
     */
    val `lambda-4`: @Composable () -> Unit = composableLambdaInstance(
  -985535060,
  false,
  @Composable { ->
    DevicesTvScreen(
    	DevicesUiModel(
    		numberOfDevice = 4,
    		maxDevice = 5,
    		devices = getDevices(),
    		isCurrentDeviceInList = true,
    		logout = { ->  },
    	)
    )
  }) as @Composable () -> Unit

    // TV screen on the theme background
    val `lambda-5`: @Composable () -> Unit = composableLambdaInstance(
  -985534982,
  false,
  @Composable { ->
    Surface(color = AppTheme.colors.background, content = `lambda-4`)
  }) as @Composable () -> Unit
}
