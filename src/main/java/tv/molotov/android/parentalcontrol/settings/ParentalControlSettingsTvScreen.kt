/*
 * Shows the TV parental-control settings as a scaffold with an app bar over a lazy column of three
 * sections: protection level, security type, and more options, the last only when the security
 * type is PIN code. Each section writes its position into a shared focusIndex when it gains focus.
 * A LaunchedEffect keyed on that index scrolls the list and requests focus on the matching
 * section. The remote's back key and the app bar arrow both call onBackArrowClick.
 */
package tv.molotov.android.parentalcontrol.settings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.key
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import tv.molotov.android.parentalcontrol.settings.presentation.moreoptions.ParentalControlMoreOptionsScreen
import tv.molotov.android.parentalcontrol.settings.presentation.protectionlevel.ProtectionLevelSection
import tv.molotov.android.parentalcontrol.settings.presentation.securitytype.SecurityTypeSection
import tv.molotov.androidcore.AppInfos
import tv.molotov.designSystem.compose.appbar.AppBar

import unnamed.AppDimens
import unnamed.AppResources
import unnamed.AppTheme

/**
 * uim supplies each section's data and also the securityType that decides whether the third item
 * is shown.
 */
@Composable
fun ParentalControlSettingsTvScreen(
    appInfos: AppInfos,
    onBackArrowClick: () -> Unit,
    uim: ParentalControlUiModel
) {
    Scaffold(
        modifier = Modifier.onKeyEvent {
            // Only the key-down of Back is acted on, so one press invokes the callback once.
            // Returning true consumes the event, and any other key or event type returns false so
            // normal handling still runs.
            if (it.key == Key.Back && it.type == KeyEventType.KeyDown) {
                // The remote's back key behaves like the app bar's back arrow
                onBackArrowClick.invoke()
                true
            } else false
        },
        topBar = {
            AppBar(
                stringResource(AppResources.parental_control_title),
                true,
                true,
                onBackArrowClick
            )
        }
    ) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = AppTheme.colors.background
        ) {

            // The list state is remembered so the LaunchedEffect below scrolls the same list the
            // LazyColumn renders.
            val listState = rememberLazyListState()
            // Because the index starts at 0, the first composition runs the effect once, scrolling
            // to item 0 and focusing the protection level section.
            var focusIndex by remember { mutableStateOf(0) }

            /*
            Focus requesters
             */
            val (
                protectionLevelSectionFocus,
                securityTypeSectionFocus,
                parentalControlMoreOptionSectionFocus
            ) = remember { FocusRequester.createRefs() }

            /*
            Focus listeners
             */
            var isFocused by remember { mutableStateOf(false) }

            // This is the gap placed under the security type section.
            val marginButton = dimensionResource(id = AppDimens.margin_button)

            // Item indexes match focusIndex values: 0 protection level, 1 security type with its
            // spacer, 2 more options.
            LazyColumn(
                state = listState,
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(id = AppDimens.horizontal_padding),
                        vertical = dimensionResource(id = AppDimens.vertical_padding)
                    )
                    .focusTarget()
            ) {
                item {
                    ProtectionLevelSection(
                        appInfos = appInfos,
                        uim = uim,
                        modifier = Modifier
                            .onFocusChanged {
                                // isFocused is shared by all three sections, so it holds whatever
                                // the most recent focus change reported.
                                isFocused = it.isFocused
                                // Setting the same index again leaves the state unchanged and does
                                // not restart the effect.
                                if (isFocused) focusIndex = 0
                            }
                            .focusRequester(protectionLevelSectionFocus)
                    )
                }

                item {
                    SecurityTypeSection(
                        appInfos = appInfos,
                        uim = uim,
                        modifier = Modifier
                            .onFocusChanged {
                                isFocused = it.isFocused
                                if (isFocused) focusIndex = 1
                            }
                            .focusRequester(securityTypeSectionFocus)
                    )
                    // The spacer sits in the same item as the security type section, so both
                    // scroll together as index 1.
                    Spacer(modifier = Modifier.height(marginButton))
                }

                item {
                    // The item keeps index 2 whether or not its content is visible, and it fades
                    // in or out as uim.securityType changes.
                    AnimatedVisibility(
                        visible = uim.securityType == ParentalControlUiModel.SecurityType.PIN_CODE,
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        ParentalControlMoreOptionsScreen(
                            appInfos = appInfos,
                            uim = uim,
                            modifier = Modifier
                                .onFocusChanged {
                                    isFocused = it.isFocused
                                    if (isFocused) focusIndex = 2
                                }
                                .focusRequester(parentalControlMoreOptionSectionFocus)
                        )
                    }
                }
            }

            // Runs whenever `focusIndex` changes
            LaunchedEffect(focusIndex) {
                // For example, moving focus onto the security type section sets the index to 1, so
                // the list stays where it is and only the focus request below runs.
                if (focusIndex != 1) {
                    // No scrolling for the security type section
                    listState.animateScrollToItem(index = focusIndex)
                }

                // Values outside 0 to 2 match no branch, so nothing is requested.
                when (focusIndex) {
                    0 -> protectionLevelSectionFocus.requestFocus()
                    1 -> securityTypeSectionFocus.requestFocus()
                    2 -> parentalControlMoreOptionSectionFocus.requestFocus()
                }
            }
        }
    }
}
