/*
 * Builds the parental-control password entry UI in Compose, picking a TV or mobile layout from the
 * UI model's device type. The password text is hoisted: callers pass the current value and a
 * setter, each input reports edits through that setter, and a keyboard action calls
 * onValidatePassword. The mobile pieces dim secondary text through LocalContentAlpha and offer a
 * show/hide toggle. The TV pieces track focus in remembered flags that drive animated colours. For
 * one store value, an inflated classic view replaces the Compose field, and its edits flow back
 * through TextChangeListener.
 */
package tv.molotov.android.parentalcontrol.password

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import tv.molotov.androidcore.AppInfos
import tv.molotov.androidcore.device.DeviceType
import unnamed.AppResources
import unnamed.AppTheme
import unnamed.ColorRes
import unnamed.IdRes
import unnamed.LayoutRes
import unnamed.UiModel

//region mobile
@Composable
fun CheckOrCreatePasswordScreen(uim: UiModel, store: AppInfos.Store, onBackArrowClick: () -> Unit) {
    // Only DeviceType.TV takes the TV screen, which also gets the store so its input can choose a
    // view; every other device type falls back to the mobile screen, which receives no store.
    val deviceType = uim.deviceType
    when (deviceType) {
        DeviceType.TV -> CheckOrCreatePasswordTvScreen(
            uim = uim,
            onBackArrowClick = onBackArrowClick,
            store
        )
        else -> CheckOrCreatePasswordMobileScreen(uim, onBackArrowClick)
    }
}

@Composable
fun CheckOrCreatePasswordTitle(title: String, modifier: Modifier = Modifier) {
    Text(title, modifier = modifier, style = AppTheme.typography.h5)
}

@Composable
fun CheckOrCreatePasswordSubtitle(subtitle: String, modifier: Modifier = Modifier) {
    // Text takes its alpha from LocalContentAlpha when no explicit colour is given, so providing
    // ContentAlpha.disabled draws the subtitle dimmed.
    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.disabled) {
        Text(subtitle, modifier = modifier, style = AppTheme.typography.subtitle1)
    }
}

@Composable
fun CheckOrCreatePasswordCaption(hasPassword: Boolean, modifier: Modifier = Modifier) {
    // Nothing is emitted when hasPassword is false. No click handler is attached here, so any
    // click behaviour must come in through the modifier argument.
    if (hasPassword) {
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.disabled) {
            Text(
                stringResource(id = AppResources.forgottenPassword),
                modifier = modifier,
                style = AppTheme.typography.subtitle1.copy(textDecoration = TextDecoration.Underline)
            )
        }
    }
}

@Composable
fun CheckOrCreatePasswordInput(
    password: String,
    setPassword: (String) -> Unit,
    onValidatePassword: () -> Unit,
    modifier: Modifier = Modifier
) {
    // remember keeps the flag across recompositions but not once this composable leaves
    // composition; it starts false, so the password is masked at first.
    val passwordVisibility = remember { mutableStateOf(false) }
    val backgroundColor = AppTheme.colors.primary
    // All border colours are transparent because the visible outline comes from the border
    // modifier below in the primary colour; the fill is that same colour at 5% alpha.
    val textFieldColors = TextFieldDefaults.outlinedTextFieldColors(
        textColor = AppTheme.colors.onSurface,
        trailingIconColor = AppTheme.colors.onSurface,
        disabledTrailingIconColor = AppTheme.colors.onSurface,
        errorTrailingIconColor = AppTheme.colors.onSurface,
        backgroundColor = backgroundColor.copy(alpha = 0.05f),
        focusedBorderColor = Color.Transparent,
        unfocusedBorderColor = Color.Transparent,
        disabledBorderColor = Color.Transparent
    )
    val shape = AppTheme.shapes.medium
    // The field is controlled: it shows only the caller's password, so typing has no visible
    // effect unless setPassword leads to a new value being passed back. Any IME action, not just
    // Done, triggers onValidatePassword.
    TextField(
        value = password,
        onValueChange = setPassword,
        modifier = modifier
            .fillMaxWidth()
            .border(width = 1.dp, color = backgroundColor, shape),
        enabled = true,
        readOnly = false,
        label = { CheckOrCreatePasswordInputLabel() },
        trailingIcon = {
            CheckOrCreatePasswordInputTrailingIcon(passwordVisibility.value) {
                // Flipping the flag recomposes the field, which swaps the visual transformation
                // between masked and plain and swaps the trailing icon.
                passwordVisibility.value = !passwordVisibility.value
            }
        },
        isError = false,
        visualTransformation = if (passwordVisibility.value) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onAny = {
            onValidatePassword()
        }),
        singleLine = true,
        shape = shape,
        colors = textFieldColors
    )
}

