/*
 * Compose and classic-view building blocks for a parental password screen. They include a password
 * field with a show/hide toggle, a TV-oriented input, and small text helpers. Typed text goes up
 * through setPassword on each edit. Validation goes up through onValidatePassword when the
 * keyboard reports an editor action. The caller owns the password value. passwordInputField picks
 * between an inflated Android layout, when store is AMAZON, and a Compose TextField that tracks
 * focus and remote keys. PasswordScreenLayout routes to the TV or mobile screen by the device type
 * in the UI state.
 */
package unnamed

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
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
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.textfield.TextInputEditText
import tv.molotov.androidcore.AppInfos
import tv.molotov.androidcore.device.DeviceType

/**
 * The caller owns the text, but the visibility toggle is local state flipped by the trailing icon.
 * Because keyboardActions uses onAny, every IME action calls onValidatePassword, not only Done.
 * singleLine stops Enter from inserting a newline.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun PasswordField(
    password: String,
    setPassword: (String) -> Unit,
    onValidatePassword: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered, so it survives recomposition but starts hidden again whenever the field
    // re-enters composition.
    var showPassword by remember { mutableStateOf(value = false) }
    // All outline border colors are transparent, so the only visible outline is the 1dp accent
    // border added in the modifier. The fill is the accent color at 5% alpha.
    val textFieldColors = TextFieldDefaults.outlinedTextFieldColors(
        backgroundColor = AppTheme.colors.accent.copy(alpha = 0.05f),
        textColor = AppTheme.colors.content,
        focusedBorderColor = Color.Transparent,
        unfocusedBorderColor = Color.Transparent,
        disabledBorderColor = Color.Transparent,
        trailingIconColor = AppTheme.colors.content,
        errorTrailingIconColor = AppTheme.colors.content,
        disabledTrailingIconColor = AppTheme.colors.content
    )
    val textFieldShape = AppTheme.shapes.textField
    // Only the rendering changes: hidden text is drawn as bullets, while the value passed to
    // setPassword is always the real text.
    val visualTransformation = if (showPassword) {
        VisualTransformation.None
    } else {
        PasswordVisualTransformation()
    }
    TextField(
        value = password,
        onValueChange = setPassword,
        modifier = modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = AppTheme.colors.accent,
                shape = AppTheme.shapes.textField
            ),
        label = { PasswordScreenTitleHint() },
        trailingIcon = {
            passwordVisibilityIcon(showPassword, onIconClick = {
                showPassword = !showPassword
            })
        },
        visualTransformation = visualTransformation,
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(
            onAny = { onValidatePassword() }
        ),
        singleLine = true,
        shape = textFieldShape,
        colors = textFieldColors
    )
}

@Composable
internal fun PasswordScreenTitleHint() {
    Text(
        text = stringResource(R.string.parental_password),
        style = AppTheme.typography.label.copy(textDecoration = TextDecoration.None)
    )
}

/**
 * The icon shows the action a tap will perform. When visible is true it shows VisibilityOff
 * (hide), otherwise Visibility (show). Both branches attach the same click handler, so the caller
 * keeps the state.
 */
@ExperimentalComposeUiApi
@Composable
internal fun passwordVisibilityIcon(
    visible: Boolean,
    onIconClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    if (visible) {
        Icon(
            imageVector = Icons.Default.VisibilityOff,
            contentDescription = stringResource(R.string.parental_password_hide),
            modifier = modifier.clickable { onIconClick() }
        )
    } else {
        Icon(
            imageVector = Icons.Default.Visibility,
            contentDescription = stringResource(R.string.parental_password_show),
            modifier = modifier.clickable { onIconClick() }
        )
    }
}

