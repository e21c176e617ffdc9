/*
 * Holds two composable lambdas with identical bodies, each drawing the rounded check icon with the
 * checked content description and the theme's selection indicator tint.
 */
package tv.molotov.android.parentalcontrol.settings.presentation.securitytype

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import unnamed.AppResources
import unnamed.AppTheme

// Check mark icons shown through AnimatedVisibility in the mobile and TV security type boxes.
internal object ComposableSingletons {
    @JvmField
    var lambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Icon(
            Icons.Rounded.Check,
            stringResource(AppResources.checkedContentDescription),
            tint = AppTheme.colors.selectionIndicator,
        )
    }
    /**
     * Matches lambda exactly; the body never uses the AnimatedVisibilityScope receiver.
     */
    @JvmField
    var lambda2: @Composable AnimatedVisibilityScope.() -> Unit = {
        Icon(
            Icons.Rounded.Check,
            stringResource(AppResources.checkedContentDescription),
            tint = AppTheme.colors.selectionIndicator,
        )
    }
}
