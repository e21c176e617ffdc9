/*
 * Compose UI for the parental-control settings screen. ParentalControlHeader draws the title and
 * then ParentalControlSection, which picks a column, a row or a TV row of options by device kind.
 * SecurityOffItem and LockSecurityItem each fix an icon and two strings and delegate to
 * SecurityItem. SecurityItem renders SecurityTypeItem on TV and SecurityOptionCard elsewhere. No
 * state is held here: selection and click handlers come from callers and are passed straight down.
 */
package unnamed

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

/**
 * Option for turning the security off. It passes no trailingContent, so SecurityOptionCard
 * receives null content.
 */
@Composable
fun SecurityOffItem(
    appInfos: AppInfos,
    onSelect: () -> Unit,
    isSelected: Boolean,
    modifier: Modifier = Modifier
) {
    SecurityItem(
        appInfos = appInfos,
        onSelect = onSelect,
        isSelected = isSelected,
        securityTypeIcon = Icons.Filled.VisibilityOff,
        title = stringResource(R.string.parental_control_security_off_title),
        subtitle = stringResource(R.string.parental_control_security_off_subtitle),
        modifier = modifier
    )
}

/**
 * Option for the locked mode. Unlike SecurityOffItem, it takes onMoreOptionSelected for its extra
 * row.
 */
@Composable
fun LockSecurityItem(
    appInfos: AppInfos,
    onSelect: () -> Unit,
    isSelected: Boolean,
    onMoreOptionSelected: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The more-options row gets enabled = isSelected, which ties it to this item's selection.
    SecurityItem(
        appInfos = appInfos,
        onSelect = onSelect,
        isSelected = isSelected,
        securityTypeIcon = Icons.Filled.Lock,
        title = stringResource(R.string.parental_control_security_locked_title),
        subtitle = stringResource(R.string.parental_control_security_locked_subtitle),
        modifier = modifier,
        trailingContent = {
            if (appInfos.deviceInfos.isTv) {
                // When deviceInfos.isTv is true the more-options row is skipped. SecurityItem drops
                // trailingContent on that path anyway.
                return@SecurityItem
            }

            MoreOptionsRow(
                enabled = isSelected,
                onMoreOptionSelected = onMoreOptionSelected
            )
        }
    )
}

@Composable
fun SecurityItem(
    appInfos: AppInfos,
    onSelect: () -> Unit,
    isSelected: Boolean,
    securityTypeIcon: ImageVector,
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    trailingContent: @Composable (() -> Unit)? = null
) {
    // Chooses the layout by deviceInfos.isTv. SecurityTypeItem has no trailing slot, so
    // trailingContent only shows in SecurityOptionCard.
    if (appInfos.deviceInfos.isTv) {
        // On TV the selection flag drives the item's visible parameter rather than a selected
        // state.
        SecurityTypeItem(
            onSelect = onSelect,
            visible = isSelected,
            securityTypeIcon = securityTypeIcon,
            title = title,
            subtitle = subtitle,
            modifier = modifier
        )
    } else {
        // Elsewhere the flag is passed as selected, and trailingContent fills the card's content
        // slot, null when the caller gave none.
        SecurityOptionCard(
            onSelect = onSelect,
            selected = isSelected,
            securityTypeIcon = securityTypeIcon,
            title = title,
            subtitle = subtitle,
            modifier = modifier,
            content = trailingContent
        )
    }
}

/**
 * Picks one layout for the options; all three receive the same appInfos and uim.
 */
@Composable
fun ParentalControlSection(
    appInfos: AppInfos,
    uim: ParentalControlUiModel,
    modifier: Modifier = Modifier
) {
    // The checks run in order and the first true one wins. If isPhone, isTablet and isTv are all false,
    // nothing is drawn.
    when {
        // A device reporting both phone and tablet gets the phone column, since isPhone is tested
        // first.
        appInfos.deviceInfos.isPhone -> {
            SecurityOptionsColumn(
                appInfos,
                uim,
                modifier
            )
        }

        appInfos.deviceInfos.isTablet -> {
            SecurityOptionsRow(
                appInfos,
                uim,
                modifier
            )
        }

        appInfos.deviceInfos.isTv -> {
            SecurityTypeRow(
                appInfos,
                uim,
                modifier
            )
        }
    }
}

@Composable
fun ParentalControlHeader(
    appInfos: AppInfos,
    uim: ParentalControlUiModel,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only vertical padding is added here; any horizontal inset has to come from the caller's
        // modifier on the Column.
        Text(
            text = stringResource(R.string.parental_control_title),
            modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.parental_control_title_padding)),
            style = AppTheme.typography.sectionTitle
        )
        // The section is called without a modifier, so the header's modifier affects only this
        // Column and the section uses its default.
        ParentalControlSection(
            appInfos,
            uim
        )
    }
}
