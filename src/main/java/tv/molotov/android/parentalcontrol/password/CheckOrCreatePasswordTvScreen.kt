/*
 * Renders a TV password screen for parental control from a UiModel: a title, a subtitle, then
 * either a password input or a spinner while loading, and, on stores other than Amazon, a caption.
 * The typed text lives in local Compose state and is passed to uim.onSubmitPassword when
 * submitted. Two paired FocusRequesters link D-pad focus between the input and the caption, so
 * Down leads to the caption and Up leads back. The Back key is caught at the Scaffold and calls
 * onBackArrowClick.
 */
package tv.molotov.android.parentalcontrol.password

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
import androidx.compose.ui.res.dimensionResource
import tv.molotov.androidcore.AppInfos
import unnamed.AppTheme
import unnamed.Dimens
import unnamed.UiModel

@Composable
fun CheckOrCreatePasswordTvScreen(
    uim: UiModel,
    onBackArrowClick: () -> Unit,
    store: AppInfos.Store
) {
    Scaffold(
        modifier = Modifier.onKeyEvent {
            // Only the key-down half of Back fires the callback, so one press calls it once.
            // Returning true consumes the event. Every other key returns false and is left
            // unhandled here.
            if (it.key == Key.Back && it.type == KeyEventType.KeyDown) {
                onBackArrowClick()
                true
            } else {
                false
            }
        },
        topBar = { topBar() },
    ) {
        Surface(
            color = AppTheme.colors.background
        ) {
            val horizontalPadding = dimensionResource(id = Dimens.screenHorizontalPadding)
            val subtitleTopPadding = dimensionResource(id = Dimens.subtitleTopPadding)
            val inputTopPadding = dimensionResource(id = Dimens.inputTopPadding)
            val captionTopPadding = dimensionResource(id = Dimens.captionTopPadding)
            // The bottom padding comes from the Scaffold's content padding, and the start and end
            // padding come from dimension resources.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = horizontalPadding,
                        end = horizontalPadding,
                        bottom = it.calculateBottomPadding(),
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The password is remembered at Column level, outside the loading branch. Typed
                // text therefore survives while the spinner replaces the input and reappears when
                // loading ends. Plain remember does not keep it across activity recreation.
                var password by remember { mutableStateOf("") }
                passwordTitle(uim.title)
                passwordSubtitleTv(
                    text = uim.subtitle,
                    modifier = Modifier.padding(top = subtitleTopPadding)
                )
                // Both requesters are remembered so they stay the same instances across
                // recompositions. The focusOrder links below depend on that identity.
                val (inputRequester, captionRequester) = remember { FocusRequester.createRefs() }
                val focusManager = LocalFocusManager.current
                if (!uim.isLoading) {
                    passwordInputTv(
                        password = password,
                        onPasswordChange = { password = it },
                        onSubmitPassword = { uim.onSubmitPassword.invoke(password) },
                        modifier = Modifier
                            .width(dimensionResource(Dimens.inputWidth))
                            .align(Alignment.CenterHorizontally)
                            .padding(top = inputTopPadding)
                            .onKeyEvent {
                                // There is no event-type check, so both the press and the release
                                // of Down call moveFocus. Returning false leaves the event
                                // unconsumed.
                                if (it.key == Key.DirectionDown) {
                                    focusManager.moveFocus(FocusDirection.Down)
                                }
                                false
                            }
                            .focusOrder(inputRequester) {
                                down = captionRequester
                            }
                            .focusRequester(inputRequester),
                        onForgotPassword = { uim.onForgotPassword.invoke() },
                        store = store
                    )
                    // The Unit key makes this run once each time the input enters composition.
                    // Because it sits inside the not-loading branch, focus is requested again
                    // whenever loading finishes and the input is recreated. There is nothing to
                    // release on dispose.
                    DisposableEffect(Unit) {
                        inputRequester.requestFocus()
                        onDispose { }
                    }
                } else {
                    // The spinner takes the input's place with the same top padding, so the
                    // content below it keeps roughly the same position.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(dimensionResource(Dimens.progressSize))
                            .align(
                                Alignment.CenterHorizontally,
                            )
                            .padding(top = inputTopPadding)
                    )
                }
                // On the Amazon store the caption is not composed at all, along with its key
                // handling.
                if (store != AppInfos.Store.AMAZON) {
                    passwordCaptionTv(
                        text = uim.caption,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = captionTopPadding)
                            .onKeyEvent { event ->
                                if (event.type == KeyEventType.KeyDown) {
                                    // Enter, gamepad A and D-pad center all count as activation on
                                    // key-down only. Each of them opens the forgot-password flow.
                                    when (event.key) {
                                        Key.Enter, Key.ButtonA, Key.DirectionCenter -> {
                                            uim.onForgotPassword.invoke()
                                        }
                                    }
                                }
                                // Even a handled activation returns false, so the event still
                                // travels on unconsumed.
                                return@onKeyEvent false
                            }
                            .focusOrder(captionRequester) {
                                // Up from the caption returns focus to the password input,
                                // mirroring the input's down link.
                                up = inputRequester
                            }
                    )
                }
            }
        }
    }
}
