/*
 * Renders a four-digit PIN entry and hands the completed code to PinCodeUiModel for checking.
 * PinCodeSection chooses the layout from appInfos.deviceInfos.isTv. TV devices get an inflated
 * Android view whose digit keyboard drives PinCodeTvKeyListener. Other devices get a Compose row
 * of four PinCodeItem boxes, each writing one digit into its own MutableStateFlow and moving focus
 * to the next box. A combined collector launched in the shared coroutine scope submits the joined
 * code once no position is blank, and a rejected code empties all four flows and refocuses the
 * first box after a delay.
 */
package tv.molotov.android.parentalcontrol.pincode

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.EditText
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusOrder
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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import tv.molotov.androidcore.AppInfos
import tv.molotov.android.component.layout.DigitsKeyboardView
import unnamed.AppTheme
import unnamed.PinCodeUiModel
import unnamed.h5

/**
 * Draws one PIN box: a TextField that never holds text itself and reports each typed digit through
 * setPinCode, with a centred dot overlaid while isPinCodeFilled is true.
 */
@Composable
private fun PinCodeItem(
    requester: FocusRequester,
    isPinCodeFilled: Boolean,
    isTv: Boolean,
    setPinCode: (String) -> Unit,
    onBackSpace: () -> Unit
) {
    val height = dimensionResource(R.dimen.pin_code_item_height)
    val width = dimensionResource(R.dimen.pin_code_item_width)
    val dotSize = dimensionResource(R.dimen.pin_code_dot_size)
    val cornerRadius = dimensionResource(R.dimen.pin_code_corner_radius)

    Box {
        // The caller's requester is attached through focusOrder and focusRequester so the section
        // can move focus into this box on input and backspace.
        val modifier = Modifier
            .size(width = width, height = height)
            .onKeyEvent {
                // Backspace is acted on only at key release, and returning false leaves the event
                // unconsumed so other handlers still see it.
                if ((it.type == KeyEventType.KeyUp && it.key == Key.Backspace)) onBackSpace()
                false
            }
            .addBorder(!isTv)
            .clip(AppTheme.shapes.medium.copy(CornerSize(cornerRadius)))
            .focusOrder(requester)
            .focusRequester(requester)

        val backgroundColor = if (isTv) AppTheme.colors.primary else AppTheme.colors.surface

        val visualTransformation = PasswordVisualTransformation()

        val keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Next
        )

        // The value is fixed to "", so every edit arrives as new input on top of an empty field;
        // the digit is kept in the caller's flow and shown only by the dot overlay.
        TextField(
            value = "",
            onValueChange = {
                if (TextUtils.isDigitsOnly(it)) {
                    // When more than one character arrives, for example "58" from a paste, only
                    // the last digit "8" is passed on; input with any non-digit is dropped by the
                    // check above.
                    if (it.length > 1) {
                        setPinCode(it.last().toString())
                    } else {
                        setPinCode(it)
                    }
                }
            },
            modifier = modifier,
            textStyle = AppTheme.typography.h5,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            singleLine = true,
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = backgroundColor,
                unfocusedIndicatorColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                cursorColor = Color.Transparent,
                textColor = AppTheme.colors.onPrimary
            )
        )
        // The dot stands in for masked text as the visible sign that this position holds a digit.
        if (isPinCodeFilled) {
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .size(dotSize)
                    .background(if (isTv) AppTheme.colors.onPrimary else AppTheme.colors.primary)
                    .align(Alignment.Center)
            )
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun PinCodeMobileSection(
    modifier: Modifier,
    uiModel: PinCodeUiModel,
    scope: CoroutineScope,
    appInfos: AppInfos,
    beforePinCode: @Composable () -> Unit,
    afterPinCode: @Composable () -> Unit
) {
    // One flow per digit position, where an empty string means no digit; remember keeps the values
    // across recompositions.
    val pinCodeNumber0Flow = remember { MutableStateFlow("") }
    val pinCodeNumber1Flow = remember { MutableStateFlow("") }
    val pinCodeNumber2Flow = remember { MutableStateFlow("") }
    val pinCodeNumber3Flow = remember { MutableStateFlow("") }
    val focusManager = LocalFocusManager.current

    // A position counts as filled only when it is non-blank and made of digits; the result drives
    // each box's dot.
    val pinCodeFilledCheck: (String) -> Boolean = { value ->
        value.isNotBlank() && TextUtils.isDigitsOnly(value)
    }

    // collectAsState(false) shows the box as unfilled until the mapped flow first emits.
    val isPinCodeNumber0Filled = pinCodeNumber0Flow.map {
        pinCodeFilledCheck(it)
    }.collectAsState(false)
    val isPinCodeNumber1Filled = pinCodeNumber1Flow.map {
        pinCodeFilledCheck(it)
    }.collectAsState(false)
    val isPinCodeNumber2Filled = pinCodeNumber2Flow.map {
        pinCodeFilledCheck(it)
    }.collectAsState(false)
    val isPinCodeNumber3Filled = pinCodeNumber3Flow.map {
        pinCodeFilledCheck(it)
    }.collectAsState(false)


    // Four requesters, indexes 0 to 3, one per box, used to step focus forward on input and back
    // on backspace.
    val requesters = remember {
        (0..3).map { FocusRequester() }
    }

    val kc = LocalSoftwareKeyboardController.current

    // Resets every position after a rejected code; focus is force-cleared first, and the first box
    // is refocused 1500 ms later in the shared scope.
    val clearFlows = remember {
        {
            pinCodeNumber0Flow.value = ""
            pinCodeNumber1Flow.value = ""
            pinCodeNumber2Flow.value = ""
            pinCodeNumber3Flow.value = ""
            focusManager.clearFocus(true)
            scope.launch {
                delay(1500)
                requesters[0].requestFocus()
            }
        }
    }


    // Checks the pin code once all four digits are entered
    remember {
        // Combine reruns whenever any of the four flows changes, so with "1", "2", "3", "4" the
        // joined code "1234" is submitted as soon as the last position is set; remember keeps the
        // collector from being launched again on each recomposition.
        combine(
            pinCodeNumber0Flow,
            pinCodeNumber1Flow,
            pinCodeNumber2Flow,
            pinCodeNumber3Flow
        ) { number0, number1, number2, number3 ->
            val list = listOf(number0, number1, number2, number3)
            if (list.all { it.isNotBlank() }) {
                val pinCode = list.joinToString("")
                // On acceptance the soft keyboard is hidden before the success action runs; on
                // rejection clearFlows blanks every position, so the all-non-blank check fails and
                // the code is not resubmitted.
                if (uiModel.editPinCode(pinCode)) {
                    kc?.hide()
                    uiModel.editPinCodeSuccessAction()
                } else {
                    clearFlows()
                }
            }
        }.launchIn(scope)
    }

    val spacing = dimensionResource(R.dimen.pin_code_spacing)

    Row(
        modifier = modifier.wrapContentWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        beforePinCode()
        // Focus moves to box 1 before position 0 is stored, so the next keystroke lands in the
        // following box.
        PinCodeItem(
            requester = requesters[0],
            isPinCodeFilled = isPinCodeNumber0Filled.value,
            isTv = appInfos.deviceInfos.isTv,
            setPinCode = {
                requesters[1].requestFocus()
                pinCodeNumber0Flow.value = it
            },
            onBackSpace = {
                pinCodeNumber0Flow.value = ""
            })

        Spacer(modifier = Modifier.width(spacing))
        // Backspace in this box moves focus back to box 0 and clears position 0.
        PinCodeItem(
            requester = requesters[1],
            isPinCodeFilled = isPinCodeNumber1Filled.value,
            isTv = appInfos.deviceInfos.isTv,
            setPinCode = {
                requesters[2].requestFocus()
                pinCodeNumber1Flow.value = it
            }, onBackSpace = {
                requesters[0].requestFocus()
                pinCodeNumber0Flow.value = ""
            })
        Spacer(modifier = Modifier.width(spacing))

        // Backspace here moves focus back to box 1 and clears position 1.
        PinCodeItem(
            requester = requesters[2],
            isPinCodeFilled = isPinCodeNumber2Filled.value,
            isTv = appInfos.deviceInfos.isTv,
            setPinCode = {
                requesters[3].requestFocus()
                pinCodeNumber2Flow.value = it
            }, onBackSpace = {
                requesters[1].requestFocus()
                pinCodeNumber1Flow.value = ""
            })
        Spacer(modifier = Modifier.width(spacing))
        // The last box has no next focus target; storing its digit is what completes the code for
        // the combined check.
        PinCodeItem(
            requester = requesters[3],
            isPinCodeFilled = isPinCodeNumber3Filled.value,
            isTv = appInfos.deviceInfos.isTv,
            setPinCode = {
                pinCodeNumber3Flow.value = it
            }, onBackSpace = {
                if (pinCodeNumber3Flow.value.isBlank()) {
                    // An already empty last box steps back and clears position 2; otherwise
                    // backspace only clears position 3 and focus stays.
                    requesters[2].requestFocus()
                    pinCodeNumber2Flow.value = ""
                } else {
                    pinCodeNumber3Flow.value = ""
                }
            })
        afterPinCode()
    }

    // Focuses the first box once, when the section first enters composition.
    LaunchedEffect(Unit) {
        requesters[0].requestFocus()
    }
}