/**
 * For AMAZON the inflated view holds its own text and only reports it upward through setPassword;
 * the password argument is not fed into it. For every other store a Compose TextField shows
 * password. That field always masks the text, and its border color is driven by focus and key
 * handling.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun passwordInputField(
    password: String,
    setPassword: (String) -> Unit,
    onValidatePassword: () -> Unit,
    modifier: Modifier = Modifier,
    onForgottenPassword: () -> Unit,
    store: AppInfos.Store
) {
    val textFieldColors = TextFieldDefaults.outlinedTextFieldColors(
        backgroundColor = AppTheme.colors.accent.copy(alpha = 0.05f),
        textColor = AppTheme.colors.content,
        focusedBorderColor = Color.Transparent,
        unfocusedBorderColor = Color.Transparent,
        disabledBorderColor = Color.Transparent,
        trailingIconColor = AppTheme.colors.content,
        errorTrailingIconColor = AppTheme.colors.content,
        disabledTrailingIconColor = AppTheme.colors.content
    )
    // hasFocus mirrors the field's focus. hasBeenFocusedOnce latches true when Enter, ButtonA or
    // DirectionCenter is pressed while focused, and is cleared when DirectionDown arrives while
    // not focused.
    var hasFocus by remember { mutableStateOf(false) }
    var hasBeenFocusedOnce by remember { mutableStateOf(false) }
    // The border animates to accent while focused or latched, otherwise to the content color.
    // Example: press Enter on the focused field to set the latch, then move focus away. The border
    // stays accent until a DirectionDown event arrives with hasFocus false.
    val mainBackgroundColor by animateColorAsState(if (hasFocus || hasBeenFocusedOnce) AppTheme.colors.accent else AppTheme.colors.content)
    // May be null when no software keyboard controller is available, hence the safe call when
    // hiding it.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Painted behind both variants so the AMAZON view and the Compose field share the same
    // backdrop.
    val mainLayerColor = colorResource(id = R.color.parental_password_field_background)
    when (store) {
        AppInfos.Store.AMAZON -> {
            // The factory runs only when the view is first created and no update block is given.
            // Later recompositions with different lambdas therefore do not reach the existing
            // view.
            AndroidView(
                modifier = modifier
                    .background(color = mainLayerColor)
                    .fillMaxWidth(),
                factory = { ctx ->
                    createPasswordView(setPassword, onValidatePassword, onForgottenPassword, ctx)
                }
            )
        }
        else -> {
            Box(modifier = modifier.background(color = mainLayerColor)) {
                val textFieldShape = AppTheme.shapes.textField
                TextField(
                    value = password,
                    onValueChange = setPassword,
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            width = 1.dp,
                            color = mainBackgroundColor,
                            shape = AppTheme.shapes.textField
                        )
                        .onFocusChanged { hasFocus = it.isFocused }
                        .onKeyEvent {
                            // Every branch returns false, so no key is consumed and the TextField
                            // and focus navigation still handle the event.
                            when (it.key) {
                                Key.Enter, Key.ButtonA, Key.DirectionCenter -> {
                                    if (hasFocus) {
                                        hasBeenFocusedOnce = true
                                    }
                                    // Return false to allow the default key behavior to continue.
                                    false
                                }
                                Key.DirectionDown -> {
                                    if (!hasFocus) {
                                        hasBeenFocusedOnce = false
                                    }
                                    // Return false to allow the default key behavior to continue.
                                    false
                                }
                                else -> false
                            }
                        }
                        .focusTarget(),
                    label = { PasswordScreenTitleHint() },
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onAny = {
                            onValidatePassword()
                            keyboardController?.hide()
                        }
                    ),
                    singleLine = true,
                    shape = textFieldShape,
                    colors = textFieldColors
                )
            }
        }
    }
}

/**
 * Inflates the password layout and wires its edit text to the callbacks. It underlines and colors
 * the forgotten-password link, then asks for focus on the edit text. The root view is returned for
 * AndroidView to host.
 */
