/*
 * Renders the password check-or-create form from a CheckOrCreatePasswordUiState: title, subtitle,
 * a password field (replaced by a progress spinner while loading), a forgot-password link and an
 * OK button, all in one ConstraintLayout. Typed text goes out through onPasswordChanged and comes
 * back through passwordFlow, which also drives the button's enabled state. Both the field's
 * validate action and the button submit the last collected value through onValidatePassword.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import kotlinx.coroutines.flow.onEach
import tv.molotov.androidcore.device.DeviceType

@Suppress("LongMethod")
@Composable
fun CheckOrCreatePasswordContent(
    innerPadding: PaddingValues,
    uiState: CheckOrCreatePasswordUiState
) {
    // Spacing for the text column: padding insets the whole layout, and the other margins space
    // each element from the one above it.
    val padding = dimensionResource(id = R.dimen.parental_layout_padding)
    val titleMargin = dimensionResource(id = R.dimen.parental_layout_margin_default)
    val subtitleMargin = dimensionResource(id = R.dimen.parental_layout_margin_small)
    val textFieldMargin = dimensionResource(id = R.dimen.parental_text_field_margin_top)
    val linkMargin = dimensionResource(id = R.dimen.parental_layout_margin_smaller)

    // filedMarginStart is applied on both sides of the password field, and fieldTabletSize fixes
    // the width of both the field and the OK button on tablets.
    val filedMarginStart = dimensionResource(id = R.dimen.parental_layout_margin_tiny)
    val fieldTabletSize = dimensionResource(id = R.dimen.parental_button_width)
    val marginBottom = dimensionResource(id = R.dimen.parental_button_margin_bottom)
    val marginStart = dimensionResource(id = R.dimen.parental_button_margin_horizontal)

    // The Scaffold's innerPadding is applied first and the layout's own padding second, so the two
    // insets add up.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
            .padding(padding)
    ) {
        val (title, subtitle, passwordField, button, passwordLink) = createRefs()
        // Remembered so the flag survives recomposition; it starts false and changes only when
        // passwordFlow emits. For example, "abc12" (5 characters) keeps the button disabled, while
        // "abc123" (6 characters) enables it.
        val isValid = remember { mutableStateOf(false) }
        // The OK button is enabled once the entered password has at least 6 characters
        val password = uiState.passwordFlow
            .onEach(remember<suspend (String) -> Unit> {
                { passwordValue ->
                    isValid.value = passwordValue.length >= 6
                }
            })
            .collectAsState("")

        titleText(
            title = uiState.title,
            modifier = Modifier.constrainAs(title) {
                top.linkTo(parent.top, margin = titleMargin)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            }
        )
        disabledSubtitleText(
            subtitle = uiState.subtitle,
            modifier = Modifier.constrainAs(subtitle) {
                top.linkTo(title.bottom, margin = subtitleMargin)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            }
        )
        // This is attached only to the password field, so no composable uses it while the spinner
        // is shown.
        val focusRequester = FocusRequester()
        if (!uiState.isLoading) {
            // The field displays the collected value rather than its own state, so a keystroke
            // appears only after onPasswordChanged leads passwordFlow to emit it back.
            PasswordField(
                password = password.value,
                setPassword = { passwordValue -> uiState.onPasswordChanged(passwordValue) },
                onValidatePassword = { uiState.onValidatePassword(password.value) },
                modifier = Modifier
                    .constrainAs(passwordField) {
                        top.linkTo(subtitle.bottom, margin = textFieldMargin)
                        start.linkTo(parent.start, margin = filedMarginStart)
                        end.linkTo(parent.end, margin = filedMarginStart)
                        // On tablets the field has a fixed width centred between equal margins; on
                        // other device types it stretches between them.
                        width = if (uiState.deviceType == DeviceType.TABLET) {
                            Dimension.value(fieldTabletSize)
                        } else {
                            Dimension.fillToConstraints
                        }
                    }
                    .focusable()
                    .focusRequester(focusRequester)
            )
        } else {
            // The spinner reuses the passwordField reference, so the link below stays anchored
            // under whichever of the two is shown.
            CircularProgressIndicator(
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.parental_empty_icon_size))
                    .constrainAs(passwordField) {
                        top.linkTo(subtitle.bottom, margin = textFieldMargin)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
            )
        }
        // Visibility follows uiState.hasPassword, and a click calls onForgottenPassword.
        forgotPasswordLink(
            visible = uiState.hasPassword,
            modifier = Modifier
                .focusable()
                .clickable { uiState.onForgottenPassword() }
                .constrainAs(passwordLink) {
                    top.linkTo(passwordField.bottom, margin = linkMargin)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
        )
        // Enabled only while isValid is true; a press submits the same collected password as the
        // field's validate action.
        TextButton(
            text = stringResource(id = R.string.ok),
            enabled = isValid.value,
            modifier = Modifier.constrainAs(button) {
                // The button is pinned to the bottom of the layout rather than chained to the
                // link, so its position does not depend on the content above.
                bottom.linkTo(parent.bottom, margin = marginBottom)
                start.linkTo(parent.start, margin = marginStart)
                end.linkTo(parent.end, margin = marginStart)
                width = if (uiState.deviceType == DeviceType.TABLET) {
                    Dimension.value(fieldTabletSize)
                } else {
                    Dimension.fillToConstraints
                }
            },
            onClick = { uiState.onValidatePassword(password.value) }
        )
    }
}
