/*
 * Renders the parental control security type section, a title over a device-specific layout, plus
 * the mask and PIN code option boxes. SecurityTypeSection delegates to SecurityTypeLayout, which
 * picks the phone, tablet or TV layout from appInfos.deviceInfos. Both option composables go
 * through SecurityTypeBox, which makes its own device check to choose a TV or mobile box.
 * Selection state and callbacks come from callers, and nothing here holds state.
 */
package tv.molotov.android.parentalcontrol.settings.presentation.securitytype

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import tv.molotov.android.parentalcontrol.settings.ParentalControlUiModel
import tv.molotov.androidcore.AppInfos
import unnamed.AppDimens
import unnamed.AppResources
import unnamed.AppTheme

/**
 * The caller's modifier goes on the outer column, which fills the width and wraps its height
 * around the title and layout.
 */
@Composable
public fun SecurityTypeSection(
    appInfos: AppInfos,
    uim: ParentalControlUiModel,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(AppResources.securityTypeSectionTitle),
            modifier = Modifier
                .padding(vertical = dimensionResource(AppDimens.titleVerticalPadding)),
            style = AppTheme.typography.sectionTitle,
        )

        // Gets a fresh Modifier, so the caller's modifier applies only to the column and is not
        // applied again to the layout.
        SecurityTypeLayout(appInfos = appInfos, uim = uim, modifier = Modifier,)
    }
}

@Composable
public fun MaskSecurityType(
    appInfos: AppInfos,
    onSelect: () -> Unit,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
) {
    // Passes no slot, so on mobile the box receives null and shows no extra content.
    SecurityTypeBox(
        appInfos = appInfos,
        onSelect = onSelect,
        isSelected = isSelected,
        securityTypeIcon = Icons.Filled.VisibilityOff,
        title = stringResource(AppResources.maskSecurityTypeTitle),
        subtitle = stringResource(AppResources.maskSecurityTypeSubtitle),
        modifier = modifier,
    )
}

@Composable
public fun PinCodeSecurityType(
    appInfos: AppInfos,
    onSelect: () -> Unit,
    isSelected: Boolean,
    onMoreOptionSelected: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The trailing lambda below becomes SecurityTypeBox's slot.
    SecurityTypeBox(
        appInfos = appInfos,
        onSelect = onSelect,
        isSelected = isSelected,
        securityTypeIcon = Icons.Filled.Lock,
        title = stringResource(AppResources.pinCodeSecurityTypeTitle),
        subtitle = stringResource(AppResources.pinCodeSecurityTypeSubtitle),
        modifier = modifier,
    ) {
        // The extra options are only offered outside the TV layout
        if (!appInfos.deviceInfos.isTv()) {
            // Gets the same isSelected as the box and forwards onMoreOptionSelected unchanged.
            MobilePinCodeMoreOptions(
                isSelected = isSelected,
                onMoreOptionSelected = onMoreOptionSelected,
            )
        }
    }
}

@Composable
internal fun SecurityTypeLayout(
    appInfos: AppInfos,
    uim: ParentalControlUiModel,
    modifier: Modifier = Modifier,
) {
    // Checks run in the order phone, tablet, TV, so the first true one wins; with no else branch,
    // a device matching none of them renders nothing.
    when {
        appInfos.deviceInfos.isPhone() -> {
            PhoneSecurityTypeLayout(
                appInfos = appInfos,
                uim = uim,
                modifier = modifier
            )
        }
        appInfos.deviceInfos.isTablet() -> {
            TabletSecurityTypeLayout(
                appInfos = appInfos,
                uim = uim,
                modifier = modifier
            )
        }
        appInfos.deviceInfos.isTv() -> {
            TvSecurityTypeLayout(
                appInfos = appInfos,
                uim = uim,
                modifier = modifier
            )
        }
    }
}

/**
 * Holds no selection state: isSelected is shown as given and onSelect is only forwarded.
 */
@Composable
public fun SecurityTypeBox(
    appInfos: AppInfos,
    onSelect: () -> Unit,
    isSelected: Boolean,
    securityTypeIcon: ImageVector,
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    slot: @Composable (() -> Unit)? = null,
) {
    // Only TV gets the TV box; every other device, phone or tablet included, uses the mobile one.
    when {
        // The TV box takes no slot, so any slot content passed in is dropped on TV.
        appInfos.deviceInfos.isTv() -> {
            TvSecurityTypeBox(
                onSelect = onSelect,
                isSelected = isSelected,
                securityTypeIcon = securityTypeIcon,
                title = title,
                subtitle = subtitle,
                modifier = modifier,
            )
        }

        else -> {
            MobileSecurityTypeBox(
                onSelect = onSelect,
                isSelected = isSelected,
                securityTypeIcon = securityTypeIcon,
                title = title,
                subtitle = subtitle,
                modifier = modifier,
                slot = slot
            )
        }
    }
}