@Composable
fun CheckOrCreatePasswordInputLabel() {
    // The label style explicitly drops any text decoration from body2.
    Text(
        stringResource(id = AppResources.passwordLabel),
        style = AppTheme.typography.body2.copy(textDecoration = TextDecoration.None)
    )
}

@ExperimentalComposeUiApi
@Composable
fun CheckOrCreatePasswordInputTrailingIcon(
    showPassword: Boolean,
    onIconClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The icon shows the action rather than the state: while the password is visible, it offers
    // VisibilityOff (hide); while masked, it offers Visibility (show).
    if (showPassword) {
        Icon(
            imageVector = Icons.Default.VisibilityOff,
            contentDescription = stringResource(id = AppResources.hidePassword),
            modifier = modifier.clickable(onClick = onIconClick)
        )
    } else {
        Icon(
            imageVector = Icons.Default.Visibility,
            contentDescription = stringResource(id = AppResources.showPassword),
            modifier = modifier.clickable(onClick = onIconClick)
        )
    }
}

//endregion

//region tv
@Composable
fun CheckOrCreatePasswordSubtitleTv(subtitle: String, modifier: Modifier = Modifier) {
    // Unlike the mobile subtitle, this uses an explicit onSecondary colour instead of reduced
    // alpha.
    Text(
        subtitle,
        modifier = modifier,
        color = AppTheme.colors.materialColors.onSecondary,
        style = AppTheme.typography.subtitle1
    )
}

@Composable
fun CheckOrCreatePasswordCaptionTv(hasPassword: Boolean, modifier: Modifier = Modifier) {
    // This flag is set by the focus callback below and read by the colour animation.
    val isFocusedState = remember { mutableStateOf(false) }
    // The caption fades to primary while focused and back to onSurface when focus leaves.
    val textColorState by animateColorAsState(if (isFocusedState.value) AppTheme.colors.primary else AppTheme.colors.onSurface)
    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.disabled) {
        // focusTarget makes the Box reachable by focus navigation, and onFocusChanged, placed
        // before it in the chain, observes that target's focus. The Box stays focusable even when
        // hasPassword is false and nothing is drawn inside it.
        Box(
            modifier = modifier
                .onFocusChanged { isFocusedState.value = it.isFocused }
                .focusTarget()
        ) {
            if (hasPassword) {
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.disabled) {
                    Text(
                        stringResource(id = AppResources.forgottenPassword),
                        modifier = Modifier,
                        color = textColorState,
                        style = AppTheme.typography.caption.copy(textDecoration = TextDecoration.Underline)
                    )
                }
            }
        }
    }
}

