/*
 * Renders the parental-control settings screen: a scaffold whose app bar has a back arrow, holding
 * a scrollable column. The column shows a protection-level section, a divider, a security-type
 * section and an apply button. The one ParentalControlUiModel is shared by both sections and the
 * button, and applying is fully delegated to its onApplyClick. The back arrow and the hardware
 * Back key call the same callback. On large screens the button gets a fixed width; elsewhere it
 * fills the padded width.
 */
package tv.molotov.android.parentalcontrol.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import tv.molotov.android.parentalcontrol.settings.presentation.protectionlevel.ProtectionLevelSection
import tv.molotov.android.parentalcontrol.settings.presentation.securitytype.SecurityTypeSection
import tv.molotov.androidcore.AppInfos
import tv.molotov.designSystem.button.PrimaryButton
import tv.molotov.designSystem.compose.appbar.AppBar
import unnamed.AppTheme
import unnamed.Dimens
import unnamed.Strings

@Composable
fun ParentalControlSettingsScreen(
    appInfos: AppInfos,
    onBackArrowClick: () -> Unit,
    uim: ParentalControlUiModel,
) {
    // Only KeyDown is consumed by returning true, so the matching KeyUp and all other keys return
    // false and keep propagating.
    Scaffold(
        modifier = Modifier.onKeyEvent {
            // A back key press triggers the same action as the back arrow
            if (it.key == Key.Back && it.type == KeyEventType.KeyDown) {
                onBackArrowClick()
                true
            } else {
                false
            }
        },
        topBar = {
            AppBar(
                title = stringResource(Strings.mr_settings_parental_control),
                addHorizontalPadding = false,
                isBack = true,
                onBackArrowClick = onBackArrowClick,
            )
        },
    ) { paddingValues ->
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = AppTheme.colors().background(),
        ) {
            // verticalSize is used only as the button's padding in the compact layout.
            // itemVerticalSize separates the security section from the button. horizontalSize pads
            // the column on all four sides.
            val verticalSize = dimensionResource(Dimens.l_x_l)
            val itemVerticalSize = dimensionResource(Dimens.s_xxx_l)
            val horizontalSize = dimensionResource(Dimens.b_xxl_l)

            // Padding is applied after verticalScroll, so it sits inside the scrolling content and
            // scrolls along with the sections.
            Column(
                modifier =
                    Modifier
                        .verticalScroll(rememberScrollState())
                        .fillMaxWidth()
                        .padding(horizontalSize),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ProtectionLevelSection(
                    appInfos = appInfos,
                    uim = uim,
                )
                // A 1dp line in the theme's divider colour at the disabled content alpha,
                // separating the two sections.
                Divider(
                    color = AppTheme.colors().divider().copy(alpha = ContentAlpha.disabled),
                    thickness = 1.dp,
                )
                SecurityTypeSection(
                    appInfos = appInfos,
                    uim = uim,
                )
                Spacer(modifier = Modifier.height(itemVerticalSize))
                // The button is always enabled; any validation of the settings must happen inside
                // uim.onApplyClick.
                PrimaryButton(
                    modifier = contentModifier(appInfos = appInfos, horizontalSize = verticalSize),
                    enabled = true,
                    text = stringResource(Strings.mr_settings_apply),
                    onClick = uim.onApplyClick,
                )
            }
        }
    }
}

/**
 * This is declared on ColumnScope because align(Alignment.CenterHorizontally) exists only there. A
 * large screen gives a centred 350dp button. Otherwise the button fills the width and then pads
 * all sides by horizontalSize, so its width equals the column's inner width minus twice that
 * value.
 */
private fun ColumnScope.contentModifier(
    appInfos: AppInfos,
    horizontalSize: Dp,
) = if (appInfos.deviceInfos.isLargeScreen()) Modifier.width(350.dp).align(Alignment.CenterHorizontally) else Modifier.fillMaxWidth().padding(horizontalSize).align(Alignment.CenterHorizontally)
