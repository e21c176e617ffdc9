/*
 * Renders a PIN entry screen, choosing by device type between an inflated Android view driven by
 * PinCodeKeyListener and a Compose row of four single-digit text fields. In the Compose path each
 * field keeps its digit in its own state; typing moves focus forward, and backspace clears a field
 * and moves focus back. A LaunchedEffect keyed on all four digits validates through uiModel once
 * none is blank. A rejected PIN clears every digit, drops focus, and refocuses the first field
 * after a delay.
 */
package unnamed

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.EditText
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.molotov.android.parentalcontrol.pincode.DigitsKeyboardView
import tv.molotov.androidcore.AppInfos

@Composable
fun PinCodeSection(
    modifier: Modifier,
    uiModel: PinCodeUiModel,
    appInfos: AppInfos,
    beforePinCode: @Composable () -> Unit = PreviewComposables.placeholderContent,
    afterPinCode: @Composable () -> Unit = PreviewComposables.errorContent
) {

    // One scope serves both paths: the TV listener launches the PIN check in it, and the mobile
    // path uses it for the delayed refocus. It is tied to this composable, so pending work is
    // cancelled when the composable leaves composition.
    val scope = rememberCoroutineScope()

    if (appInfos.deviceInfos.isTv()) {
        PinCodeTvSection(scope, uiModel)
    } else {
        PinCodeMobileSection(modifier, uiModel, scope, appInfos, beforePinCode, afterPinCode)
    }
}

@SuppressLint("InflateParams")
@Composable
private fun PinCodeTvSection(
    scope: CoroutineScope,
    uiModel: PinCodeUiModel
) = AndroidView(
    factory = { context ->
        LayoutInflater.from(context).inflate(LayoutRes3.pin_code_tv_section, null, false).apply {
            // factory runs once, when the view is created, so the listener and the uiModel and
            // scope captured here stay bound for the view's life; there is no update block to
            // rebind them on recomposition.
            val digit0 = findViewById<EditText>(IdRes2.pin_code_digit_0)
            val digit1 = findViewById<EditText>(IdRes2.pin_code_digit_1)
            val digit2 = findViewById<EditText>(IdRes2.pin_code_digit_2)
            val digit3 = findViewById<EditText>(IdRes2.pin_code_digit_3)

            val keyBoardView = findViewById<DigitsKeyboardView>(IdRes2.digits_keyboard)

            keyBoardView.listener = PinCodeKeyListener(digit0, digit1, digit2, digit3, scope, uiModel)
        }
    },
    modifier = Modifier
        .fillMaxWidth()
        .padding(top = 80.dp)
)

