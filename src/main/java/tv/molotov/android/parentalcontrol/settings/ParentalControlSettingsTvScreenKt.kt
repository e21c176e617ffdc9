/*
 * Builds the TV parental-control settings screen: a scaffold with a header and Back-key handling,
 * over a lazy column of three sections driven by the ui model. Each section writes its position
 * into the shared focusIndex when it gains focus. A launched effect keyed on that index scrolls
 * the list and re-requests focus on the matching section. The third section is visible only while
 * the security type is PIN code.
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
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import tv.molotov.androidcore.AppInfos

import unnamed.AppTheme
import unnamed.background
import unnamed.ParentalControlContent
import unnamed.ParentalControlHeader
import unnamed.ScreenHeader
import unnamed.showTitledControl as ShowTitledControl

@Composable
fun ParentalControlSettingsTvScreen(
    appInfos: AppInfos,
    onBackArrowClick: () -> Unit,
    uim: ParentalControlUiModel
) {
    Scaffold(
        modifier = Modifier.onKeyEvent {
            when {
                // Only the KeyDown of Back runs the callback; the let turns its Unit result into
                // true so the event counts as consumed, while every other key or event type
                // returns false and passes on.
                it.key == Key.Back && it.type == KeyEventType.KeyDown -> onBackArrowClick().let { true }
                else -> false
            }
        },
        topBar = {
            ScreenHeader(
                title = stringResource(id = R.string.parental_control_settings_label),
                isTv = true,
                hasSearch = true,
                onNavigationClick = onBackArrowClick
            )
        }
    ) {
        Surface(modifier = Modifier.fillMaxSize(), color = AppTheme.colors.background) {
            val scrollState = rememberLazyListState()
            // Values 0, 1 and 2 are both lazy item indexes and requester choices; starting at 0
            // makes the first effect run scroll to the top and focus the first section.
            var focusIndex by remember { mutableStateOf(0) }
            // The three requesters are remembered so the same instances survive recomposition; the
            // effect below requests focus on them after the list has recomposed.
            val (protectionLevelSectionFocus, securityTypeSectionFocus, parentalControlMoreOptionSectionFocus) =
                remember { FocusRequester.createRefs() }
            var isFocused by remember { mutableStateOf(false) }
            val sectionSpacing = dimensionResource(id = R.dimen.default_subsection_spacing)
            val horizontalPadding = dimensionResource(id = R.dimen.default_horizontal_padding)
            val verticalPadding = dimensionResource(id = R.dimen.default_vertical_padding)

            LazyColumn(
                modifier = Modifier
                    .padding(horizontal = horizontalPadding, vertical = verticalPadding)
                    .focusTarget(),
                state = scrollState
            ) {
                item {
                    ShowTitledControl(appInfos, uim, Modifier
                        .onFocusChanged {
                            isFocused = it.isFocused
                            // Only gaining focus changes the index, so losing focus leaves the
                            // last focused section recorded.
                            if (isFocused)
                                focusIndex = 0
                        }
                        .focusRequester(protectionLevelSectionFocus)
                    )
                }
                item {
                    ParentalControlHeader(
                        appInfos,
                        uim,
                        modifier = Modifier
                            .onFocusChanged {
                                isFocused = it.isFocused
                                if (isFocused)
                                    focusIndex = 1
                            }
                            .focusRequester(securityTypeSectionFocus)
                    )
                    // The spacer sits in the same item as the header, which keeps three items in
                    // the list so their indexes still match focusIndex.
                    Spacer(Modifier.height(height = sectionSpacing))
                }
                item {
                    // The visibility toggle sits inside the item, so item 2 stays in the list even
                    // while the content is hidden.
                    AnimatedVisibility(
                        visible = uim.securityType == ParentalControlUiModel.SecurityType.PIN_CODE,
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        ParentalControlContent(appInfos, uim, Modifier
                            .onFocusChanged {
                                isFocused = it.isFocused
                                if (isFocused)
                                    focusIndex = 2
                            }
                            .focusRequester(parentalControlMoreOptionSectionFocus))
                    }
                }
            }

            // Brings the last focused section back into view and gives it the focus again
            LaunchedEffect(focusIndex) {
                // Index 1 skips scrolling, so focusing the header only re-requests its focus and
                // keeps the current scroll position.
                if (focusIndex != 1) {
                    scrollState.animateScrollToItem(focusIndex)
                }
                // For example, focus entering the PIN-code content sets focusIndex to 2, and this
                // effect run scrolls item 2 into view and then requests focus on the third
                // requester.
                when (focusIndex) {
                    0 -> protectionLevelSectionFocus.requestFocus()
                    1 -> securityTypeSectionFocus.requestFocus()
                    2 -> parentalControlMoreOptionSectionFocus.requestFocus()
                }
            }
        }
    }
}
