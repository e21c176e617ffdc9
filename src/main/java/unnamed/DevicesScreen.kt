/*
 * Builds the devices screen in two layouts that both read their device list and callbacks from a
 * UimAction. The phone layout puts an app bar over a scrolling list whose first item is the
 * progress and action panel, followed by one CheckableRow per device. The TV layout splits the row
 * between the device list and the panel, wiring focus by hand so the remote can move between them.
 * A focus-driven border modifier and sample devices with do-nothing callbacks follow.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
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
import androidx.compose.ui.focus.FocusOrder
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

@Composable
fun DevicesMobileScreen(uim: UimAction, onBackArrowClick: (() -> Unit)) {
    val keyboardController = LocalSoftwareKeyboardController.current
    Scaffold(topBar = {
        DevicesAppBarContent(!uim.hideBackArrow, uim.devices.any { it.isSelected }, uim.onDeleteClick, onBackArrowClick)
    }) { paddingValues ->
        Surface(modifier = Modifier.fillMaxSize(), color = AppTheme.colors.background) {
            MobileScreenContent(uim)
        }
        // Keyed on Unit, so the keyboard is hidden once when this content enters composition, not
        // on each recomposition; a null controller skips the call.
        LaunchedEffect(Unit) { keyboardController?.hide() }
    }
}

@Composable
private fun MobileScreenContent(uim: UimAction) {
    val devicesValue = uim.devices
    LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // As the first list item, the panel scrolls away with the devices instead of staying
        // pinned.
        item {
            ProgressActionPanel(
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                uim = uim,
                isTv = false,
            )
        }
        // Rows are built by index, so each position maps straight to the device at the same index.
        items(devicesValue.size) { item -> CheckableRow(devicesValue[item]) }
    }
}

@Composable
fun DevicesTvScreen(uim: UimAction) {
    val devicesValue = uim.devices
    // One requester per device, rebuilt whenever the device list changes, so focusRequesters[i]
    // always belongs to devicesValue[i].
    val focusRequesters = remember(devicesValue) { devicesValue.map { FocusRequester() } }
    // A single requester kept across recompositions, shared by every row's right move and the
    // panel's button.
    val buttonFocusRequester = remember { FocusRequester() }
    Surface(modifier = Modifier.fillMaxSize(), color = AppTheme.colors.background) {
        Row(
            Modifier.fillMaxWidth().padding(
                start = dimensionResource(DimenIds.horizontalPadding),
                end = dimensionResource(DimenIds.horizontalPadding),
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Recomputed on each recomposition and used as the key of each row's remembered
            // focus-order lambda, so the lambda is rebuilt when selection flips.
            val anyDeviceSelected = devicesValue.any { it.isSelected }
            LazyColumn(
                modifier = Modifier.fillMaxWidth(0.5f).align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                items(devicesValue.size) { item ->
                    val itemFocusRequester = focusRequesters[item]
                    // Moving right from a device reaches the action button only once a device is selected.
                    val focusOrderModifier: (FocusOrder.() -> Unit) = remember(anyDeviceSelected) {
                        {
                            // FocusRequester.Default leaves the move to normal focus search; with
                            // two devices and none selected, pressing right on either row does not
                            // jump to the button.
                            right =
                                if (anyDeviceSelected) buttonFocusRequester
                                else FocusRequester.Default
                        }
                    }
                    // The row's own requester is both attached and passed to focusOrder, so the
                    // custom right rule applies to that row.
                    CheckableRow(
                        uim = devicesValue[item],
                        modifier =
                            Modifier.focusRequester(itemFocusRequester)
                                .focusOrder(itemFocusRequester, focusOrderModifier),
                    )
                }
            }
            // Moving left from the button goes to the first device, or falls back to default
            // search when the list is empty.
            ProgressActionPanel(
                modifier = Modifier.fillMaxWidth().align(Alignment.CenterVertically),
                uim = uim,
                isTv = true,
                buttonFocusRequester = buttonFocusRequester,
                buttonLeftFocusRequester = focusRequesters.firstOrNull() ?: FocusRequester.Default,
            )
        }
    }
    // Keyed on whether the list is empty, so initial focus goes to the first device once it exists,
    // not on every recomposition.
    LaunchedEffect(focusRequesters.isEmpty()) { focusRequesters.firstOrNull()?.requestFocus() }
}

@Composable
private fun DevicesAppBarContent(
    showBackArrow: Boolean,
    showDeleteButton: Boolean,
    onDeleteClick: () -> Unit,
    onBackArrowClick: () -> Unit,
) {
    // Title is fixed and home is hidden; the delete icon is added to the options only when
    // showDeleteButton is true.
    ScreenAppBar(
        titleValue = stringResource(StringResources.devicesTitle),
        showHome = false,
        showBackArrow = showBackArrow,
        onBackArrowClick = onBackArrowClick,
        options = {
            if (showDeleteButton) {
                IconButton(
                    onClick = onDeleteClick,
                    content = { AppIcons.delete() },
                )
            }
        },
    )
}

/**
 * Wrapped in composed so every element using it keeps its own focus flag.
 */
fun Modifier.addBorderOnFocus(color: Color, width: Dp = 1.dp) = composed {
    var isFocused by remember { mutableStateOf(false) }
    val focusBorderColor by animateColorAsState(if (isFocused) color else Color.Transparent)
    // The border is always drawn, just transparent while unfocused; focusTarget makes the element
    // focusable so the onFocusChanged placed before it receives its changes.
    return@composed border(width, focusBorderColor, AppTheme.shapes.border)
        .onFocusChanged { focusState -> isFocused = focusState.isFocused }
        .focusTarget()
}

/**
 * Preview data: two devices with fixed titles and dates, only the second one selected.
 */
private fun createSampleDevices(): List<DeviceUiModel> =
    listOf(
        DeviceUiModel(
            title = "Pixel 4XL",
            lastConnectedAt = "19/10/2021",
            iconRes = DeviceIcons.pixelSample,
            isSelected = false,
            onDeviceSelected = ::ignoreDeviceToggle,
        ),
        DeviceUiModel(
            title = "Samsung Galaxy S7",
            lastConnectedAt = "02/03/2020",
            iconRes = DeviceIcons.galaxySample,
            isSelected = true,
            onDeviceSelected = ::ignoreDeviceAction,
        ),
    )

/**
 * Takes the selection flag and does nothing with it.
 */
private fun ignoreDeviceToggle(isDeviceSelected: Boolean) {}

private fun ignoreDeviceAction(isDeviceSelected: Boolean) {}