private fun createPasswordView(
    setPassword: (String) -> Unit,
    onValidatePassword: () -> Unit,
    onForgottenPassword: () -> Unit,
    ctx: Context
): View {
    // Inflated with no parent and attachToRoot false, so the root comes back detached for
    // AndroidView to attach.
    val inflater = LayoutInflater.from(ctx).inflate(R.layout.password_input, null, false)
    val passwordEditText = inflater.findViewById<TextInputEditText>(R.id.password_edit_text)
    val forgottenPasswordLink = inflater.findViewById<TextView>(R.id.forgotten_password_link)!!
    // The !! throws if the layout has no password field or link with these ids.
    passwordEditText!!.doAfterTextChanged { setPassword(it.toString()) }
    // Returning true for Done and Previous marks the action handled, so the editor skips its
    // default behavior. Any other action returns false and keeps the default.
    passwordEditText.setOnEditorActionListener { _, action, _ ->
        when (action) {
            EditorInfo.IME_ACTION_DONE -> {
                onValidatePassword()
                true
            }
            EditorInfo.IME_ACTION_PREVIOUS -> {
                // The Previous action moves focus from the edit text to the forgotten-password
                // link.
                forgottenPasswordLink.requestFocus()
                true
            }
            else -> {
                false
            }
        }
    }
    passwordEditText.hint = ctx.resources.getString(R.string.parental_password)
    // The link's text color switches between two color resources as it gains and loses focus.
    forgottenPasswordLink.setOnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            forgottenPasswordLink.setTextColor(
                ContextCompat.getColor(ctx, R.color.parental_password_link_focused)
            )
        } else {
            forgottenPasswordLink.setTextColor(
                ContextCompat.getColor(ctx, R.color.parental_password_link_unfocused)
            )
        }
    }

    val stringForgottenPassword = ctx.resources.getString(R.string.parental_password_forgotten)
    val spannableString = SpannableString(stringForgottenPassword)
    // The span covers the whole string, from 0 to its length with flags 0, so the full text is
    // underlined. This mirrors the TextDecoration.Underline used by forgotPasswordLink.
    spannableString.setSpan(
        UnderlineSpan(),
        0,
        spannableString.length,
        0
    )

    forgottenPasswordLink.text = spannableString
    // A click, including a confirm key press while the link is focused, calls onForgottenPassword.
    forgottenPasswordLink.setOnClickListener {
        onForgottenPassword()
    }
    // Focus goes to the edit text so input starts in the password field.
    passwordEditText.requestFocus()
    // Despite its name, inflater holds the inflated root view, which is what is returned.
    return inflater
}

@Composable
internal fun PasswordScreenLayout(
    uim: CheckOrCreatePasswordUiState,
    store: AppInfos.Store,
    onBackArrowClick: () -> Unit
) {
    // TV devices get PasswordScreen, which also receives the store. Every other device type gets
    // the mobile screen, which does not take the store.
    if (uim.deviceType == DeviceType.TV) {
        PasswordScreen(uim, onBackArrowClick, store)
    } else {
        CheckOrCreatePasswordMobileScreen(uim, onBackArrowClick)
    }
}

@Composable
internal fun disabledSubtitleText(subtitle: String, modifier: Modifier = Modifier) {
    // The text is dimmed through the disabled content alpha rather than an explicit color, unlike
    // subtitleText.
    CompositionLocalProvider(value = LocalContentAlpha provides ContentAlpha.disabled) {
        Text(
            text = subtitle,
            modifier = modifier,
            style = AppTheme.typography.body
        )
    }
}

@Composable
fun subtitleText(subtitle: String, modifier: Modifier = Modifier) {
    // Uses an explicit onSecondary color from the theme rather than the provided content alpha.
    Text(
        text = subtitle,
        modifier = modifier,
        color = AppTheme.colors.material.onSecondary,
        style = AppTheme.typography.body
    )
}

@Composable
fun titleText(title: String, modifier: Modifier = Modifier) {
    Text(
        text = title,
        modifier = modifier,
        style = AppTheme.typography.title
    )
}

@Composable
fun forgotPasswordLink(visible: Boolean, modifier: Modifier = Modifier) {
    // Renders nothing when visible is false. There is no click handler here, so this composable
    // only displays the link text.
    if (visible) {
        // Shown with the disabled content alpha.
        CompositionLocalProvider(value = LocalContentAlpha provides ContentAlpha.disabled) {
            Text(
                text = stringResource(R.string.parental_password_forgotten),
                modifier = modifier,
                style = AppTheme.typography.body.copy(textDecoration = TextDecoration.Underline)
            )
        }
    }
}

@Composable
internal fun focusBorderText(showFocusBorder: Boolean, modifier: Modifier = Modifier) {
    // Set by the Box's onFocusChanged. It chooses the target of the animated border color passed
    // to FocusBorderContent.
    var hasFocus by remember { mutableStateOf(value = false) }
    // Animate the border color when the box gains focus.
    val focusBorderColor by animateColorAsState(
        if (hasFocus) {
            AppTheme.colors.accent
        } else {
            AppTheme.colors.content
        }
    )
    // Use the disabled content alpha.
    CompositionLocalProvider(value = LocalContentAlpha provides ContentAlpha.disabled) {
        // The Box is the focus target and stays focusable even when showFocusBorder is false and
        // it draws nothing.
        Box(
            modifier = modifier
                .onFocusChanged { hasFocus = it.isFocused }
                .focusTarget()
        ) {
            if (showFocusBorder) {
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.disabled) {
                    // The same modifier given to the outer Box is passed again here, so its size
                    // or padding settings apply to both.
                    FocusBorderContent(
                        modifier,
                        focusBorderColor
                    )
                }
            }
        }
    }
}
