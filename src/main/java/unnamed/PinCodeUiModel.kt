package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

/**
 * The PIN screen's texts and actions: its description (and title, where it has one), composed when
 * shown; [editPinCode] sends a PIN and answers whether it was saved, [editPinCodeSuccessAction]
 * runs once it was.
 */
class PinCodeUiModel(
    val descriptionProvider: @Composable () -> AnnotatedString,
    val titleProvider: (@Composable () -> AnnotatedString)? = null,
    val editPinCode: suspend (String) -> Boolean,
    val editPinCodeSuccessAction: () -> Unit,
)