@Composable
fun CheckOrCreatePasswordInputTv(
    password: String,
    setPassword: (String) -> Unit,
    onValidatePassword: () -> Unit,
    modifier: Modifier = Modifier,
    onForgottenPassword: () -> Unit,
    store: AppInfos.Store
) {
    // The controller can be null, so hiding the keyboard later uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    val backgroundColor = AppTheme.colors.primary
    val textFieldColors = TextFieldDefaults.outlinedTextFieldColors(
        textColor = AppTheme.colors.onSurface,
        trailingIconColor = AppTheme.colors.onSurface,
        disabledTrailingIconColor = AppTheme.colors.onSurface,
        errorTrailingIconColor = AppTheme.colors.onSurface,
        backgroundColor = backgroundColor.copy(alpha = 0.05f),
        focusedBorderColor = Color.Transparent,
        unfocusedBorderColor = Color.Transparent,
        disabledBorderColor = Color.Transparent
    )
    // Set while the Compose field holds focus.
    val isTextFieldFocusedState = remember { mutableStateOf(false) }
    // Set when a confirm key is pressed while the field is focused, and cleared only by
    // DirectionDown arriving while the field is not focused. A focus change alone does not clear
    // it.
    val isTextFieldSelectedState = remember { mutableStateOf(false) }
    // The outline is primary if either flag is true. For example, focused=false and selected=true
    // still gives primary; both false gives onSurface.
    val textFieldOutlineColor by animateColorAsState(
        if (isTextFieldFocusedState.value || isTextFieldSelectedState.value) AppTheme.colors.primary else AppTheme.colors.onSurface
    )
    // In this branch the password argument is not used: the EditText keeps its own text and
    // reports changes through TextChangeListener.
    if (store == AppInfos.Store.AMAZON) { // Amazon devices use a classic Android input view
        // AndroidView runs the factory once, when the view is created, so the listeners, the hint,
        // the underline and the initial focus request are all set only then. They capture the
        // callbacks of that first composition.
        AndroidView(
            modifier = modifier.fillMaxWidth(),
            factory = { context ->
                val rootView: View =
                    LayoutInflater.from(context).inflate(LayoutRes.passwordInputTv, null, false)
                val edittext: TextInputEditText =
                    rootView.findViewById(IdRes.passwordEditText) as TextInputEditText
                val forgottenLabelTv: TextView =
                    rootView.findViewById(IdRes.forgottenPasswordLabel) as TextView
                edittext.addTextChangedListener(TextChangeListener(setPassword))
                edittext.setOnEditorActionListener { _, actionId, _ ->
                    when (actionId) {
                        // Done validates the password and returns true, which marks the action as
                        // handled.
                        EditorInfo.IME_ACTION_DONE -> {
                            onValidatePassword()
                            true
                        }
                        // The Previous action moves focus from the edit text to the
                        // forgotten-password label.
                        EditorInfo.IME_ACTION_PREVIOUS -> {
                            forgottenLabelTv.requestFocus()
                            true
                        }
                        else -> false
                    }
                }
                edittext.setHint(context.resources.getString(AppResources.passwordLabel))
                forgottenLabelTv.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        // The label signals focus only by switching between the focusedText and
                        // unfocusedText colours.
                        forgottenLabelTv.setTextColor(ContextCompat.getColor(context, ColorRes.focusedText))
                    } else {
                        forgottenLabelTv.setTextColor(ContextCompat.getColor(context, ColorRes.unfocusedText))
                    }
                }
                val termsStr = SpannableString(context.resources.getString(AppResources.forgottenPassword))
                termsStr.setSpan(UnderlineSpan(), 0, termsStr.length, 0)
                forgottenLabelTv.text = termsStr
                forgottenLabelTv.setOnClickListener {
                    // The label text is underlined over its whole length with an UnderlineSpan,
                    // and a click runs onForgottenPassword.
                    onForgottenPassword()
                }
                edittext.requestFocus()
                rootView
            }
        )
    } else {
        // On all other stores the input is a Compose TextField, always masked, with no visibility
        // toggle.
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            val shape = AppTheme.shapes.medium
            TextField(
                value = password,
                onValueChange = setPassword,
                modifier = Modifier
                    .fillMaxWidth()
                    .border(width = 1.dp, color = textFieldOutlineColor, shape)
                    .onFocusChanged {
                        // Records focus so the animated outline can follow it.
                        isTextFieldFocusedState.value = it.isFocused
                    }
                    .onKeyEvent {
                        when (it.key) {
                            // Enter, gamepad A and D-pad centre mark the field as selected only
                            // while it is focused.
                            Key.Enter, Key.ButtonA, Key.DirectionCenter -> {
                                if (isTextFieldFocusedState.value) {
                                    isTextFieldSelectedState.value = true
                                }
                            }
                            // DirectionDown clears the selection only when the field has already
                            // lost focus.
                            Key.DirectionDown -> {
                                if (!isTextFieldFocusedState.value) {
                                    isTextFieldSelectedState.value = false
                                }
                            }
                        }
                        // Returning false leaves the event unconsumed, so the TextField's own key
                        // handling and focus navigation still receive it. Any IME action here
                        // validates the password and then hides the soft keyboard.
                        return@onKeyEvent false
                    }
                    .focusTarget(),
                enabled = true,
                readOnly = false,
                label = { Text(stringResource(id = AppResources.passwordLabel)) },
                isError = false,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onAny = {
                    onValidatePassword()
                    keyboardController?.hide()
                }),
                singleLine = true,
                shape = shape,
                colors = textFieldColors
            )
        }
    }
}
//endregion
