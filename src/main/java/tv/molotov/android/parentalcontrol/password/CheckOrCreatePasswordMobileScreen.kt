/*
 * Shows a full-screen password form with an app bar, a title and subtitle, a password field (or a
 * spinner while loading), a caption and a submit button, all placed in a ConstraintLayout. Every
 * value and callback comes from the UiModel: text flows in from uim.passwordFlow, edits go back
 * through uim.onPasswordChanged, and both submit paths call uim.onSubmit with the latest collected
 * password. The back key and the app bar arrow both go through the same onBackArrowClick callback.
 * On a tablet the input and the button get a fixed width; on other devices they stretch between
 * their margins.
 */
package tv.molotov.android.parentalcontrol.password

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import kotlinx.coroutines.flow.onEach
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.designSystem.button.PrimaryButton
import tv.molotov.designSystem.compose.appbar.AppBar
import unnamed.AppTheme
import unnamed.R
import unnamed.UiModel

/**
 * Holds no state of its own beyond the button's enabled flag, so what it shows after each
 * recomposition depends only on uim.
 */
@Composable
internal fun CheckOrCreatePasswordMobileScreen(
    uim: UiModel,
    onBackArrowClick: () -> Unit,
) {
    Scaffold(
        modifier = Modifier.onKeyEvent {
            // Only the KeyDown of Back is consumed, so the KeyUp of the same press returns false
            // and does not call onBackArrowClick a second time; any other key passes through.
            if (it.key == Key.Back && it.type == KeyEventType.KeyDown) {
                onBackArrowClick()
                true
            } else {
                false
            }
        },
        topBar = {
            AppBar(
                stringResource(R.string.channel_properties_smartlockpin),
                uim.deviceType == DeviceType.TV,
                true,
                onBackArrowClick,
            )
        }
    ) { innerPadding ->
        Surface(
            color = AppTheme.colors.background,
        ) {
            // The dimension resources are read here, outside the constraint lambdas, so those
            // lambdas capture plain Dp values.
            val frameMargin = dimensionResource(R.dimen.parental_control_passwordFrame_margin_start_end)
            val titlePadding = dimensionResource(R.dimen.parental_control_password_title_margin_top)
            val subtitlePadding = dimensionResource(R.dimen.parental_control_password_sub_title_margin_top)
            val inputTopPadding = dimensionResource(R.dimen.parental_control_password_edit_margin_top)
            val inputHorizontalPadding = dimensionResource(R.dimen.parental_control_password_edit_margin_start_end)
            val captionPadding = dimensionResource(R.dimen.parental_control_password_forgotten_margin_top)
            val buttonTopPadding = dimensionResource(R.dimen.parental_control_password_ok_margin_bottom)
            val buttonHorizontalPadding = dimensionResource(R.dimen.parental_control_password_ok_margin_start_end)
            val buttonMaxWidth = dimensionResource(R.dimen.parental_control_password_edit_width)
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .padding(frameMargin)
            ) {
                // The names match the call sites below: pinInput is shared by the spinner and the
                // input, and error belongs to the caption.
                val (title, subtitle, pinInput, ok, error) = createRefs()
                // The flag is kept across recompositions and starts false, so the button stays
                // disabled until a password emitted by the flow is long enough.
                val buttonEnabled = remember { mutableStateOf(false) }
                // The submit button is enabled once the password has at least 6 characters
                val password by uim.passwordFlow
                    .onEach { password ->
                        buttonEnabled.value = password.length >= 6
                    }
                    .collectAsState("")

                // The title is pinned under the parent's top edge and stretched between the
                // parent's start and end.
                PasswordTitle(
                    uim.title,
                    modifier = Modifier.constrainAs(title) {
                        top.linkTo(
                            anchor = parent.top,
                            margin = titlePadding,
                        )
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    },
                )
                // The subtitle is chained under the title, so a longer title pushes it down.
                PasswordSubTitle(
                    subtitle = uim.subtitle,
                    modifier = Modifier.constrainAs(subtitle) {
                        top.linkTo(
                            anchor = title.bottom,
                            margin = subtitlePadding,
                        )
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    },
                )
                val focusRequester = FocusRequester()

                // While loading, the spinner takes the pinInput reference, so the caption still
                // anchors below whichever of the two is shown.
                if (uim.isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(dimensionResource(R.dimen.parental_control_password_icon_loading_size))
                            .constrainAs(pinInput) {
                                top.linkTo(subtitle.bottom, inputTopPadding)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            },
                    )
                } else {
                    // The field only shows the value collected from the flow, and typing reaches
                    // the screen through uim.onPasswordChanged. Submitting from the keyboard sends
                    // the same password that the OK button would send.
                    PasswordInput(
                        password = password,
                        onValueChanged = {
                            uim.onPasswordChanged(it)
                        },
                        onSubmitClicked = {
                            uim.onSubmit(password)
                        },
                        modifier = Modifier.constrainAs(pinInput) {
                            top.linkTo(
                                anchor = subtitle.bottom,
                                margin = inputTopPadding,
                            )
                            start.linkTo(parent.start, inputHorizontalPadding)
                            end.linkTo(parent.end, inputHorizontalPadding)
                            // For example, on a tablet the field keeps the fixed width
                            // buttonMaxWidth and is centred between the two margins. On a phone or
                            // TV it fills all the space between the margins.
                            width = if (uim.deviceType == DeviceType.TABLET) {
                                Dimension.value(buttonMaxWidth)
                            } else {
                                Dimension.fillToConstraints
                            }
                        }
                            .focusable()
                            .focusRequester(focusRequester),
                    )
                }
                // The caption is clickable, and each click goes to uim.onCaptionClick. It sits
                // captionPadding below the pinInput reference.
                PasswordCaption(
                    captionVisible = uim.isCaptionVisible,
                    modifier = Modifier
                        .focusable()
                        .clickable { uim.onCaptionClick() }
                        .constrainAs(error) {
                            top.linkTo(
                                anchor = pinInput.bottom,
                                margin = captionPadding,
                            )
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                )
                // The button is anchored to the parent's bottom rather than to the caption, so its
                // place does not change when the content above grows or shrinks.
                PrimaryButton(
                    text = stringResource(id = R.string.ok),
                    enabled = buttonEnabled.value,
                    modifier = Modifier.constrainAs(ok) {
                        bottom.linkTo(
                            anchor = parent.bottom,
                            margin = buttonTopPadding,
                        )
                        start.linkTo(parent.start, buttonHorizontalPadding)
                        end.linkTo(parent.end, buttonHorizontalPadding)
                        // The button uses the same width rule and the same dimension as the input,
                        // so on a tablet both share one width.
                        width = if (uim.deviceType == DeviceType.TABLET) {
                            Dimension.value(buttonMaxWidth)
                        } else {
                            Dimension.fillToConstraints
                        }
                    },
                    onClick = { uim.onSubmit(password) },
                )
            }
        }
    }
}
