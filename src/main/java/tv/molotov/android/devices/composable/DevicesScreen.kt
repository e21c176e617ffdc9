/*
 * Renders the device list screen in two layouts: a mobile one with a top bar above a scrolling
 * list, and a TV one that places the list beside a header and wires remote-control focus between
 * them. Both read the same DevicesUiModel, and whether any device is selected drives the UI: on
 * mobile it decides whether the delete action appears, and on TV it decides whether moving right
 * from a device reaches the header button. The border modifier keeps its own focused flag and
 * animates the border colour from it.
 */
package tv.molotov.android.devices.composable

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusOrder
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import tv.molotov.designSystem.compose.appbar.MolotovAppBar

import unnamed.AppTheme
import unnamed.DeviceTypeIcons
import unnamed.DeviceUiModel
import unnamed.DevicesUiModel
import unnamed.DimenIds
import unnamed.StringIds

@Composable
fun DevicesMobileScreen(
    uim: DevicesUiModel,
    onBackArrowClick: () -> Unit
) {
    // Read here in composable scope, because composition locals cannot be read inside the effect;
    // the effect keyed on Unit then hides the keyboard once, when the screen first enters
    // composition.
    val keyboardController = LocalSoftwareKeyboardController.current
    // The back arrow is hidden while loading, and the delete action appears only when at least one
    // device is selected.
    Scaffold(
        topBar = {
            TopBar(!uim.isLoading, uim.devices.any { it.isSelected }, uim.onDeleteClick, onBackArrowClick)
        }
    ) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = AppTheme.colors.background
        ) {
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                item {
                    // The header is the first lazy item, so it scrolls with the devices; it is
                    // passed false here and true in the TV layout.
                    DevicesHeader(Modifier.fillMaxWidth().wrapContentHeight(), uim, false)
                }
                items(uim.devices) { device -> DeviceItem(device) }
            }
        }
        LaunchedEffect(Unit) { keyboardController?.hide() }
    }
}

@Composable
fun DevicesTvScreen(uim: DevicesUiModel) {
    val devices = uim.devices
    // Builds one requester per device, rebuilt whenever the devices list changes, so index i
    // always pairs device i with its own requester; an empty list gives an empty requester list.
    val focusRequesterList = remember(devices) { uim.devices.map { FocusRequester() } }
    val focusRequesterButton = remember { FocusRequester() }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = AppTheme.colors.background
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = dimensionResource(DimenIds.devicesHorizontalPadding), end = dimensionResource(DimenIds.devicesHorizontalPadding)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Takes half the row width, leaving the rest to the header.
            LazyColumn(
                modifier = Modifier.fillMaxWidth(0.5F).align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // If no device is selected, moving right from a device falls back to default focus
                // search instead of jumping to the header button.
                val anySelected = uim.devices.any { it.isSelected }
                // Each device both registers its requester and sets its rightward neighbour; for
                // example, with the second device selected, pressing right on the first device
                // focuses the header button.
                itemsIndexed(uim.devices) { i, m ->
                    DeviceItem(
                        m,
                        Modifier.focusRequester(focusRequesterList[i])
                            .focusOrder(focusRequesterList[i]) { right = if (anySelected) focusRequesterButton else FocusRequester.Default }
                    )
                }
            }
            // Uses the first device's requester, as does the focus effect below, or the default one when the list is empty.
            DevicesHeader(
                Modifier.fillMaxWidth().align(Alignment.CenterVertically),
                 uim,
                 true,
                 focusRequesterButton,
                 focusRequesterList.firstOrNull() ?: FocusRequester.Default
            )
        }
    }
    // Keyed on whether the list is empty, so initial focus goes to the first device once it exists
    // and is not moved again when the list changes.
    LaunchedEffect(focusRequesterList.isEmpty()) { focusRequesterList.firstOrNull()?.requestFocus() }
}

@Composable
private fun TopBar(
    shouldShowBackArrow: Boolean,
    shouldShowDeleteAction: Boolean,
    onDeleteClick: () -> Unit,
    onBackArrowClick: () -> Unit
) {
    MolotovAppBar(
        title = stringResource(StringIds.devicesTitle),
        showLogo = false,
        showBackArrow = shouldShowBackArrow,
        onBackArrowClick = onBackArrowClick,
        actionButtons = {
            if (shouldShowDeleteAction) {
                IconButton(onClick = onDeleteClick) {}
            }
        }
    )
}

/**
 * Uses composed so each element it is applied to gets its own remembered focus flag instead of
 * sharing one.
 */
internal fun Modifier.addBorderOnFocus(color: Color, thickness: Dp = 1.dp) = composed {
    var isFocused by remember { mutableStateOf(false) }

    // Animates between the given colour and transparent, so an unfocused element keeps a border
    // that cannot be seen.
    val borderColor by animateColorAsState(
        targetValue = if (isFocused) color else Color.Transparent
    )

    this
        .border(thickness, borderColor, AppTheme.shapes.medium)
        .onFocusChanged { isFocused = it.isFocused }
        .focusTarget()
}

/**
 * Returns two fixed entries, only the second of which has isSelected set to true, each with an
 * empty callback.
 */
private fun getFakeList(): List<DeviceUiModel> {
    return listOf(
        DeviceUiModel("Pixel 4XL", "19/10/2021", DeviceTypeIcons.pixelIcon, isSelected = false) {},
        DeviceUiModel("Samsung Galaxy S7", "02/03/2020", DeviceTypeIcons.galaxyIcon, isSelected = true) {},
    )
}