@Composable
private fun PinCodeMobileSection(
    modifier: Modifier,
    uiModel: PinCodeUiModel,
    scope: CoroutineScope,
    appInfos: AppInfos,
    beforePinCode: @Composable () -> Unit,
    afterPinCode: @Composable () -> Unit
) {
    // Each digit has its own state, holding either nothing or one character, because
    // onPinCodeFieldChange forwards at most the last typed character.
    val pinCodeNumber0 = remember { mutableStateOf("") }
    val pinCodeNumber1 = remember { mutableStateOf("") }
    val pinCodeNumber2 = remember { mutableStateOf("") }
    val pinCodeNumber3 = remember { mutableStateOf("") }

    val focusManager = LocalFocusManager.current
    // One requester per field, remembered so that focus moves target the same fields across
    // recompositions.
    val focusRequesters = remember { List(4) { FocusRequester() } }
    val softwareKeyboardController = LocalSoftwareKeyboardController.current

    // Because the effect is keyed on all four values, it restarts on every digit change, which
    // cancels any onValidate still suspended. Entering 1, 2, 3, 4 starts it four times, and only
    // the last run gets past the blank check and calls onValidate with "1234".
    LaunchedEffect(pinCodeNumber0.value, pinCodeNumber1.value, pinCodeNumber2.value, pinCodeNumber3.value) {
        val pinNumbers = listOf(pinCodeNumber0.value, pinCodeNumber1.value, pinCodeNumber2.value, pinCodeNumber3.value)
        val hasEmptyParent = pinNumbers.any { it.isBlank() }

        if (hasEmptyParent) {
            return@LaunchedEffect
        }

        val isPinCodeValid = uiModel.onValidate(pinNumbers.joinToString(""))

        if (isPinCodeValid) {
            softwareKeyboardController?.hide()
            uiModel.onSuccess()
        } else {
            // Clearing the four states restarts this effect, and the restarted run returns early
            // because the digits are blank.
            pinCodeNumber0.value = ""
            pinCodeNumber1.value = ""
            pinCodeNumber2.value = ""
            pinCodeNumber3.value = ""
            // Focus is dropped at once and returns to the first field only after 1500 ms. The
            // delay runs in the outer scope because the clearing above restarts this effect, which
            // would cancel a delay launched inside it.
            focusManager.clearFocus(force = true)
            scope.launch {
                delay(1500)
                focusRequesters[0].requestFocus()
            }
        }
    }

    val pinCodeFieldSpace = dimensionResource(DimenRes2.pin_code_field_space)

    // Recomputed only when that digit changes. It is true for a non-blank, digits-only value and
    // controls whether the field shows its dot indicator.
    val isValid0 = remember(pinCodeNumber0.value) { isValidPinDigits(pinCodeNumber0.value) }
    val isValid1 = remember(pinCodeNumber1.value) { isValidPinDigits(pinCodeNumber1.value) }
    val isValid2 = remember(pinCodeNumber2.value) { isValidPinDigits(pinCodeNumber2.value) }
    val isValid3 = remember(pinCodeNumber3.value) { isValidPinDigits(pinCodeNumber3.value) }

    Row(
        modifier = modifier.wrapContentWidth(),
        verticalAlignment = Alignment.Top
    ) {
        beforePinCode()

        PinCodeField(
            value = pinCodeNumber0.value,
            focusRequester = focusRequesters[0],
            isValid = isValid0,
            isTv = appInfos.deviceInfos.isTv(),
            onPinChange = { value ->
                focusRequesters[1].requestFocus()
                pinCodeNumber0.value = value
            },
            onBackSpace = { pinCodeNumber0.value = "" }
        )

        Spacer(Modifier.width(pinCodeFieldSpace))

        // Backspace in this field and in the third field clears the field before it and moves
        // focus there, rather than clearing the field itself.
        PinCodeField(
            value = pinCodeNumber1.value,
            focusRequester = focusRequesters[1],
            isValid = isValid1,
            isTv = appInfos.deviceInfos.isTv(),
            onPinChange = { value ->
                focusRequesters[2].requestFocus()
                pinCodeNumber1.value = value
            },
            onBackSpace = {
                focusRequesters[0].requestFocus()
                pinCodeNumber0.value = ""
            }
        )

        Spacer(Modifier.width(pinCodeFieldSpace))

        PinCodeField(
            value = pinCodeNumber2.value,
            focusRequester = focusRequesters[2],
            isValid = isValid2,
            isTv = appInfos.deviceInfos.isTv(),
            onPinChange = { value ->
                focusRequesters[3].requestFocus()
                pinCodeNumber2.value = value
            },
            onBackSpace = {
                focusRequesters[1].requestFocus()
                pinCodeNumber1.value = ""
            }
        )

        Spacer(Modifier.width(pinCodeFieldSpace))

        PinCodeField(
            value = pinCodeNumber3.value,
            focusRequester = focusRequesters[3],
            isValid = isValid3,
            isTv = appInfos.deviceInfos.isTv(),
            onPinChange = { value -> pinCodeNumber3.value = value },
            onBackSpace = {
                if (pinCodeNumber3.value.isNotBlank()) {
                    // With a digit present, the last field clears only itself and focus stays
                    // where it is.
                    pinCodeNumber3.value = ""
                }
                else {
                    // The last field is already empty, so step back to the third field and clear
                    // it.
                    focusRequesters[2].requestFocus()
                    pinCodeNumber2.value = ""
                }
            }
        )

        afterPinCode()
    }

    // Initial focus
    LaunchedEffect(Unit) {
        // Runs once, on first composition, to place focus in the first field.
        focusRequesters[0].requestFocus()
    }
}

