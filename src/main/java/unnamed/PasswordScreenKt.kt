/*
 * Shows a screen that checks or creates a password, driven by a CheckOrCreatePasswordUiState: a
 * title and subtitle at the top, then a loading spinner or a password input, then a focusable
 * caption unless the store is AMAZON. The typed password lives in local composition state and is
 * handed to uim.onValidatePassword when the input validates. A back key-down anywhere in the
 * scaffold calls onBackArrowClick. Two remembered focus requesters link the input and the caption
 * for up and down D-pad moves, and the input asks for focus each time it enters composition.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusOrder
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import tv.molotov.androidcore.AppInfos

 @Composable
fun PasswordScreen(
    uim: CheckOrCreatePasswordUiState,
    onBackArrowClick: () -> Unit,
    store: AppInfos.Store
) {
    val backgroundColor = colorResource(id = R.color.majorelle_a)
    val modifier = Modifier.background(backgroundColor)
    Scaffold(
        modifier = modifier
            .onKeyEvent {
                // Only KeyDown is matched, so one back press calls onBackArrowClick once and not
                // again on key-up; returning true consumes the event so it goes no further.
                if (it.key == Key.Back &&
                    it.type == KeyEventType.KeyDown) {
                    onBackArrowClick()
                    true
                } else {
                    false
                }
            },
        topBar = {}
    ) { innerPadding ->
                Surface(color = AppTheme.colors.surface) {
                    val horizontalPadding = dimensionResource(id = R.dimen.d_48)
                    val titleTopPadding = dimensionResource(id = R.dimen.d_40)
                    val valuePadding = dimensionResource(id = R.dimen.d_32)
                    val buttonPadding = dimensionResource(id = R.dimen.d_14)

                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(backgroundColor)
                            .padding(
                                start = horizontalPadding,
                                end = horizontalPadding,
                                bottom = innerPadding.calculateBottomPadding()
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Declared before the isLoading branch, so its slot stays in place while
                        // the spinner replaces the input, and the typed text is still there when
                        // loading ends.
                        var password by remember {mutableStateOf("")}
                        titleText(uim.title)
                        subtitleText(uim.subtitle, Modifier.padding(top = titleTopPadding))

                        // remember keeps the same two requesters across recompositions, which the
                        // focusOrder links and the focus request below need so that they all refer
                        // to the same objects.
                        val (checkOrCreatePasswordInputTvFocus, checkOrCreatePasswordCaptionTvFocus) =
                            remember { FocusRequester.createRefs() }
                        val focusManager = LocalFocusManager.current

                        // While loading, the input is not composed, so its focus requester is
                        // attached to nothing.
                        if (uim.isLoading) {
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .size(dimensionResource(id = R.dimen.d_58))
                                    .align(Alignment.CenterHorizontally)
                                    .padding(top = valuePadding)
                            )
                        } else {
                            passwordInputField(
                                password = password,
                                setPassword = { password = it },
                                onValidatePassword = { uim.onValidatePassword(password) },
                                modifier = Modifier
                                    .width(dimensionResource(id = R.dimen.d_400))
                                    .align(Alignment.CenterHorizontally)
                                    .padding(top = valuePadding)
                                    .onKeyEvent {
                                        if (it.key == Key.DirectionDown) focusManager.moveFocus(
                                            FocusDirection.Down
                                        )
                                        // Returning false leaves the event unconsumed, so it still
                                        // reaches outer handlers such as the scaffold's back
                                        // handler.
                                        false
                                    }
                                    .focusOrder(checkOrCreatePasswordInputTvFocus) { down = checkOrCreatePasswordCaptionTvFocus }
                                    .focusRequester(checkOrCreatePasswordInputTvFocus),
                                onForgottenPassword = { uim.onForgottenPassword() },
                                store = store
                            )
                            // Give the password input the focus when it first appears
                            DisposableEffect(Unit) {
                                // Runs once each time this branch enters composition, so the input
                                // gets focus on first display and again after a loading phase
                                // ends; the empty onDispose has nothing to release.
                                checkOrCreatePasswordInputTvFocus.requestFocus()
                                onDispose { }
                            }
                        }

                        // For AMAZON no caption is composed, so the input's down link names a
                        // requester with no attached node.
                        if (store != AppInfos.Store.AMAZON) {
                            focusBorderText(
                                uim.hasPassword,
                                Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .padding(top = buttonPadding)
                                    .onKeyEvent {
                                        // Enter, gamepad A or D-pad center on key-down calls
                                        // uim.onForgottenPassword; key-up is ignored, so one press
                                        // calls it once.
                                        if (it.type == KeyEventType.KeyDown &&
                                            (it.key == Key.Enter ||
                                                    it.key == Key.ButtonA ||
                                                    it.key == Key.DirectionCenter)
                                        ) {
                                            uim.onForgottenPassword()
                                        }
                                        // Returns false even after handling, so the same event
                                        // still bubbles up to the scaffold handler.
                                        false
                                    }
                                    .focusOrder(checkOrCreatePasswordCaptionTvFocus) { up = checkOrCreatePasswordInputTvFocus },
                            )
                        }
                    }
                }
    }
}