/**
 * Public entry point; modifier, beforePinCode and afterPinCode are passed only to the mobile
 * layout.
 */
@Composable
fun PinCodeSection(
    modifier: Modifier,
    uiModel: PinCodeUiModel,
    appInfos: AppInfos,
    beforePinCode: @Composable () -> Unit = {},
    afterPinCode: @Composable () -> Unit = {},
) {
    // The scope is tied to this composable, so the PIN check collector and the TV listener's
    // submissions are cancelled when it leaves composition.
    val scope = rememberCoroutineScope()
    if (appInfos.deviceInfos.isTv) {
        PinCodeTvSection(scope, uiModel)
    } else {
        PinCodeMobileSection(
            modifier = modifier,
            uiModel = uiModel,
            scope = scope,
            appInfos = appInfos,
            beforePinCode = beforePinCode,
            afterPinCode = afterPinCode
        )
    }
}

/**
 * Inflates pin_code_keyboard once in the AndroidView factory and connects its digit keyboard to a
 * PinCodeTvKeyListener that fills the four EditTexts.
 */
@SuppressLint("InflateParams")
@Composable
private fun PinCodeTvSection(
    scope: CoroutineScope,
    uiModel: PinCodeUiModel
) {

    AndroidView(
        factory = { context ->
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.pin_code_keyboard, null, false)
            val pinCode1 = view.findViewById<EditText>(R.id.pin_code_1)!!
            val pinCode2 = view.findViewById<EditText>(R.id.pin_code_2)!!
            val pinCode3 = view.findViewById<EditText>(R.id.pin_code_3)!!
            val pinCode4 = view.findViewById<EditText>(R.id.pin_code_4)!!
            val keyboard = view.findViewById<DigitsKeyboardView>(R.id.digits_keyboard)!!
            keyboard.setListener(
                PinCodeTvKeyListener(
                    pinCode1,
                    pinCode2,
                    pinCode3,
                    pinCode4,
                    scope,
                    uiModel
                )
            )

            view
        },

        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 80.dp)
    )

}

/**
 * Adds a 1 dp rounded border whose color animates to primary while the element is focused and to
 * transparent otherwise; composed gives each element its own remembered focus state, and a false
 * flag returns the modifier unchanged.
 */
private fun Modifier.addBorder(shouldAddBorderOnFocus: Boolean): Modifier =
    composed {
        return@composed if (shouldAddBorderOnFocus) {
            val isFocused = remember { mutableStateOf(false) }
            val borderColor by animateColorAsState(
                if (isFocused.value) AppTheme.colors.primary else Color.Transparent
            )
            val cornerRadius = dimensionResource(R.dimen.pin_code_corner_radius)
            this
                .border(
                    width = 1.dp,
                    color = borderColor,
                    shape = AppTheme.shapes.medium.copy(CornerSize(cornerRadius))
                )
                .onFocusChanged { focus: FocusState ->
                    isFocused.value = focus.isFocused
                }
        } else {
            this
        }
    }