@Composable
private fun PinCodeField(
    value: String,
    focusRequester: FocusRequester,
    isValid: Boolean,
    isTv: Boolean,
    onPinChange: (String) -> Unit,
    onBackSpace: () -> Unit
) {

    val pinCodeFieldHeight = dimensionResource(DimenRes2.pin_code_field_height)
    val pinCodeFieldWidth = dimensionResource(DimenRes2.pin_code_field_width)
    val pinCodeIndicatorSize = dimensionResource(DimenRes2.pin_code_indicator_size)
    val pinCodeFieldRadius = dimensionResource(DimenRes2.pin_code_field_radius)

    // Only digit input passes; an empty string also passes TextUtils.isDigitsOnly, so deletions
    // get through as "". If the field holds "3" and 7 is typed after it, the value arrives as "37"
    // and only "7" is forwarded; pasted text such as "1a" is dropped.
    fun onPinCodeFieldChange(inputValue: String) {
        if (!TextUtils.isDigitsOnly(inputValue)) {
            return
        }

        if (inputValue.length > 1) {
            onPinChange(inputValue.last().toString())
        } else {
            onPinChange(inputValue)
        }
    }

    // On TV the field fills with the accent color and the dot uses the primary text color;
    // elsewhere the fill is the surface color and the dot is the accent color.
    val backGroundColor = if (isTv) AppTheme.colors.accent() else AppTheme.colors.surface()
    val indicatorColor = if (isTv) AppTheme.colors.textPrimary() else AppTheme.colors.accent()

    val modifier = Modifier
        .size(width = pinCodeFieldWidth, height = pinCodeFieldHeight)
        .onKeyEvent { event ->

            if ((event.type == KeyEventType.KeyUp) && (event.key == Key.Backspace)) {
                onBackSpace()
            }

            // Returning false leaves the key event unconsumed, so the TextField still handles
            // Backspace itself after onBackSpace has run.
            return@onKeyEvent false
        }

    Box(contentAlignment = Alignment.TopStart) {

        // The cursor and the indicator lines are transparent and the value is drawn masked, so the
        // centered dot below is the main visual sign that a field holds a digit.
        TextField(
            value = value,
            onValueChange = ::onPinCodeFieldChange,
            modifier = modifier
                .focusBorderModifier(!isTv)
                .clip(AppTheme.shape.md().copy(CornerSize(pinCodeFieldRadius)))
                .focusRequester(focusRequester),
            textStyle = AppTheme.text.s28spInter(),
            visualTransformation = PasswordVisualTransformation(),
            singleLine = true,
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.NumberPassword,
                imeAction = ImeAction.Next
            ),
            colors = TextFieldDefaults.textFieldColors(
                textColor = AppTheme.colors.textPrimary(),
                backgroundColor = backGroundColor,
                cursorColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
            )
        )
        if (isValid) {
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .size(pinCodeIndicatorSize)
                    .background(indicatorColor)
                    .align(Alignment.Center)
            )
        }
    }
}

/**
 * Adds a 1 dp border that animates to the accent color while the field has focus; when disabled,
 * it returns the receiver unchanged. composed gives each field its own remembered focus flag.
 */
private fun Modifier.focusBorderModifier(
    enable: Boolean
): Modifier {

    return composed {
        if (!enable) {
            return@composed this
        }

        val isFocused = remember { mutableStateOf(false) }
        val borderStroke by animateColorAsState(
            targetValue = if (isFocused.value) AppTheme.colors.accent() else Color.Transparent
        )

        val cornerRadius = dimensionResource(DimenRes2.pin_code_field_radius)

        // onFocusChanged is chained after the border so that it tracks this field's focus and
        // drives the border color target above.
        border(1.dp, borderStroke, AppTheme.shape.md().copy(CornerSize(cornerRadius)))
            .onFocusChanged { isFocused.value = it.isFocused }
    }
}

private fun isValidPinDigits(value: String): Boolean {
    // Rejects empty and whitespace-only values, since TextUtils.isDigitsOnly alone returns true
    // for an empty string.
    return !value.isBlank() && TextUtils.isDigitsOnly(value)
}
